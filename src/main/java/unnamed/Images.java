package unnamed;

import java.awt.Image;

public class Images {
    /**
     * All four images load once, in field order, when the class is first initialised.
     */
    public static Image image1 = ImageLoader.loadImage1();
    public static Image image2 = ImageLoader.loadImage2();
    public static Image image3 = ImageLoader.loadImage3();
    public static Image image4 =ImageLoader.loadImage4();

}
