package unnamed;

/**
 * Directory entry in a file listing.
 */
public class DirectoryEntry extends TextCell {

    /**
     * Image used as the icon of a directory entry
     */
    private static java.awt.Image DIRECTORY_ICON = ImageLoader.loadDirectoryIcon();

    /**
     * Passes true to the cell along with the text.
     */
    DirectoryEntry(String text) {
        super(true, text);
    }

    /**
     * Returns the label for the text of this cell
     */
    public String getLabel() {
        return "[D]";
    }

    /**
     * Returns the text color for the text of this cell
     */
    public java.awt.Color getTextColor() {
        return java.awt.Color.blue;
    }

    /**
     * Returns the icon which defines the additional decoration for this cell
     */
    public java.awt.Image getIcon(int width, int height) {
        // Every entry returns the same icon, loaded once when the class loads, whatever size is
        // asked for.
        return DIRECTORY_ICON;
    }
}
