/*
 * Edit menu action for a food: opens a FoodDialog on the food captured when the popup was built,
 * together with the handler's database and profile.
 */
package weightgain.gui.listpanels;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Shell;

import weightgain.core.food.Food;
import weightgain.gui.dialogs.FoodDialog;

class EditFoodListener implements SelectionListener {
    final Food food;
    final FoodMenuHandler handler;

    EditFoodListener(final FoodMenuHandler handler, final Food food) {
        this.handler = handler;
        this.food = food;
    }

    public void widgetDefaultSelected(SelectionEvent e) {
    }

    public void widgetSelected(SelectionEvent e) {
        // The dialog is parented to the shell of the panel's parent composite.
        final Shell shell = handler.panel.getParent().getShell();
        final FoodDialog dlg = new FoodDialog(shell, food, handler.foodDb, handler.profile);
        dlg.showFood();
    }
}
