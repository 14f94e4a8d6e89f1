package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Label;
import java.awt.Panel;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import stub.MainServer;

/** The main window's tabs, traffic totals and banner */
class MainWindowTest {

    private MainServer server;

    @AfterEach
    void tearDown() throws Exception {
        ClientHarness.reset(server);
    }

    @Test
    void clickOnATabShowsItsPageAndTrafficAddsUp() throws Exception {
        server = ClientHarness.startServer("ann:secret");
        MainWindow main = ClientHarness.loginToMainWindow("ann", "secret");
        Panel first = new Panel(), second = new Panel();
        java.awt.EventQueue.invokeAndWait(() -> {
            main.addPage("First", first);
            main.addPage("Second", second);
        });
        TabCell cell = ClientHarness.find(main, TabHost.class).get(0).getItemPanel().findItem("Second", true);
        // A press at 5, 5 inside the tab cell is what selects its page.
        cell.dispatchEvent(new MouseEvent(cell, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false));
        ClientHarness.await(second::isVisible);
        assertTrue(!first.isVisible());
        // the pressed tab takes the selected colours, the one it replaces gives them back
        TabHost header = ClientHarness.find(main, TabHost.class).get(0);
        // The pressed tab takes the header's selected background, and the tab it replaces no
        // longer has it.
        assertEquals(header.getSelectedBackground(), cell.getCurrentColor());
        assertTrue(!header.getSelectedBackground().equals(header.getItemPanel().findItem("First", true).getCurrentColor()));

        // Calls add up: 100 + 20 gives 120 received, and 7 sent is kept apart.
        main.addIncomingBytes(100);
        main.addIncomingBytes(20);
        main.addOutgoingBytes(7);
        boolean shown = false;
        for (Label label : ClientHarness.find(main, Label.class))
            shown |= label.getText().equals(" Received : 120 bytes    Sent : 7 bytes");
        assertTrue(shown);
    }

    @Test
    void advertisementReplacesTheBannerAndAClickOpensItsTarget() throws Exception {
        server = ClientHarness.startServer("ann:secret");
        MainWindow main = ClientHarness.loginToMainWindow("ann", "secret");
        BannerCanvas banner = ClientHarness.find(main, BannerCanvas.class).get(0);
        File picture = File.createTempFile("advert", ".png");
        picture.deleteOnExit();
        // A 40 by 20 picture, whose width tells the new banner apart from the one shown before.
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", picture);
        File log = new File(System.getenv("NETSCAPE_LOG"));
        // Deleted first, so that the file existing later proves a new write.
        log.delete();

        server.command("ad ann " + picture.toURI() + " http://www.advertiser.example/offer");
        // The banner's picture is private, so it is read by reflection.
        Field image = BannerCanvas.class.getDeclaredField("image");
        image.setAccessible(true);
        ClientHarness.await(() -> {
            try {
                // Until a picture is set, the field read fails and the exception counts as not
                // yet.
                return ((BufferedImage) image.get(banner)).getWidth() == 40;
            } catch (Exception e) {
                return false;
            }
        });

        banner.dispatchEvent(new MouseEvent(banner, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
        ClientHarness.await(log::exists);
        assertEquals("http://www.advertiser.example/offer", Files.readAllLines(log.toPath()).get(0));
    }
}
