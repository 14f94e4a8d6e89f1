package unnamed;

import java.awt.Image;
import java.io.IOException;
import java.net.URL;
import javax.imageio.ImageIO;

/**
 * Loads the images that ship with the program from the class path (folder /images). A missing
 * or unreadable image gives null.
 */
public class ImageLoader {

    public static Image loadBrandLogo() {
        return load("logo.gif");
    }

    public static Image loadDirectoryIcon() {
        return load("directory.gif");
    }

    public static Image loadLeafIcon() {
        return load("image1.gif");
    }

    public static Image loadExpandedIcon() {
        return load("image2.gif");
    }

    public static Image loadCollapsedIcon() {
        return load("image3.gif");
    }

    public static Image loadImage4() {
        return load("image4.gif");
    }

    private static Image load(String name) {
        URL url = ImageLoader.class.getResource("/images/" + name);
        if (url == null) {
            Logger.log("2", "Image not found: " + name);
            return null;
        }
        try {
            return ImageIO.read(url);
        } catch (IOException e) {
            Logger.log("2", "Image not readable: " + name, e);
            return null;
        }
    }
}
