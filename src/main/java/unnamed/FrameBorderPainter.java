package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * Draws a border just inside a component of the given size. Styles 1 to 10: 1-3 a plain line,
 * 4-6 raised, 7-9 lowered, 10 etched; the thickness is 3 pixels for 1, 4, 7 and 10, 1 for 2, 5
 * and 8 and 2 for 3, 6 and 9 (the extra padding SelectionList gives each style). Style 0 and any
 * other value draw nothing.
 */
public class FrameBorderPainter {

    public static void drawBorder(int style, Color color, Dimension size, Graphics g) {
        if (style < 1 || style > 10) {
            return;
        }
        int thickness = (style % 3 == 1) ? 3 : (style % 3 == 2 ? 1 : 2);
        int kind = (style - 1) / 3;
        for (int i = 0; i < thickness; i++) {
            int w = size.width - 2 * i - 1;
            int h = size.height - 2 * i - 1;
            switch (kind) {
                case 0:
                    g.setColor(color);
                    g.drawRect(i, i, w, h);
                    break;
                case 1:
                    g.setColor(color);
                    g.draw3DRect(i, i, w, h, true);
                    break;
                case 2:
                    g.setColor(color);
                    g.draw3DRect(i, i, w, h, false);
                    break;
                default:
                    // etched: a lowered outer ring and a raised inner one
                    g.setColor(color);
                    g.draw3DRect(i, i, w, h, i != 0);
                    break;
            }
        }
    }
}
