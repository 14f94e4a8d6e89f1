package unnamed;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Observable;

public class BrandImages extends Observable implements AccessRules {

    /**
     * Reference to the logo of the application
     */
    private static Image logo = null;

    /**
     * Reference to the default banner image
     */
    private static Image defaultImage = null;

    /**
     * Reference to the current banner image
     */
    private static Image image = null;

    /**
     * Site the current banner links to
     */
    private static Object siteUrl = null;

    /**
     * Returns the banner image currently set for the application
     */
    protected static Image getBrandImage() {
        // An image set through setImage takes priority. Otherwise the site is reset to the fixed
        // address on every call and the default image is returned.
        if (image != null)
            return image;

        try {
            siteUrl = new URL("http://www.vendor.example");
        } catch (MalformedURLException e) {
            // The literal is well formed, so this branch only leaves the site null if URL parsing
            // itself fails.
            siteUrl = null;
        }

        return getDefaultImage();
    }

    /**
     * Returns the site the current banner links to
     */
    protected static Object getSiteUrl() {

        return siteUrl;

    }

    /**
     * Returns the default banner image for the application
     */
    private static Image getDefaultImage() {
        // Loaded lazily on the first request and reused afterwards.
        if (defaultImage == null)
            loadDefaultImage();
        return defaultImage;
    }

    /**
     * Returns the logo for visually representing the application
     */
    public static Image getLogo() {
        if (logo == null)
            loadLogo();
        return logo;
    }

    /**
     * Loads the default image
     */
    private static void loadDefaultImage() {
        // The relative path is built with the platform separator and resolved against the working
        // directory.
        defaultImage = Toolkit.getDefaultToolkit().getImage(new StringBuffer("../images").append(System.getProperty("file.separator")).append("aair.gif").toString());
    }

    /**
     * Loads the logo for the application
     */
    private static void loadLogo() {
        logo = ImageLoader.loadBrandLogo();
    }

    /**
     * Clears the current banner and its site and removes all observers of the advertisement cache
     */
    protected static void resetImages() {
        image = null;
        siteUrl = null;
        // Clearing the cache's observers also detaches every banner canvas registered on it.
        AdvertisementFetcher.getAdvertisementCache().deleteObservers();
    }

    /**
     * This sets the current image for the application to that passed as the argument
     */
    protected void setImage(Image newImage, Object newSite) {
        // A null image is ignored and the site stays unchanged. setChanged must come before
        // notifyObservers, or Observable does not notify.
        if (newImage != null) {
            image = newImage;
            siteUrl = newSite;
            setChanged();
            notifyObservers(newImage);
        }
    }

    /**
     * This sets the logo for the application to the given image, if it is not null
     */
    protected void setLogo(Image newLogo) {
        if (newLogo != null)
            logo = newLogo;
    }

}
