package weightgain.gui.dialogs;

import java.util.ArrayList;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Text;

class RecipeSearchListener implements ModifyListener {
	
	final RecipeDialog owner;
	
	RecipeSearchListener(final RecipeDialog d) {
		this.owner = d;
	}

	/**
	 * This handles changes in the search text.
	 * @param event     modify event of the search box 
	 */
	public void modifyText(final ModifyEvent event) {
		// Every edit reruns the database search and replaces the table input with the result.
		// Clearing the box also triggers a search.
		this.owner.foodTable.removeAll();
		final ArrayList foodList = this.owner.database.searchFoods(((Text)event.getSource()).getText());
		
		this.owner.foodViewer.setInput(foodList);
	}

}
