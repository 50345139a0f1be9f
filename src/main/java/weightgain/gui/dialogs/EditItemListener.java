/*
 * Handles the "Edit selected ... in database" item of the recipe tree's popup menu: it opens a
 * FoodDialog on the chosen entry, then refreshes the tree so the shown values are current.
 */
package weightgain.gui.dialogs;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

import weightgain.core.food.Food;
import weightgain.core.food.FoodEntry;

class EditItemListener implements SelectionListener {
	
	final RecipeTreeMouseListener owner;
	final FoodEntry item;
	
	EditItemListener(final RecipeTreeMouseListener l, final FoodEntry i) {
		this.owner = l;
		this.item = i;
	}

	public void widgetDefaultSelected(final SelectionEvent e) {
		// do nothing
	}

	public void widgetSelected(final SelectionEvent e) {
		// Only Food entries open a dialog. The entry object itself is passed, whereas the food
		// table's menu first looks the food up in the database.
		if (this.item instanceof Food) {
			new FoodDialog(this.owner.owner.getShell(),
					(Food)item,
					this.owner.owner.database,
					this.owner.owner.profile).showFood();
		}
		// else shouldn't be here
		
		this.owner.owner.recipeViewer.refresh();
		
	}
}
