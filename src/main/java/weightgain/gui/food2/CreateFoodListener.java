/*
 * When the create-food button is selected, opens a food dialog on the panel's shell, giving it the
 * panel's food database and profile to work with.
 */
package weightgain.gui.food2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import weightgain.gui.dialogs.FoodDialog;

class CreateFoodListener extends SelectionAdapter {
	
	final FoodSearchPanel panel;

	CreateFoodListener(FoodSearchPanel panel) {
		this.panel= panel;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		FoodDialog foodDialog= new FoodDialog(panel.getParent().getShell(), panel.foods, panel.profile);
		foodDialog.showFood();
	}
}
