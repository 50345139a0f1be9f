/*
 * Edit action of the food/recipe context menu: it opens the database editor that matches the
 * captured entry's type, then refreshes the intake tree.
 */
package weightgain.gui.food;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

import weightgain.core.food.Food;
import weightgain.core.food.FoodEntry;
import weightgain.core.food.recipe.Recipe;
import weightgain.gui.dialogs.FoodDialog;
import weightgain.gui.dialogs.RecipeDialog;

class EditItemListener implements SelectionListener {

	final FoodEntry entry;
	final FoodMenuListener menuListener;

	EditItemListener(FoodMenuListener menuListener, FoodEntry entry) {
		this.menuListener = menuListener;
		this.entry = entry;
	}

	@Override
	public void widgetDefaultSelected(SelectionEvent e) {
		// Nothing
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		// A Food goes to FoodDialog; a Recipe goes to RecipeDialog with the panel's settings and
		// both databases; any other entry opens nothing but is still followed by the refresh.
		if (entry instanceof Food) {
			FoodDialog dlg = new FoodDialog(menuListener.panel.getParent()
					.getShell(), (Food) entry, menuListener.panel.foodDatabase,
					menuListener.panel.profile);
			dlg.showFood();
		} else if (entry instanceof Recipe) {
			RecipeDialog dlg = new RecipeDialog(menuListener.panel.getParent()
					.getShell(), menuListener.panel.settings,
					menuListener.panel.foodDatabase,
					menuListener.panel.recipeDatabase, (Recipe) entry,
					menuListener.panel.profile);
			dlg.open();
		}
		menuListener.panel.foodTreeViewer.refresh();
	}
}
