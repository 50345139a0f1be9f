package weightgain.gui.food;

import org.eclipse.swt.dnd.DragSourceAdapter;
import org.eclipse.swt.dnd.DragSourceEvent;

class FoodDragSource extends DragSourceAdapter {
	final FoodSelectionPanel owner;

	FoodDragSource(FoodSelectionPanel p_) {
		owner = p_;
	}

	@Override
	public void dragSetData(DragSourceEvent event) {
		// Every drag carries the same fixed string, whatever food is selected.
		event.data = "Food";
	}
}
