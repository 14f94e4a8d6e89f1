/*
 * Draws a banner image centred in a canvas of fixed height, or a shaded "Image not found" message
 * while no image with a known width is available. The constructor registers the canvas as an
 * observer of the advertisement cache. Each notification replaces the image with its argument and
 * repaints. The canvas unregisters in removeNotify, or on a notification that arrives once it is
 * no longer displayable. A click passes the current brand site value to
 * Advertisement_Target_Accesser.
 */
package unnamed;

import java.awt.Canvas;
import java.awt.Image;
import java.util.Observable;
import java.util.Observer;

public class BannerCanvas extends Canvas implements Observer {

    private Image image = null;
    private java.awt.Dimension canvasSize;

    private static final int NOT_FOUND_HEIGHT = 75;
    private static final String NOT_FOUND_TEXT = "Image not found";

    BannerCanvas(java.awt.Dimension size) {
        canvasSize = size;
        // Only the width of the given size is used, and the height is always NOT_FOUND_HEIGHT
        // (75).
        setSize(size.width, NOT_FOUND_HEIGHT);
        image = BrandImages.getBrandImage();
        repaint();

        AdvertisementFetcher.getAdvertisementCache().addObserver(this);

        if (BrandImages.getSiteUrl() != null)
            setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));

        this.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent me) {
                new Advertisement_Target_Accesser(BrandImages.getSiteUrl());
            }
        });
    }

    public void paint(java.awt.Graphics g) {
        // Image.getWidth returns -1 while the image's dimensions are still unknown, so the message
        // stays visible until the image has loaded far enough to report a width.
        if (image == null || image.getWidth(null) == -1) {
            // If image is not available, show message
            g.setColor(new java.awt.Color(0x00EDEDE1));
            // The band is inset 11 pixels on each side. For a 400-pixel-wide canvas it runs from
            // x=11 and is 378 pixels wide.
            g.fillRect(11, 0, canvasSize.width - 22, NOT_FOUND_HEIGHT);
            g.setColor(java.awt.Color.red);
            g.drawString(NOT_FOUND_TEXT, (canvasSize.width - g.getFontMetrics().stringWidth(NOT_FOUND_TEXT)) / 2, getHeight() / 2 + 4);
            return;
        }

        // Draw the image
        g.drawImage(image, (canvasSize.width - image.getWidth(null)) / 2, (NOT_FOUND_HEIGHT - image.getHeight(null)) / 2, this);
    }

    public void removeNotify() {
        AdvertisementFetcher.getAdvertisementCache().deleteObserver(this);
        super.removeNotify();
    }

    public void update(Observable obj, Object arg) {
        // A canvas that is not displayable has no graphics context, so it unregisters itself
        // instead of updating.
        if (isDisplayable()) {
            // The notification argument is cast to Image, so each notifier must pass an Image.
            image = (Image) arg;
            repaint(0, 0, getWidth(), getHeight());
        } else
            AdvertisementFetcher.getAdvertisementCache().deleteObserver(this);
    }

}
