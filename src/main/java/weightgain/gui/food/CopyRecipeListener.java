/*
 * Copy action offered for meal rows of the intake tree: it stores the meal entry as the intake
 * tracker's shared selection, the same store CopyItemListener writes and the Paste actions read.
 */
package weightgain.gui.food;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

import weightgain.core.food.FoodEntry;

class CopyRecipeListener implements SelectionListener {

	final FoodEntry entry;
	final FoodMenuListener menuListener;

	CopyRecipeListener(FoodMenuListener menuListener, FoodEntry entry) {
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
				.setSelected(entry);
	}
}
