/*
 * Mouse handling for the food table. A double-click with any button asks the owning selection
 * panel to add the selected item. A right-button press on a selected Food opens an Edit/Delete
 * popup at the pointer, with a fresh menu built for each right-click. The Edit and Delete
 * listeners receive this handler, and through it they reach the panel, database and profile.
 */
package weightgain.gui.listpanels;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

import weightgain.core.food.Food;
import weightgain.core.food.FoodDatabase;
import weightgain.core.profile.ProfileManager;

class FoodMenuHandler implements MouseListener {
    final FoodDatabase foodDb;
    final ProfileManager profile;
    final FoodListPanel panel;
    // the menu shown last, disposed when the next one is built
    private Menu shownMenu;

    FoodMenuHandler(final FoodListPanel parent, final FoodDatabase foodDb, final ProfileManager profile) {
        panel = parent;
        this.foodDb = foodDb;
        this.profile = profile;
    }

    public void mouseDoubleClick(MouseEvent e) {
        panel.owner.addSelectedItem();
    }

    public void mouseDown(MouseEvent e) {
        // Nothing happens unless the viewer's first selected element is a Food; an empty selection
        // gives null, which fails the instanceof test.
        if ((((IStructuredSelection) panel.viewer.getSelection()).getFirstElement()) instanceof Food) {
            final Food food = (Food) ((IStructuredSelection) panel.viewer.getSelection()).getFirstElement();

            // Right-click opens the edit/delete popup menu
            if (e.button == 3) {
                final Menu editModeMenu = new Menu(panel.table.getShell(), SWT.POP_UP);
                if (shownMenu != null) shownMenu.dispose();
                shownMenu = editModeMenu;

                final MenuItem edit = new MenuItem(editModeMenu, SWT.PUSH);
                edit.setText("Edit");
                edit.addSelectionListener(new EditFoodListener(this, food));

                final MenuItem delete = new MenuItem(editModeMenu, SWT.PUSH);
                delete.setText("Delete");

                delete.addSelectionListener(new DeleteFoodListener(this, food));

                // Event coordinates are relative to the table, so they are converted to display
                // coordinates before the menu is placed.
                final Point p = new Point(e.x, e.y);
                final Point newP = panel.table.toDisplay(p);
                editModeMenu.setLocation(newP.x, newP.y);
                editModeMenu.setVisible(true);
            }
        }
    }

    public void mouseUp(MouseEvent e) {
    }
}
