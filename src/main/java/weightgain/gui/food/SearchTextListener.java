/*
 * Reruns the food search on each edit of the search box: it clears the result list, searches the
 * database with the box's whole current text, and makes the matches the result viewer's input.
 */
package weightgain.gui.food;

import java.util.ArrayList;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Text;

import weightgain.core.food.Food;

class SearchTextListener implements ModifyListener {

	final FoodSelectionPanel panel;

	SearchTextListener(FoodSelectionPanel panel) {
		this.panel = panel;
	}

	@Override
	public void modifyText(ModifyEvent e) {
		panel.foodSearch.clear();

		ArrayList<Food> filteredFoods = panel.foodDatabase
				.searchFoods(((Text) e.getSource()).getText());
	
		panel.foodResults.setInput(filteredFoods);
	}
}
