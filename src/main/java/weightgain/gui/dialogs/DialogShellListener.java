package weightgain.gui.dialogs;

import org.eclipse.swt.events.ShellAdapter;
import org.eclipse.swt.events.ShellEvent;

/**
 * Closing the shell with the window's close button counts as Cancel.
 */
class DialogShellListener extends ShellAdapter {
    final ServingSizeDialog dialog;

    DialogShellListener(final ServingSizeDialog dialog) {
        super();
        this.dialog = dialog;
    }

    public void shellClosed(final ShellEvent e) {
        dialog.confirmed = false;
    }
}
