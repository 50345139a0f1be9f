/*
 * Handles the recipe dialog's save button. A non-blank count scales the recipe: from its current
 * servings in edit mode, or from its base servings otherwise. It then sets result and closes the
 * shell, which ends the dialog's event loop.
 */
package weightgain.gui.dialogs;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class SaveRecipeListener extends SelectionAdapter {

    final EditRecipeDialog dialog;

    SaveRecipeListener(final EditRecipeDialog editRecipeDialog) {
        super();
        dialog = editRecipeDialog;
    }

    public void widgetSelected(final SelectionEvent e) {

        if (!dialog.servingsText.getText().trim().equals("")) {
            if (dialog.editMode) {
                System.out.println("Servs: " + dialog.servingsText.getText());
                dialog.recipe.scaleFromServings(dialog.servingsText.getText());
            } else {
                dialog.recipe.scaleFromBaseServings(dialog.servingsText.getText());
            }

            dialog.result = true;
            dialog.shell.close();
        } else {
            // A blank count keeps the dialog open with result still false.
            MessageDialog.openInformation(dialog.shell,
                    "Cannot add Recipe",
                    "You must enter a serving amount to continue");
        }
    }
}
