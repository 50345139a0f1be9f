/*
 * Paste action for food and recipe rows: it applies the entry copied into the intake tracker's
 * selection to this row's entry, then refreshes the tree. The menu disables it while nothing has
 * been copied.
 */
package weightgain.gui.food;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

import weightgain.core.food.FoodEntry;

class PasteItemListener implements SelectionListener {

	final FoodEntry entry;
	final FoodMenuListener menuListener;

	PasteItemListener(FoodMenuListener menuListener, FoodEntry entry) {
		this.menuListener = menuListener;
		this.entry = entry;
	}

	@Override
	public void widgetDefaultSelected(SelectionEvent e) {
		// Nothing
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		menuListener.panel.app.getIntakeTracker().getSelection()
				.applySelection(entry);
		menuListener.panel.foodTreeViewer.refresh();
	}
}
