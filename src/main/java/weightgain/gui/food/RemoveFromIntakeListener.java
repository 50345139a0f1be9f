/*
 * Remove menu action: the entry's data is cast to its parent container, which removes the entry.
 * The tree is then refreshed and its first row selected, so the removed row does not stay
 * selected.
 */
package weightgain.gui.food;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

import weightgain.core.food.Container;
import weightgain.core.food.FoodEntry;

class RemoveFromIntakeListener implements SelectionListener {

	final FoodEntry entry;
	final FoodMenuListener menuListener;

	RemoveFromIntakeListener(FoodMenuListener menuListener, FoodEntry entry) {
		this.menuListener = menuListener;
		this.entry = entry;
	}

	@Override
	public void widgetDefaultSelected(SelectionEvent e) {
		// Nothing
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		((Container) entry.getData()).removeChild(entry, true);
		menuListener.panel.foodTreeViewer.refresh();
		menuListener.panel.foodTree.setSelection(menuListener.panel.foodTree.getItem(0));
	}
}
