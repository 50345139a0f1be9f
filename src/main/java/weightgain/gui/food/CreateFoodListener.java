/*
 * Opens a FoodDialog for a new food when the create button is pressed, passing the panel's food
 * database and profile; the panel itself is not refreshed afterward.
 */
package weightgain.gui.food;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import weightgain.gui.dialogs.FoodDialog;

class CreateFoodListener extends SelectionAdapter {

	final FoodSelectionPanel panel;

	CreateFoodListener(FoodSelectionPanel panel) {
		this.panel = panel;
	}

	@Override
	public void widgetSelected(SelectionEvent event) {
		FoodDialog dlg = new FoodDialog(panel.getParent().getShell(),
				panel.foodDatabase, panel.profile);
		dlg.showFood();
	}
}
