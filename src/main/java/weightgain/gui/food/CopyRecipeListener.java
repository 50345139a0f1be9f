package weightgain.gui.food;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

import weightgain.core.food.Item2;

class CopyRecipeListener implements SelectionListener {

	final Item2 entry;
	final FoodMenuListener menuListener;

	CopyRecipeListener(FoodMenuListener menuListener, Item2 entry) {
		this.menuListener = menuListener;
		this.entry = entry;
	}

	@Override
	public void widgetDefaultSelected(SelectionEvent e) {
		// Nothing
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		// Same as CopyItemListener but reached from the meal menu, so the recorded entry is a Meal
		// row.
		menuListener.panel.profile.getIntakeTracker().getSelection()
				.setSelected(entry);
	}
}
