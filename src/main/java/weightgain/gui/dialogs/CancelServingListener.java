/*
 * Cancel button handler that disposes the serving dialog's shell and marks the dialog as not
 * confirmed.
 */
package weightgain.gui.dialogs;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class CancelServingListener extends SelectionAdapter {
    final ServingSizeDialog dialog;

    CancelServingListener(final ServingSizeDialog dialog) {
        super();
        this.dialog = dialog;
    }

    public void widgetSelected(final SelectionEvent e) {
        dialog.shell.dispose();
        dialog.confirmed = false;
    }
}
