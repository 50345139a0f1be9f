/*
 * Gives viewer labels with no image: a Food or a Recipe shows its own name, and any other element,
 * including null, shows the fixed text "No name found".
 */
package weightgain.gui.editor;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

import weightgain.core.food.Food;
import weightgain.core.food.recipe.Recipe;

/**
 * Provides generic name information from an Object.
 */

public class NameLabelProvider extends LabelProvider {

	public Image getImage(final Object element) {
		return null;
	}
	
	public String getText(final Object element) {
		String foodText;
		
		if (element instanceof Food) {
			foodText = ((Food)element).getName();
		} else if (element instanceof Recipe) {
			foodText = ((Recipe)element).getName();
		} else {
			foodText = "No name found";
		}
					
		return foodText;
	}
}
