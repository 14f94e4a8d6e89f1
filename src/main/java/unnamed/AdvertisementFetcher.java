package unnamed;

import java.awt.Image;
import javax.imageio.ImageIO;

/**
 * Loads the image of an advertisement the server sends and puts it into the advertisement cache,
 * whose observers (the banners) then show it
 */
public class AdvertisementFetcher {

    private static final BrandImages cache = new BrandImages();

    public static BrandImages getAdvertisementCache() {
        return cache;
    }

    public static void fetch(final Advertisement_URL_Details details) {
        ThreadManager.execute(() -> {
            try {
                Image image = ImageIO.read(details.getAdvertisementURL());
                cache.setImage(image, details.getAdvertisementTarget());
            } catch (Exception e) {
                Logger.log("3", "Error !!! Advertisement image could not be loaded : ", e);
            }
        });
    }
}
