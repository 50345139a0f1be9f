/*
 * Drag source for the recipe search table that sends only the text "Recipe"; the drop target uses
 * that tag to call showSelectedRecipe.
 */
package weightgain.gui.food;

import org.eclipse.swt.dnd.DragSourceAdapter;
import org.eclipse.swt.dnd.DragSourceEvent;

class RecipeDragListener extends DragSourceAdapter {

	final FoodSelectionPanel panel;

	RecipeDragListener(FoodSelectionPanel panel) {
		this.panel = panel;
	}

	@Override
	public void dragSetData(DragSourceEvent event) {
		event.data = "Recipe";
	}
}
