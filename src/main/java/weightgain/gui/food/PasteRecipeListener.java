/*
 * Paste action for meal rows, with the same effect as PasteItemListener: the tracker's copied
 * entry is applied to the meal entry captured when the menu was built, and the intake tree is
 * refreshed.
 */
package weightgain.gui.food;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

import weightgain.core.food.FoodEntry;

class PasteRecipeListener implements SelectionListener {

	final FoodEntry entry;
	final FoodMenuListener menuListener;

	PasteRecipeListener(FoodMenuListener menuListener, FoodEntry entry) {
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
