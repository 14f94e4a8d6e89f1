package unnamed;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * The settings window, shown when the client goes to sleep: it names the settings file and the
 * server, and Start applies the settings again
 */
public class SettingsWindow extends Frame {

    SettingsWindow(final SessionSettings settings) {
        super("Settings");
        setSize(360, 130);
        setLayout(new BorderLayout());
        setIconImage(BrandImages.getLogo());
        add(new Label(" Settings file : " + settings.getFile().getAbsolutePath()), BorderLayout.NORTH);
        add(new Label(" Server : " + settings.getHost() + ":" + settings.getPort()), BorderLayout.CENTER);
        Button start = new Button("Start");
        start.addActionListener(e -> {
            dispose();
            SleepTimer.stopSleep();
            Session.applySettings(settings, true);
        });
        add(start, BorderLayout.SOUTH);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent event) {
                dispose();
            }
        });
    }
}
