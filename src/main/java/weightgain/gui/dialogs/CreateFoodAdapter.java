/*
 * Opens a blank FoodDialog when the recipe dialog's "Create new food" button is pressed, passing
 * the dialog's shell, food database and profile.
 */
package weightgain.gui.dialogs;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class CreateFoodAdapter extends SelectionAdapter {
	
	final RecipeDialog owner;
	
	CreateFoodAdapter(final RecipeDialog d) {
		this.owner = d;
	}
	
	public void widgetSelected(final SelectionEvent e) {
		new FoodDialog(this.owner.getShell(), this.owner.database, this.owner.profile).showFood();
	}
}
