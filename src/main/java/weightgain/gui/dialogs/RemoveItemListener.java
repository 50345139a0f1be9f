package weightgain.gui.dialogs;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

import weightgain.core.food.Item2;

class RemoveItemListener implements SelectionListener {
	
	final RecipeTreeMouseListener owner;
	final Item2 item;
	
	RemoveItemListener(final RecipeTreeMouseListener l, final Item2 i) {
		this.owner = l;
		this.item = i;
	}

	public void widgetDefaultSelected(final SelectionEvent e) {
		// do nothing
	}

	public void widgetSelected(final SelectionEvent e) {
		// Removes the first entry equal to the item kept from the click, then refreshes so the
		// tree shows the change.
		this.owner.owner.recipeItems.remove((item));
		this.owner.owner.recipeViewer.refresh();
		
			
	}
}
