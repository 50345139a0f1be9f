/*
 * Selection listener that opens a RecipeDialog on the food selection panel's shell. It hands the
 * dialog the panel's settings, food database, recipe database and profile.
 */
package weightgain.gui.food;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import weightgain.gui.dialogs.RecipeDialog;

class OpenFoodDialogListener extends SelectionAdapter {
	final FoodSelectionPanel owner;

	OpenFoodDialogListener(FoodSelectionPanel owner) {
		this.owner = owner;
	}

	public void widgetSelected(SelectionEvent e) {
		RecipeDialog rd = new RecipeDialog(owner.getParent().getShell(),
				owner.settings, owner.foodDatabase,
				owner.recipeDatabase, owner.profile);
		rd.open();
	}
}
