/*
 * Reruns the recipe search every time a watched text field changes. It clears the panel's
 * recipeSearch, queries the recipe database with the field's full text, and sets the matching
 * recipes as the results viewer's input.
 */
package weightgain.gui.food;

import java.util.ArrayList;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Text;

class RecipeSearchTextListener implements ModifyListener {
	final FoodSelectionPanel owner;

	RecipeSearchTextListener(FoodSelectionPanel owner) {
		this.owner = owner;
	}

	@Override
	public void modifyText(ModifyEvent e) {
		owner.recipeSearch.clear();
		// The event source must be a Text widget for this cast to succeed.
		ArrayList matchingRecipes = owner.recipeDatabase
				.searchRecipes(((Text) e.getSource())
						.getText());
		owner.recipeResults.setInput(matchingRecipes);
	}
}
