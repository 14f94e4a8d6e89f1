package unnamed;

/**
 * A StackLayout that always stacks vertically.
 */
public class StackedLayout extends StackLayout {

    StackedLayout(int hgap, int vgap) {
        super(VERTICAL, hgap, vgap);
    }
}
