/*
 * Traverse listener for the serving dialog that clears confirmed when Escape is pressed.
 */
package weightgain.gui.dialogs;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class ShellCloseListener implements Listener {
    final ServingSizeDialog dialog;

    ShellCloseListener(final ServingSizeDialog dialog) {
        this.dialog = dialog;
    }

    public void handleEvent(final Event e) {
        // Every other traversal key leaves the flag unchanged.
        if (e.detail == SWT.TRAVERSE_ESCAPE)
            dialog.confirmed = false;
    }
}
