/*
 * When the create-recipe button is selected, opens a recipe dialog on the panel's shell with the
 * panel's properties, food database, recipe store and profile.
 */
package weightgain.gui.food2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import weightgain.gui.dialogs.RecipeDialog;

class CreateRecipeListener extends SelectionAdapter {

	final FoodSearchPanel panel;

	CreateRecipeListener(FoodSearchPanel panel) {
		this.panel= panel;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {

		RecipeDialog dialog= new RecipeDialog(panel.getParent().getShell(), panel.properties, panel.foods, panel.recipes, panel.profile);
		dialog.open();
	}
}
