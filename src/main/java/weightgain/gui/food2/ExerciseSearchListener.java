/*
 * After each edit, searches the panel's recipe store with the box's whole current text and makes
 * the returned list the shared results table's input.
 */
package weightgain.gui.food2;

import java.util.ArrayList;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Text;

class ExerciseSearchListener implements ModifyListener {
	
	final FoodSearchPanel panel;

	ExerciseSearchListener(FoodSearchPanel panel) {
		this.panel= panel;
	}

	public void modifyText(ModifyEvent e) {
		String searchString= ((Text)e.getSource()).getText();
		ArrayList recipes= panel.recipes.searchRecipes(searchString);

		panel.resultsViewer.setInput(recipes);
	}
}
