/*
 * Creates a new About dialog over the main menu's shell and opens it each time the menu item is
 * selected.
 */
package weightgain.gui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import weightgain.gui.dialogs.AboutDialog;

class OpenAboutListener extends SelectionAdapter {
    private final MainMenu window;

    OpenAboutListener(MainMenu menu) {
        window = menu;
    }
    
    @Override
    public void widgetSelected(SelectionEvent e) {
        AboutDialog aboutDialog = new AboutDialog(window.getShell());
        aboutDialog.open();
    }
}
