/*
 * On every edit of the recipe box, searches the recipe store with the full current text and
 * replaces the shared results table's input with the list found.
 */
package weightgain.gui.food2;

import java.util.ArrayList;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Text;

class RecipeSearchListener implements ModifyListener {
	
	final FoodSearchPanel panel;

	RecipeSearchListener(FoodSearchPanel panel) {
		this.panel= panel;
	}

	public void modifyText(ModifyEvent e) {
		String searchString= ((Text)e.getSource()).getText();
		ArrayList recipes= panel.recipes.searchRecipes(searchString);

		panel.resultsViewer.setInput(recipes);
	}
}
