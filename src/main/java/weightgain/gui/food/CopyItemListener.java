package weightgain.gui.food;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

import weightgain.core.food.Item2;

class CopyItemListener implements SelectionListener {

	final Item2 entry;
	final FoodMenuListener menuListener;

	CopyItemListener(FoodMenuListener menuListener, Item2 entry) {
		this.menuListener = menuListener;
		this.entry = entry;
	}

	@Override
	public void widgetDefaultSelected(SelectionEvent e) {
		// Nothing
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		// Only records the entry in the tracker's selection. Paste items in later menus check this
		// same selection.
		menuListener.panel.profile.getIntakeTracker().getSelection()
				.setSelected(entry);
	}
}
