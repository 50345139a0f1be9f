/*
 * Drop handling for the intake tree: drags start as copies, hovering expands, scrolls and
 * highlights rows, and a drop selects the row under the cursor and adds the dragged item there.
 * The dragged text is only a tag, "Food" or "Recipe", set by the drag listeners; the item itself
 * comes from the panel's current search-result selection.
 */
package weightgain.gui.food;

import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.widgets.TreeItem;

class FoodDropListener extends DropTargetAdapter {

	final FoodSelectionPanel panel;

	FoodDropListener(FoodSelectionPanel panel) {
		this.panel = panel;
	}

	TextTransfer textTransfer = TextTransfer.getInstance();

	public void dragEnter(DropTargetEvent event) {
		if (event.detail == DND.DROP_DEFAULT) {
			event.detail = DND.DROP_COPY;
		}
	}

	public void dragOperationChanged(DropTargetEvent event) {
		if (event.detail == DND.DROP_DEFAULT) {
			event.detail = DND.DROP_COPY;
		}
	}

	public void dragOver(DropTargetEvent event) {
		event.feedback = DND.FEEDBACK_EXPAND | DND.FEEDBACK_SCROLL;
		if (event.item != null) {
			event.feedback |= DND.FEEDBACK_SELECT;
		}
	}

	public void drop(DropTargetEvent event) {
		TreeItem item = (TreeItem) event.item;

		if (item == null) {
			// A drop on empty space, with no row under it, is refused.
			event.detail = DND.DROP_NONE;
		} else {
			if (textTransfer.isSupportedType(event.currentDataType)) {
				if ("Food".equals(event.data)) {
					panel.foodTreeViewer.getTree().setSelection(item);
					panel.addSelectedItem();
				} else if ("Recipe".equals(event.data)) {
					panel.foodTreeViewer.getTree().setSelection(item);
					panel.showSelectedRecipe();
				}
			}
		}
	}
}
