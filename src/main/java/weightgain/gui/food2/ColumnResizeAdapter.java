package weightgain.gui.food2;

import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.widgets.Tree;

class ColumnResizeAdapter extends ControlAdapter {

	final FoodSearchPanel panel;

	ColumnResizeAdapter(FoodSearchPanel panel) {
		this.panel= panel;
	}

	@Override
	public void controlResized(ControlEvent e) {
		// The other five columns set 341 px; a 700 px wide tree leaves 355 px for the food column.
		Tree tree= (Tree) e.getSource();
		// the food column takes the width left over by the other columns
		panel.foodColumn.setWidth(tree.getSize().x - 345);
		}
}
