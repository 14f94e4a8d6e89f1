/*
 * Holds four shared AWT images, each loaded once through ImageLoader when this class is first
 * initialized.
 */
package unnamed;

import java.awt.Image;

public class Images {
    /**
     * These fields are public and non-final, so any reassignment is seen by every reader.
     */
    public static Image leafIcon = ImageLoader.loadLeafIcon();
    public static Image expandedIcon = ImageLoader.loadExpandedIcon();
    public static Image collapsedIcon = ImageLoader.loadCollapsedIcon();
    public static Image image4 =ImageLoader.loadImage4();

}
