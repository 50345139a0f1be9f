/*
 * Drag source listener for the food selection panel that puts the fixed string "Food" into every
 * drag's data, whatever is selected.
 */
package weightgain.gui.food;

import org.eclipse.swt.dnd.DragSourceAdapter;
import org.eclipse.swt.dnd.DragSourceEvent;

class FoodDragSource extends DragSourceAdapter {
	final FoodSelectionPanel owner;

	FoodDragSource(FoodSelectionPanel owner) {
		this.owner = owner;
	}

	@Override
	public void dragSetData(DragSourceEvent event) {
		event.data = "Food";
	}
}
