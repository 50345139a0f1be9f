/*
 * Lets the user pick a .wmp file from the profiles folder and loads it. On success the main window
 * is refreshed; on failure a message box is shown.
 */
package weightgain.gui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.MessageBox;

import weightgain.core.AppPaths;

class OpenProfileListener extends SelectionAdapter {
	final MainMenu menu;

	OpenProfileListener(MainMenu menu)
	{
	this.menu = menu;
	}
  
    public void widgetSelected(SelectionEvent e)
    {
    	FileDialog fd = new FileDialog(menu.getShell(), SWT.OPEN);
        fd.setFilterNames(new String[] { "Weight Management Profile (*.wmp)" });
        fd.setFilterExtensions(new String[] { "*.wmp" });
        fd.setFilterPath(AppPaths.profilesDir);
        String fileName = fd.open();
        
        // saveCurrent runs once the dialog closes, whether or not a file was chosen, and always
        // before any load.
        menu.app.saveCurrent();
        
        if (fileName != null) { 
	        if (menu.app.getProfile().loadFromFile(fileName,menu.app)) {
	        	menu.mainWindow.refresh();
        	} else {
        		MessageBox msgBox = new MessageBox(menu.getShell());
        		msgBox.setMessage("Profile could not be opened.");
        		msgBox.open();
        	}
        }
    }
}
