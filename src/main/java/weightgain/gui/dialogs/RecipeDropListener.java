package weightgain.gui.dialogs;

import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.TextTransfer;

/**
 * Drop handling for the recipe tree. A drop carries only the "Food" marker, and the food is taken
 * from the dialog's search table.
 */
class RecipeDropListener extends DropTargetAdapter {

	final RecipeDialog owner;

	RecipeDropListener(final RecipeDialog d) {
		this.owner = d;
	}

	public void dragEnter(final DropTargetEvent event) {
		if (event.detail == DND.DROP_DEFAULT) {
			event.detail = DND.DROP_COPY;
		}
	}

	public void drop(final DropTargetEvent event) {
		if (TextTransfer.getInstance().isSupportedType(event.currentDataType) && "Food".equals(event.data)) {
			owner.addSelectedFood();
		}
	}
}
