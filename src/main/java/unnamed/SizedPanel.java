package unnamed;

import java.awt.Component;
import java.awt.Dimension;

/**
 * Panel placed inside a root ScrollPanel. Components added without a size
 * get a default size.
 */
public class SizedPanel extends AppPanel {

	/**
	 * Root panel holding this panel.
	 */
	private ScrollPanel rootPanel;

	/**
	 * The default width of components
	 */
	private final int DEFAULT_WIDTH = 70;

	/**
	 * The default height of components
	 */
	private final int DEFAULT_HEIGHT = 30;

	/**
	 * Creates the root bar and puts this panel inside it; the bar revalidates only on layouts that
	 * ask for a repaint.
	 */
	SizedPanel(int hgap, int vgap) {
		// create the root panel
		rootPanel = new ScrollPanel(4) {

			protected void onLayout(boolean validate, boolean repaint) {
				if (repaint) {
					validate(); // revalidates everything
				}
			}

		};

		// create the real layout manager
		setLayout(new WrapLayout(hgap, vgap) {

			// Wraps to the root bar's visible width rather than this panel's own width.
			protected int getAvailableWidth() {
				return rootPanel.getViewSize().width;
			}

		});

		// add rooted panel
		rootPanel.add(this);
	}

	/**
	 * Adds a component. An unsized component gets the default size.
	 */
	public Component add(Component component) {
		Dimension d = component.getSize();
		// Only a 0x0 size counts as unsized; e.g. a 0x20 component keeps its size.
		if (d.width == 0 && d.height == 0) { // unsized component. Set with default size
			component.setSize(new Dimension(DEFAULT_WIDTH, DEFAULT_HEIGHT));
		}
		super.add(component); // finish adding
		return component; // for convenience
	}

	/**
	 * Gets the root panel
	 */
	public ScrollPanel getRootPanel() {
		return rootPanel;
	}

	/**
	 * Revalidates the root panel
	 */
	public void revalidateRoot() {
		rootPanel.validate();
	}

}
