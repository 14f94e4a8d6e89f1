package unnamed;

import java.awt.Image;

public class Images {
    /**
     * All four images load once, in field order, when the class is first initialised.
     */
    public static Image leafIcon = ImageLoader.loadImage1();
    public static Image expandedIcon = ImageLoader.loadImage2();
    public static Image collapsedIcon = ImageLoader.loadImage3();
    public static Image image4 =ImageLoader.loadImage4();

}
