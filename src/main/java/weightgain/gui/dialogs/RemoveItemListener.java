/*
 * Removes one entry from the recipe dialog's working ingredient list and refreshes the tree. The
 * stored recipe changes only when the dialog is saved.
 */
package weightgain.gui.dialogs;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

import weightgain.core.food.FoodEntry;

class RemoveItemListener implements SelectionListener {
	
	final RecipeTreeMouseListener owner;
	final FoodEntry item;
	
	RemoveItemListener(final RecipeTreeMouseListener l, final FoodEntry i) {
		this.owner = l;
		this.item = i;
	}

	public void widgetDefaultSelected(final SelectionEvent e) {
		// do nothing
	}

	public void widgetSelected(final SelectionEvent e) {
		// List.remove drops only the first equal entry, so a food added twice keeps one copy.
		this.owner.owner.recipeItems.remove((item));
		this.owner.owner.recipeViewer.refresh();
		
			
	}
}
