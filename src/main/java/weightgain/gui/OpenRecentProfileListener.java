/*
 * Opens a profile from the Profile menu's recent list: saves the current state, loads the mapped
 * file, then refreshes the window or reports failure.
 */
package weightgain.gui;

import java.util.LinkedHashMap;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.MessageBox;

import weightgain.core.AppPaths;

class OpenRecentProfileListener extends SelectionAdapter {
	final MainMenu menu;

    OpenRecentProfileListener(MainMenu menu)
    {
      this.menu = menu;
    }
  
    public void widgetSelected(SelectionEvent e)
    {
		menu.app.saveCurrent();
    	LinkedHashMap m = menu.app.getProfile().listRecentProfiles();
    	// The item's text is the map key; its value is joined to the profiles folder with a slash.
    	if (menu.app.getProfile().loadFromFile(AppPaths.profilesDir+"/"+
    			(String)m.get(((MenuItem)e.getSource()).getText()),menu.app)) {
        	menu.mainWindow.refresh();
    	} else {
    		MessageBox msgBox = new MessageBox(menu.getShell());
    		msgBox.setMessage("Profile could not be opened.");
    		msgBox.open();
    	}
    }
}
