/*
 * Supplies the drag payload for rows dragged from the recipe dialog's food table: always the fixed
 * text "Food", never data about the dragged row.
 */
package weightgain.gui.dialogs;

import org.eclipse.swt.dnd.DragSourceAdapter;
import org.eclipse.swt.dnd.DragSourceEvent;

class FoodDragAdapter extends DragSourceAdapter {
	
	final RecipeDialog owner;
	
	FoodDragAdapter(final RecipeDialog d) {
		owner = d;
	}

	public void dragSetData(final DragSourceEvent event) {
		event.data = "Food";
	}
}
