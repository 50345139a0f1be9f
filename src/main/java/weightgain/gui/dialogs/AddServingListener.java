/*
 * Handles the serving dialog's Add button. With a non-blank amount, it writes the amount text and
 * the selected measure into the dialog's serving, and into the existing serving when one was
 * given, then disposes the dialog shell. Otherwise it shows a message and leaves the dialog open.
 */
package weightgain.gui.dialogs;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import weightgain.core.food.Measure;

class AddServingListener extends SelectionAdapter {
    final ServingSizeDialog dialog;

    AddServingListener(final ServingSizeDialog dialog) {
        super();
        this.dialog = dialog;
    }

    public void widgetSelected(final SelectionEvent e) {

        // Blank or whitespace-only amounts are rejected, but the text that gets stored is the
        // untrimmed field content.
        if (!dialog.amountText.getText().trim().equals("")) {

            dialog.serving.setServSize(dialog.amountText.getText());
            // The measure is looked up in the list's data, keyed by the selected item's
            // description text.
            dialog.serving.setMeasure((Measure) dialog.servingList.getData(dialog.servingList.getItem(dialog.servingList
                    .getSelectionIndex())));
            if (dialog.existingServing != null) {
                dialog.existingServing.setServSize(dialog.amountText.getText());
                dialog.existingServing.setMeasure((Measure) dialog.servingList
                        .getData(dialog.servingList.getItem(dialog.servingList.getSelectionIndex())));
            }
            // confirmed is not touched here, so it keeps its current value.
            dialog.shell.dispose();
        } else {
            MessageDialog.openInformation(dialog.shell,
                    "Cannot add/edit",
                    "You must enter a serving amount to continue");

        }

    }
}
