/*
 * Removes the selected food or recipe from its parent in the intake tree when Delete is pressed,
 * then refreshes the viewer and selects the first row again.
 */
package weightgain.gui.food;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;

import weightgain.core.food.Container;
import weightgain.core.food.Food;
import weightgain.core.food.FoodEntry;
import weightgain.core.food.recipe.Recipe;

class DeleteKeyListener implements KeyListener {

	final FoodSelectionPanel panel;

	DeleteKeyListener(FoodSelectionPanel panel) {
		this.panel = panel;
	}

	@Override
	public void keyReleased(KeyEvent e) {
		//Nothing

	}

	@Override
	public void keyPressed(KeyEvent e) {
		// 127 is the Delete key
		if (e.character == 127) {
			FoodEntry entry = (FoodEntry) ((IStructuredSelection) panel.foodTreeViewer.getSelection()).getFirstElement();
			// Meal rows and any other entries are ignored. The entry's data is cast to its parent
			// Container, and that container performs the removal.
			if ((entry instanceof Food) || (entry instanceof Recipe)) {
				((Container) entry.getData()).removeChild(entry,
						true);
				panel.foodTreeViewer.refresh();
				panel.foodTree.setSelection(panel.foodTree.getItem(0));
			}
		}

	}

}
