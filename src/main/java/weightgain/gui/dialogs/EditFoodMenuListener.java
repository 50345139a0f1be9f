/*
 * Handles the "Edit" item of the food table's popup menu by opening a FoodDialog on the database's
 * food for the selected row.
 */
package weightgain.gui.dialogs;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

import weightgain.core.food.Food;

class EditFoodMenuListener implements SelectionListener {
	
	final FoodMouseListener owner;
	
	EditFoodMenuListener(final FoodMouseListener l) {
		owner = l;
	}

	public void widgetDefaultSelected(final SelectionEvent e) {
		// do nothing
	}

	public void widgetSelected(final SelectionEvent e) {
		// FoodMouseListener builds this menu only when the first selected row is a Food, so the
		// casts hold. The dialog gets the food that findFood returns for that row's group, not the
		// row object itself.
		new FoodDialog(owner.owner.getShell(),
				owner.owner.database.findFood(((Food) ((IStructuredSelection) owner.owner.foodViewer.getSelection()).getFirstElement()).getGroup()),
				owner.owner.database,
				owner.owner.profile).showFood();
		
	}
}
