/*
 * Context-menu Copy action for a food or recipe row of the intake tree: it stores that row's entry
 * as the intake tracker's shared selection, which the Paste actions later apply to another row.
 */
package weightgain.gui.food;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

import weightgain.core.food.FoodEntry;

class CopyItemListener implements SelectionListener {

	final FoodEntry entry;
	final FoodMenuListener menuListener;

	CopyItemListener(FoodMenuListener menuListener, FoodEntry entry) {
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
