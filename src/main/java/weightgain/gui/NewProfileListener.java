package weightgain.gui;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import weightgain.gui.wizard.LogoWizardDialog;
import weightgain.gui.wizard.ProfileWizard;

class NewProfileListener extends SelectionAdapter { 
	final MainMenu menu;

    NewProfileListener(MainMenu menu)
    {
      this.menu = menu;
    }
  
    /**
     * The new profile's day is loaded and the window refreshed only when the wizard finishes with OK.
     * Cancelling does neither.
     */
    public void widgetSelected(SelectionEvent e)
    {
    	if ((new LogoWizardDialog(menu.getShell(), new ProfileWizard(menu.app))).open() == Window.OK) {
			menu.app.reloadDay();
			menu.mainWindow.refresh();
		}    	
    }
}
