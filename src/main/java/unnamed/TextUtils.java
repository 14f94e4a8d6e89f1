package unnamed;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Text helpers for sorting node lists and padding cell texts.
 */
public class TextUtils {

    /**
     * Sorts the list in place by the items' toString, ignoring case; a null text sorts first.
     */
    public static void sortByString(List list) {
        Collections.sort(list, new Comparator() {
            public int compare(Object a, Object b) {
                return String.valueOf(a == null ? "" : a.toString()).compareToIgnoreCase(
                        String.valueOf(b == null ? "" : b.toString()));
            }
        });
    }

    /**
     * Sorts a list of TreeNodes in place by their names, ignoring case.
     */
    public static void sortByName(List list) {
        Collections.sort(list, new Comparator() {
            public int compare(Object a, Object b) {
                return ((TreeNode) a).getName().compareToIgnoreCase(((TreeNode) b).getName());
            }
        });
    }

    /**
     * Pads text with spaces to width characters: alignment 0 pads on the right, 1 on both sides
     * (the odd space on the right), 2 on the left. A text as long as width or longer is returned
     * as it is.
     */
    public static String align(String text, int alignment, int width) {
        int spaces = width - text.length();
        if (spaces <= 0) {
            return text;
        }
        int left = alignment == 2 ? spaces : (alignment == 1 ? spaces / 2 : 0);
        StringBuffer sb = new StringBuffer(width);
        for (int i = 0; i < left; i++) {
            sb.append(' ');
        }
        sb.append(text);
        for (int i = left; i < spaces; i++) {
            sb.append(' ');
        }
        return sb.toString();
    }
}
