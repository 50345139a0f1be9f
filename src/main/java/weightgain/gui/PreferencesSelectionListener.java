/*
 * Opens a JFace preference dialog with the pages from DailyIntakePreferenceManager, backed by the
 * application's preference store and showing the small logo as its window image.
 */
package weightgain.gui;

import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import util.graphics.GraphicsUtil;
import weightgain.gui.preferences.DailyIntakePreferenceManager;

class PreferencesSelectionListener extends SelectionAdapter {
    private final MainMenu menu;
    
    PreferencesSelectionListener(MainMenu menu) {
        this.menu = menu;
    }
    
    @Override
    public void widgetSelected(SelectionEvent e) {
        PreferenceManager preferenceManager = 
            new DailyIntakePreferenceManager();
        
        PreferenceDialog dialog = 
            new PreferenceDialog(menu.getShell(), preferenceManager);
        dialog.setDefaultImage(GraphicsUtil.loadImage(MainWindow.class, 
                "/weightgain/icons/e_logo_small_16x16.png"));

        dialog.setPreferenceStore(menu.app.getPrefStore());
        dialog.open();        

        // PreferenceDialog.open blocks until the dialog closes, so this refresh runs afterwards,
        // whether the user pressed OK or Cancel.
        menu.mainWindow.refresh();
    }
}
