/*
 * Gives the Foods column the tree's width minus 345 pixels; for example, a 700-pixel-wide tree
 * leaves it 355 pixels.
 */
package weightgain.gui.food;

import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.widgets.Tree;

class TreeResizeListener extends ControlAdapter {

	final FoodSelectionPanel panel;

	TreeResizeListener(FoodSelectionPanel panel) {
		this.panel = panel;
	}

	@Override
	public void controlResized(ControlEvent e) {
		panel.foodColumn.setWidth(((Tree) e.getSource()).getSize().x - 345);
	}

}
