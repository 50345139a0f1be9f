/*
 * Mouse handling for the recipe table. A double-click asks the owner to show the selected recipe,
 * and a right-button press on a selected Recipe opens an Edit/Delete popup at the pointer. The
 * handler carries the properties, food database, recipe store and profile so the menu actions can
 * reach them through it. Delete is bound to the recipe selected at mouse down. Edit gets only the
 * handler and reads the viewer's selection again at the moment it is chosen.
 */
package weightgain.gui.listpanels;

import java.util.Properties;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

import weightgain.core.food.FoodDatabase;
import weightgain.core.food.recipe.Recipe;
import weightgain.core.food.recipe.RecipeStore;
import weightgain.core.profile.ProfileManager;

class RecipeMenuHandler implements MouseListener {
    /**
     * Passed on to the recipe dialog by the Edit action.
     */
    final Properties properties;
    final FoodDatabase foodDb;
    final RecipeStore recipeDb;
    final ProfileManager profile;
    final RecipeListPanel panel;
    // the menu shown last, disposed when the next one is built
    private Menu shownMenu;

    RecipeMenuHandler(final RecipeListPanel parent,
                      final Properties properties,
                      final FoodDatabase foodDb,
                      final RecipeStore recipeDb,
                      final ProfileManager profile) {
        this.panel = parent;
        this.properties = properties;
        this.foodDb = foodDb;
        this.recipeDb = recipeDb;
        this.profile = profile;
    }

    public void mouseDoubleClick(final MouseEvent e) {
        panel.owner.showSelectedRecipe();
    }

    public void mouseDown(final MouseEvent e) {
        // Continues only when the first selected element is a Recipe; an empty selection yields
        // null and is skipped.
        if ((((IStructuredSelection) panel.viewer.getSelection()).getFirstElement()) instanceof Recipe) {

            final Recipe recipe = (Recipe) ((IStructuredSelection) panel.viewer.getSelection()).getFirstElement();

            // Right-click opens the edit/delete popup menu
            if (e.button == 3) {
                final Menu editModeMenu = new Menu(panel.table.getShell(), SWT.POP_UP);
                if (shownMenu != null) shownMenu.dispose();
                shownMenu = editModeMenu;

                final MenuItem edit = new MenuItem(editModeMenu, SWT.PUSH);
                edit.setText("Edit");
                // Unlike Delete, no recipe is passed here; the Edit listener fetches the selection
                // itself when clicked.
                edit.addSelectionListener(new EditRecipeListener(this));

                final MenuItem delete = new MenuItem(editModeMenu, SWT.PUSH);
                delete.setText("Delete");
                delete.addSelectionListener(new DeleteRecipeListener(this, recipe));

                final Point p = new Point(e.x, e.y);
                // Table-relative event coordinates are converted to screen coordinates for the
                // popup.
                final Point newP = panel.table.toDisplay(p);
                editModeMenu.setLocation(newP.x, newP.y);
                editModeMenu.setVisible(true);
            }
        }
    }

    public void mouseUp(MouseEvent e) {
    }
}
