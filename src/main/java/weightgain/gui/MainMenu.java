/*
 * Builds the menu bar with Profile, Settings and Help cascades, wiring each item to a listener
 * that receives this menu. Those listeners reach the window, controller and shell through the
 * mainWindow and app fields and getShell, so the constructor sets both fields before createMenus
 * runs. The recent profiles sit between two separators in the Profile menu. They are read once,
 * when the menu is built.
 */
package weightgain.gui;

import java.util.Iterator;
import java.util.LinkedHashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;

import weightgain.core.AppController;

public class MainMenu extends Menu {
	
	MainWindow mainWindow;
	AppController app;
	
	public MainMenu(MainWindow mainWindow, AppController app, Shell parent, int style) {
		super(parent, style);
		this.mainWindow = mainWindow;
		this.app = app;
		createMenus();
	}



	/**
	 * SWT raises an error when a subclass of a widget class such as Menu is created unless
	 * checkSubclass is overridden; this empty override permits MainMenu.
	 */
	protected void checkSubclass() {
		// Allow subclassing
	}
		
	private void createMenus(){
				
        MenuItem profileItem = new MenuItem(this, SWT.CASCADE);
        profileItem.setText("Profile");
            	
	    Menu fileMenu = new Menu(profileItem);
	    profileItem.setMenu(fileMenu);
	        
	    MenuItem newItem = new MenuItem(fileMenu, SWT.NONE);
	    newItem.addSelectionListener(new NewProfileListener(this));
	    newItem.setText("New");	        
	        
	    MenuItem openItem = new MenuItem(fileMenu, SWT.NONE);
	    openItem.addSelectionListener(new OpenProfileListener(this));
	    openItem.setText("Open");
	        
	    new MenuItem(fileMenu, SWT.SEPARATOR);

		// Each map key becomes an item's text in the map's iteration order.
		// OpenRecentProfileListener looks the clicked text up in this map again to find the file,
		// so the text must match the key exactly.
		LinkedHashMap m = app.getProfile().listRecentProfiles();

    	Iterator i = m.keySet().iterator();
	    
		MenuItem[] recentProfiles = new MenuItem[m.keySet().size()];
		int j = 0;
		while (i.hasNext()) {
			String profile = (String)i.next();
		    recentProfiles[j] = new MenuItem(fileMenu, SWT.NONE);
		    recentProfiles[j].setText(profile);
		    recentProfiles[j].addSelectionListener(new OpenRecentProfileListener(this));
		    j++;
		}
		    
		new MenuItem(fileMenu,SWT.SEPARATOR);
	        
	    MenuItem exitItem = new MenuItem(fileMenu, SWT.NONE);
	    exitItem.addSelectionListener(new ExitListener(this));
	    exitItem.setText("Exit");
		        
        MenuItem settingsItem = new MenuItem(this, SWT.CASCADE);
        settingsItem.setText("Settings");
            	
	    Menu settingsMenu = new Menu(settingsItem);
	    settingsItem.setMenu(settingsMenu);
	    
	    MenuItem settingsEditorItem = new MenuItem(settingsMenu, SWT.NONE);
	    settingsEditorItem.setText("Preferences");
	    settingsEditorItem.addSelectionListener(new PreferencesSelectionListener(this));
	    
        MenuItem helpItem = new MenuItem(this, SWT.CASCADE);
        helpItem.setText("Help");
            	
	    Menu helpMenu = new Menu(helpItem);
	    helpItem.setMenu(helpMenu);
	    MenuItem helpDonationsItem = new MenuItem(helpMenu, SWT.NONE);
		helpDonationsItem.addSelectionListener(new OpenDonationListener(this));
		helpDonationsItem.setText("Support us with a Donation");
	    new MenuItem(helpMenu, SWT.SEPARATOR);
	    MenuItem helpUserManualItem = new MenuItem(helpMenu, SWT.NONE);
	    helpUserManualItem.setText("eFit User Guide");
	    helpUserManualItem.addSelectionListener(new OpenHelpPdfListener(this));
	    MenuItem helpContactUsItem = new MenuItem(helpMenu, SWT.NONE);
	    helpContactUsItem.addSelectionListener(new OpenContactPageListener(this));
	    helpContactUsItem.setText("Feedback / Report bug");
	    MenuItem helpAboutItem = new MenuItem(helpMenu, SWT.NONE);
	    helpAboutItem.addSelectionListener(new OpenAboutListener(this));
	    helpAboutItem.setText("About");
	
	



	}
	

}
