/*
 * Draws and fills bordered shapes with AWT Graphics: cut-corner polygons, ovals, rectangles, round
 * rectangles, 3D rectangles, and a chain of grip dots. Each draw method sets the Graphics color
 * itself, so the caller's current color is overwritten. Most of them shade with color.brighter()
 * on the lit top and left and color.darker() on the shaded right and bottom. Each fill method
 * paints the interior first and then calls the matching outline code, so the outline ends up on
 * top. The doubled flag adds a second, one-pixel-smaller outline, which in most methods is inset
 * by one pixel on every side. The only fields are constants, so no state carries over between
 * calls.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

public class BorderPainter {
  
  /**
   * Style codes shared by drawBevelBorder, drawStyledBorder and fillBevelShape. Their values equal
   * BevelStyle's RAISED, LOWERED and ETCHED, and any other value makes those methods draw nothing.
   */
  public static final int STYLE_RAISED = 0;
  
  public static final int STYLE_LOWERED = 1;
  
  public static final int STYLE_ETCHED = 2;
  
  /**
   * Spacing that the grip-dot methods use in place of a negative spacing argument.
   */
  private static final int DEFAULT_SIZE = 5;
  
  /**
   * Draws a shaded cut-corner outline whose shape comes from style, with each cut size pixels
   * deep. Raised cuts the top-left corner, lowered cuts the top-right corner, and etched cuts both
   * top corners. The path spans x..x+width and y..y+height. Doubled draws a second outline one
   * pixel inside, with width and height reduced by two. An unknown style draws nothing.
   */
  public static void drawBevelBorder(int x, int y, int width, int height, int size, int style, boolean doubled,
      Color color, Graphics graphics) {
    switch (style) {
      case STYLE_RAISED:
        drawRaisedEdges(x, y, width, height, size, color, graphics);
        if (doubled) {
          drawRaisedEdges(x + 1, y + 1, width - 2, height - 2, size, color, graphics);
        }
        break;
      case STYLE_LOWERED:
        drawLoweredEdges(x, y, width, height, size, color, graphics);
        if (doubled) {
          drawLoweredEdges(x + 1, y + 1, width - 2, height - 2, size, color, graphics);
        }
        break;
      case STYLE_ETCHED:
        drawRaisedBevel(x, y, width, height, size, color, graphics);
        if (doubled) {
          drawRaisedBevel(x + 1, y + 1, width - 2, height - 2, size, color, graphics);
        }
      default:
        break;
    }
  }
  
  /**
   * Outlines an oval with a two-tone edge split along the 45° diagonal. With raised, the
   * upper-left half (45° to 225°, counterclockwise from three o'clock) is brighter and the
   * lower-right half is darker. Lowered swaps the two tones.
   */
  public static void drawOvalBevel(int x, int y, int width, int height, boolean raised, boolean doubled, Color color,
      Graphics graphics) {
    if (raised)
      graphics.setColor(color.brighter());
    else
      graphics.setColor(color.darker());
    // These three arcs cover 45°→90°, 90°→180° and 180°→225°, which together form the first-toned
    // half of the ring.
    graphics.drawArc(x, y, width, height, 45, 45);
    graphics.drawArc(x, y, width, height, 90, 90);
    graphics.drawArc(x, y, width, height, 180, 45);
    if (raised)
      graphics.setColor(color.darker());
    else
      graphics.setColor(color.brighter());
    // The rest of the ring, from 225° through 360° and on to 45°, takes the opposite tone.
    graphics.drawArc(x, y, width, height, 225, 45);
    graphics.drawArc(x, y, width, height, 270, 90);
    graphics.drawArc(x, y, width, height, 0, 45);
    if (doubled) {
      // The recursive call passes doubled as false, so at most one inner ring is drawn, one pixel
      // inside the first.
      drawOvalBevel(x + 1, y + 1, width - 2, height - 2, raised, false, color, graphics);
    }
  }
  
  /**
   * Delegates to Graphics.draw3DRect, which derives its own light and dark edges from the current
   * color. The doubled pass keeps the same top-left corner and shrinks width and height by one, so
   * the two rectangles overlap along the top and left edges.
   */
  public static void draw3DBorder(int x, int y, int width, int height, boolean raised, boolean doubled, Color color,
      Graphics graphics) {
    graphics.setColor(color);
    graphics.draw3DRect(x, y, width, height, raised);
    if (doubled)
      graphics.draw3DRect(x, y, width - 1, height - 1, raised);
  }
  
  /**
   * Builds a rounded-rectangle outline from separate arcs and lines so the tone can change partway
   * through a corner. The top-right and bottom-left corners split at their 45° point, so with
   * raised the top and left are lit and the right and bottom are shaded. Example: x=0, y=0,
   * width=100, height=40 and arcs of 20 give a top line from (10,0) to (90,0) and a right line
   * from (100,10) to (100,30).
   */
  public static void drawRoundRectBevel(int x, int y, int width, int height, int arcWidth, int arcHeight, boolean raised,
      boolean doubled, Color color, Graphics graphics) {
    if (raised)
      graphics.setColor(color.brighter());
    else
      graphics.setColor(color.darker());
    // A negative extent sweeps clockwise, so 180° to 90° traces the top-left quarter.
    graphics.drawArc(x, y, arcWidth, arcHeight, 180, -90);
    graphics.drawLine(x + arcWidth / 2, y, x + width - arcWidth / 2, y);
    // Only the upper half of the top-right corner, 45° to 90°, gets the first tone.
    graphics.drawArc(x + width - arcWidth, y, arcWidth, arcHeight, 45, 45);
    if (raised)
      graphics.setColor(color.darker());
    else
      graphics.setColor(color.brighter());
    // The lower half of the top-right corner begins the opposite-toned run along the right and
    // bottom edges.
    graphics.drawArc(x + width - arcWidth, y, arcWidth, arcHeight, 0, 45);
    graphics.drawLine(x + width, y + arcHeight / 2, x + width, y + height - arcHeight / 2);
    graphics.drawArc(x + width - arcWidth, y + height - arcHeight, arcWidth, arcHeight, 0, -90);
    graphics.drawLine(x + width - arcWidth / 2, y + height, x + arcWidth / 2, y + height);
    // This arc runs from six o'clock back to 225°, the lower half of the bottom-left corner. The
    // upper half is drawn after the tone switches back.
    graphics.drawArc(x, y + height - arcHeight, arcWidth, arcHeight, 270, -45);
    if (raised)
      graphics.setColor(color.brighter());
    else
      graphics.setColor(color.darker());
    graphics.drawArc(x, y + height - arcHeight, arcWidth, arcHeight, 180, 45);
    graphics.drawLine(x, y + height - arcHeight / 2, x, y + arcHeight / 2);
    if (doubled) {
      // The inner pass keeps the same arc sizes on a box two pixels smaller, and passing doubled
      // as false stops further recursion.
      drawRoundRectBevel(x + 1, y + 1, width - 2, height - 2, arcWidth, arcHeight, raised, false, color, graphics);
    }
  }
  
  /**
   * Fills the oval first and then outlines it, so the bevel is painted over the fill's edge.
   */
  public static void fillOvalBevel(int x, int y, int width, int height, boolean raised, boolean doubled, Color color,
      Color fill, Graphics graphics) {
    graphics.setColor(fill);
    graphics.fillOval(x, y, width, height);
    drawOvalBevel(x, y, width, height, raised, doubled, color, graphics);
  }
  
  /**
   * Same order as fillOvalBevel: the rounded fill comes first and the bevel outline after it.
   */
  public static void fillRoundRectBevel(int x, int y, int width, int height, int arcWidth, int arcHeight,
      boolean raised, boolean doubled, Color color, Color fill, Graphics graphics) {
    graphics.setColor(fill);
    graphics.fillRoundRect(x, y, width, height, arcWidth, arcHeight);
    drawRoundRectBevel(x, y, width, height, arcWidth, arcHeight, raised, doubled, color, graphics);
  }
  
  /**
   * Single-color counterpart of drawBevelBorder. It draws the same three cut-corner shapes for the
   * same style codes, all in color without shading. Doubled adds a second outline one pixel
   * inside, and unknown styles draw nothing.
   */
  public static void drawStyledBorder(int x, int y, int width, int height, int size, int style, boolean doubled,
      Color color, Graphics graphics) {
    switch (style) {
      case STYLE_RAISED:
        drawPlainEdges(x, y, width, height, size, color, graphics);
        if (doubled) {
          drawPlainEdges(x + 1, y + 1, width - 2, height - 2, size, color, graphics);
        }
        break;
      case STYLE_LOWERED:
        drawFlatEdges(x, y, width, height, size, color, graphics);
        if (doubled) {
          drawFlatEdges(x + 1, y + 1, width - 2, height - 2, size, color, graphics);
        }
        break;
      case STYLE_ETCHED:
        drawOutline(x, y, width, height, size, color, graphics);
        if (doubled) {
          drawOutline(x + 1, y + 1, width - 2, height - 2, size, color, graphics);
        }
      default:
        break;
    }
  }
  
  /**
   * Traces six segments around a box with both top corners cut by size. Example: x=0, y=0,
   * width=50, height=20, size=5 visits (0,5), (5,0), (45,0), (50,5), (50,20), (0,20) and back to
   * (0,5). The two top segments and the left edge are brighter, while the top-right diagonal, the
   * right edge and the bottom are darker.
   */
  private static void drawRaisedBevel(int x, int y, int width, int height, int size, Color color, Graphics graphics) {
    graphics.setColor(color.brighter());
    graphics.drawLine(x, y + size, x + size, y);
    graphics.drawLine(x + size, y, x + width - size, y);
    graphics.setColor(color.darker());
    graphics.drawLine(x + width - size, y, x + width, y + size);
    graphics.drawLine(x + width, y + size, x + width, y + height);
    graphics.drawLine(x + width, y + height, x, y + height);
    graphics.setColor(color.brighter());
    graphics.drawLine(x, y + height, x, y + size);
  }
  
  /**
   * Same six-point path as drawRaisedBevel, drawn in a single color.
   */
  private static void drawOutline(int x, int y, int width, int height, int size, Color color, Graphics graphics) {
    graphics.setColor(color);
    graphics.drawLine(x, y + size, x + size, y);
    graphics.drawLine(x + size, y, x + width - size, y);
    graphics.drawLine(x + width - size, y, x + width, y + size);
    graphics.drawLine(x + width, y + size, x + width, y + height);
    graphics.drawLine(x + width, y + height, x, y + height);
    graphics.drawLine(x, y + height, x, y + size);
  }
  
  /**
   * Traces a five-point path with only the top-left corner cut: (x,y+size), (x+size,y),
   * (x+width,y), (x+width,y+height), (x,y+height). The diagonal, the top and the left edge are
   * brighter, while the right and bottom are darker.
   */
  private static void drawRaisedEdges(int x, int y, int width, int height, int size, Color color, Graphics graphics) {
    graphics.setColor(color.brighter());
    graphics.drawLine(x, y + size, x + size, y);
    graphics.drawLine(x + size, y, x + width, y);
    graphics.setColor(color.darker());
    graphics.drawLine(x + width, y, x + width, y + height);
    graphics.drawLine(x + width, y + height, x, y + height);
    graphics.setColor(color.brighter());
    graphics.drawLine(x, y + height, x, y + size);
  }
  
  /**
   * Same path as drawRaisedEdges, drawn in a single color.
   */
  private static void drawPlainEdges(int x, int y, int width, int height, int size, Color color, Graphics graphics) {
    graphics.setColor(color);
    graphics.drawLine(x, y + size, x + size, y);
    graphics.drawLine(x + size, y, x + width, y);
    graphics.drawLine(x + width, y, x + width, y + height);
    graphics.drawLine(x + width, y + height, x, y + height);
    graphics.drawLine(x, y + height, x, y + size);
  }
  
  /**
   * Draws a plain oval outline, with the doubled oval inset one pixel on each side.
   */
  public static void drawOvalBorder(int x, int y, int width, int height, boolean doubled, Color color, Graphics graphics) {
    graphics.setColor(color);
    graphics.drawOval(x, y, width, height);
    if (doubled)
      graphics.drawOval(x + 1, y + 1, width - 2, height - 2);
  }
  
  /**
   * Graphics.drawRect covers width+1 by height+1 pixels. The inner rectangle is inset by one pixel
   * and two pixels smaller, so it sits directly inside the outer one.
   */
  public static void drawRectBorder(int x, int y, int width, int height, boolean doubled, Color color, Graphics graphics) {
    graphics.setColor(color);
    graphics.drawRect(x, y, width, height);
    if (doubled)
      graphics.drawRect(x + 1, y + 1, width - 2, height - 2);
  }
  
  /**
   * Traces a five-point path with only the top-right corner cut. The top runs from (x,y) to
   * (x+width-size,y), then a diagonal goes to (x+width,y+size). The top and left are brighter,
   * while the diagonal, the right edge and the bottom are darker.
   */
  private static void drawLoweredEdges(int x, int y, int width, int height, int size, Color color, Graphics graphics) {
    graphics.setColor(color.brighter());
    graphics.drawLine(x, y, x + width - size, y);
    graphics.setColor(color.darker());
    graphics.drawLine(x + width - size, y, x + width, y + size);
    graphics.drawLine(x + width, y + size, x + width, y + height);
    graphics.drawLine(x + width, y + height, x, y + height);
    graphics.setColor(color.brighter());
    graphics.drawLine(x, y + height, x, y);
  }
  
  /**
   * Same path as drawLoweredEdges, drawn in a single color.
   */
  private static void drawFlatEdges(int x, int y, int width, int height, int size, Color color, Graphics graphics) {
    graphics.setColor(color);
    graphics.drawLine(x, y, x + width - size, y);
    graphics.drawLine(x + width - size, y, x + width, y + size);
    graphics.drawLine(x + width, y + size, x + width, y + height);
    graphics.drawLine(x + width, y + height, x, y + height);
    graphics.drawLine(x, y + height, x, y);
  }
  
  /**
   * Draws a plain round rectangle. The inner pass keeps the arc sizes while the box shrinks by
   * two.
   */
  public static void drawRoundRectBorder(int x, int y, int width, int height, int arcWidth, int arcHeight, boolean doubled,
      Color color, Graphics graphics) {
    graphics.setColor(color);
    graphics.drawRoundRect(x, y, width, height, arcWidth, arcHeight);
    if (doubled)
      graphics.drawRoundRect(x + 1, y + 1, width - 2, height - 2, arcWidth, arcHeight);
  }
  
  /**
   * Fills the polygon matching style and then outlines it with drawBevelBorder. Both steps use the
   * same corner geometry, so an unknown style leaves out the fill and the outline alike.
   */
  public static void fillBevelBorder(int x, int y, int width, int height, int size, int style, boolean doubled, Color color,
      Color fill, Graphics graphics) {
    fillBevelShape(x, y, width, height, size, style, fill, graphics);
    drawBevelBorder(x, y, width, height, size, style, doubled, color, graphics);
  }
  
  /**
   * fill3DRect paints the interior in fill with its own light and dark edges, and then
   * draw3DBorder repaints the frame in color on top.
   */
  public static void fill3DBorder(int x, int y, int width, int height, boolean raised, boolean doubled, Color color,
      Color fill, Graphics graphics) {
    graphics.setColor(fill);
    graphics.fill3DRect(x, y, width, height, raised);
    draw3DBorder(x, y, width, height, raised, doubled, color, graphics);
  }
  
  /**
   * Fills and then draws a single-color outline, using the same polygon as fillBevelBorder.
   */
  public static void fillStyledBorder(int x, int y, int width, int height, int size, int style, boolean doubled, Color color,
      Color fill, Graphics graphics) {
    fillBevelShape(x, y, width, height, size, style, fill, graphics);
    drawStyledBorder(x, y, width, height, size, style, doubled, color, graphics);
  }
  
  public static void fillOvalBorder(int x, int y, int width, int height, boolean doubled, Color color, Color fill,
      Graphics graphics) {
    graphics.setColor(fill);
    graphics.fillOval(x, y, width, height);
    drawOvalBorder(x, y, width, height, doubled, color, graphics);
  }
  
  /**
   * The fill goes down before the outline, as in the oval and round-rectangle variants, so the
   * outline stays visible.
   */
  public static void fillRectBorder(int x, int y, int width, int height, boolean doubled, Color color, Color fill,
      Graphics graphics) {
    graphics.setColor(fill);
    graphics.fillRect(x, y, width, height);
    drawRectBorder(x, y, width, height, doubled, color, graphics);
  }
  
  public static void fillRoundRectBorder(int x, int y, int width, int height, int arcWidth, int arcHeight, boolean doubled,
      Color color, Color fill, Graphics graphics) {
    graphics.setColor(fill);
    graphics.fillRoundRect(x, y, width, height, arcWidth, arcHeight);
    drawRoundRectBorder(x, y, width, height, arcWidth, arcHeight, doubled, color, graphics);
  }
  
  /**
   * Fills a box with rounded top corners and square bottom corners, then outlines it with
   * drawRoundedEdges. Example: width=100, height=40 and arcs of 20 give quarter pies at both top
   * corners, a strip from x+10 to x+90 of height 10 between them, and a full-width rectangle 30
   * high from y+10 to the bottom.
   */
  private static void fillRoundedShape(int x, int y, int width, int height, int arcWidth, int arcHeight, boolean raised,
      Color color, Color fill, Graphics graphics) {
    graphics.setColor(fill);
    graphics.fillArc(x, y, arcWidth, arcHeight, 180, -90);
    // This strip fills the gap between the two top arcs and is as tall as the arc radius.
    graphics.fillRect(x + arcWidth / 2, y, width - arcWidth, arcHeight / 2);
    graphics.fillArc(x + width - arcWidth, y, arcWidth, arcHeight, 0, 90);
    // Everything below the arcs' centres is a plain rectangle, which is why the bottom corners
    // come out square.
    graphics.fillRect(x, y + arcHeight / 2, width, height - arcHeight / 2);
    drawRoundedEdges(x, y, width, height, arcWidth, arcHeight, raised, color, graphics);
  }
  
  /**
   * The doubled pass fills and outlines again one pixel inside, painting over the first pass's
   * interior.
   */
  public static void fillRoundedBorder(int x, int y, int width, int height, int arcWidth, int arcHeight, boolean raised,
      boolean doubled, Color color, Color fill, Graphics graphics) {
    fillRoundedShape(x, y, width, height, arcWidth, arcHeight, raised, color, fill, graphics);
    if (doubled)
      fillRoundedShape(x + 1, y + 1, width - 2, height - 2, arcWidth, arcHeight, raised, color, fill, graphics);
  }
  
  /**
   * Draws dots joined into a chain along one axis and returns the space it used. With null
   * graphics it draws nothing and returns 0×0. Each dot has diameter d = (side + (dots-1)*spacing)
   * / dots, computed in int arithmetic before it is stored as a double, and neighbouring dots
   * overlap by spacing. Example: side=20, dots=3, spacing=2 gives d=8, offsets of 0, 6 and 12, and
   * a 5×20 result when vertical. A dots value of zero throws ArithmeticException.
   */
  public static Dimension drawGripDots(Color color, boolean isVertical, int side, int dots, int spacing, Point start,
      Graphics graphics) {
    double sizeOfEachDot = 0;
    int i, size;
    Dimension minimumSize = new Dimension(0, 0);
    if (graphics != null) {
      // A negative spacing falls back to DEFAULT_SIZE.
      size = (spacing < 0) ? DEFAULT_SIZE : spacing;
      sizeOfEachDot = (side + (dots - 1) * size) / dots;
      // A null start means the origin, and the replacement stays local to this call.
      if (start == null)
        start = new Point(0, 0);
      // offset tracks the running position along the chain's axis.
      double offset = (isVertical) ? start.getY() : start.getX();
      graphics.setColor(color);
      for (i = 0; i < dots; i++) {
        if (isVertical) {
          // Each vertical dot is the left half (90° to 270°) of a circle of diameter d.
          graphics.drawArc((int)(start.getX()), (int)(offset), (int)(sizeOfEachDot), (int)sizeOfEachDot, 90, 180);
          if (i < dots - 1) {
            // Advancing by d minus spacing makes consecutive dots overlap by spacing. Truncating d
            // keeps each step a whole number of pixels.
            offset += (int)(sizeOfEachDot) - size;
            // A spacing-sized right half circle, centred across the dot's width, joins this dot to
            // the next one.
            graphics.drawArc((int)(start.getX() + (sizeOfEachDot - size) / 2), (int)offset, size, size, 90, -180);
          }
        } else {
          // Horizontal dots use the upper half of the circle, and their joiners use the lower
          // half.
          graphics.drawArc((int)(offset), (int)(start.getY()), (int)(sizeOfEachDot), (int)sizeOfEachDot, 0, 180);
          if (i < dots - 1) {
            offset += (int)(sizeOfEachDot) - size;
            graphics.drawArc((int)offset, (int)(start.getY() + (sizeOfEachDot - size) / 2), size, size, 0, -180);
          }
        }
      }
      // The thickness is (d + spacing) / 2. The length runs from start to the far edge of the last
      // dot, because offset stops at that dot's position.
      return (isVertical) ? new Dimension((int)((sizeOfEachDot + size) / 2),
          (int)(offset + sizeOfEachDot - start.getY())) : new Dimension((int)(offset + sizeOfEachDot - start.getX()),
          (int)((sizeOfEachDot + size) / 2));
    } else
      return minimumSize;
  }
  
  /**
   * Draws the outline for fillRoundedShape, with rounded top corners and a square bottom. The
   * top-right corner switches tone at 45°. When raised, the top-left arc, the top and the left
   * edge are brighter while the right and bottom are darker; lowered swaps them.
   */
  private static void drawRoundedEdges(int x, int y, int width, int height, int arcWidth, int arcHeight, boolean raised,
      Color color, Graphics graphics) {
    if (raised)
      graphics.setColor(color.brighter());
    else
      graphics.setColor(color.darker());
    graphics.drawArc(x, y, arcWidth, arcHeight, 180, -90);
    graphics.drawLine(x + arcWidth / 2, y, x + width - arcWidth / 2, y);
    graphics.drawArc(x + width - arcWidth, y, arcWidth, arcHeight, 45, 45);
    if (raised)
      graphics.setColor(color.darker());
    else
      graphics.setColor(color.brighter());
    graphics.drawArc(x + width - arcWidth, y, arcWidth, arcHeight, 0, 45);
    graphics.drawLine(x + width, y + arcHeight / 2, x + width, y + height);
    graphics.drawLine(x + width, y + height, x, y + height);
    if (raised)
      graphics.setColor(color.brighter());
    else
      graphics.setColor(color.darker());
    graphics.drawLine(x, y + height, x, y + arcHeight / 2);
  }
  
  /**
   * Draws only the rounded-top outline, with no fill. Doubled adds a second outline one pixel
   * inside.
   */
  public static void drawRoundedBorder(int x, int y, int width, int height, int arcWidth, int arcHeight, boolean raised,
      boolean doubled, Color color, Graphics graphics) {
    drawRoundedEdges(x, y, width, height, arcWidth, arcHeight, raised, color, graphics);
    if (doubled) {
      drawRoundedEdges(x + 1, y + 1, width - 2, height - 2, arcWidth, arcHeight, raised, color, graphics);
    }
  }
  
  /**
   * Fills, in fill, the polygon that the cut-corner outlines trace for the same style. Raised has
   * five points with the top-left corner cut, lowered has five with the top-right corner cut, and
   * etched has six with both top corners cut.
   */
  public static void fillBevelShape(int x, int y, int width, int height, int size, int style, Color fill, Graphics graphics) {
    graphics.setColor(fill);
    switch (style) {
      case STYLE_RAISED:
        graphics.fillPolygon(new int[] {x, x + size, x + width, x + width, x}, new int[] {y + size, y, y, y + height, y
            + height}, 5);
        break;
      case STYLE_LOWERED:
        graphics.fillPolygon(new int[] {x, x + width - size, x + width, x + width, x}, new int[] {y, y, y + size, y + height,
            y + height}, 5);
        break;
      case STYLE_ETCHED:
        graphics.fillPolygon(new int[] {x, x + size, x + width - size, x + width, x + width, x}, new int[] {y + size, y, y,
            y + size, y + height, y + height}, 6);
      // An unknown style sets the color but fills nothing.
      default:
        break;
    }
  }
  
  /**
   * Returns the same Dimension that drawGripDots would return for these arguments, using the same
   * formulas without drawing. A dots value of zero throws ArithmeticException, and a null start
   * counts as the origin.
   */
  public static Dimension computeGripSize(boolean isVertical, int side, int dots, int spacing, Point start) {
    double size, offset;
    int i, tempSize;
    tempSize = (spacing < 0) ? DEFAULT_SIZE : spacing;
    size = (side + (dots - 1) * tempSize) / dots;
    if (start == null)
      start = new Point(0, 0);
    offset = (isVertical) ? start.getY() : start.getX();
    // Both branches add the same step, dots-1 times in total, which leaves offset at the start of
    // the last dot.
    for (i = 0; i < dots; i++) {
      if (isVertical) {
        if (i < dots - 1)
          offset += (int)(size) - tempSize;
      } else if (i < dots - 1)
        offset += (int)(size) - tempSize;
    }
    return (isVertical) ? new Dimension((int)((size + tempSize) / 2), (int)(offset + size - start.getY())) : new Dimension(
        (int)(offset + size - start.getX()), (int)((size + tempSize) / 2));
  }
}
