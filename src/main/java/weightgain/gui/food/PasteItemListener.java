package weightgain.gui.food;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

import weightgain.core.food.Item2;

class PasteItemListener implements SelectionListener {

	final Item2 entry;
	final FoodMenuListener menuListener;

	PasteItemListener(FoodMenuListener menuListener, Item2 entry) {
		this.menuListener = menuListener;
		this.entry = entry;
	}

	@Override
	public void widgetDefaultSelected(SelectionEvent e) {
		// Nothing
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		// Applies the recorded selection to the right-clicked entry, then refreshes the tree to
		// show the result.
		menuListener.panel.profile.getIntakeTracker().getSelection()
				.applySelection(entry);
		menuListener.panel.foodTreeViewer.refresh();
	}
}
