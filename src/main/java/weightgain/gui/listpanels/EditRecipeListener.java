package weightgain.gui.listpanels;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Shell;

import weightgain.core.food.recipe.Recipe;
import weightgain.gui.dialogs.RecipeDialog;

/**
 * Opens a recipe dialog for whatever is selected in the viewer when Edit is chosen, passing along
 * the handler's properties, stores and profile.
 */
class EditRecipeListener implements SelectionListener {

    public void widgetDefaultSelected(final SelectionEvent e) {
    }

    public void widgetSelected(final SelectionEvent e) {
        final Shell shell = handler.panel.getParent().getShell();
        // The cast relies on the selection still holding a Recipe, as it did when the menu was
        // built.
        final RecipeDialog dlg = new RecipeDialog(shell,
                handler.properties,
                handler.foodDb,
                handler.recipeDb,
                (Recipe) ((IStructuredSelection) handler.panel.viewer.getSelection()).getFirstElement(),
                handler.profile);
        dlg.open();
    }


    final RecipeMenuHandler handler;

    EditRecipeListener(final RecipeMenuHandler handler) {
        this.handler = handler;
    }

}
