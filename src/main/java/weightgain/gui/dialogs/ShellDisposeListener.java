/*
 * Writes the window settings through WindowSettings.saveSettings when the dialog's shell is
 * disposed. PersistentDialog.open registers it, and unlike the move and resize listeners it passes
 * no settings key.
 */
package weightgain.gui.dialogs;

import java.util.Properties;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

import weightgain.gui.WindowSettings;

class ShellDisposeListener implements Listener {
	final Shell shell;
	final Properties properties;
	final PersistentDialog owner;
	
	ShellDisposeListener(final PersistentDialog d, final Shell s, final Properties p) {
		this.owner = d;
		this.shell = s;
		this.properties = p;
	}
	
	public void handleEvent(final Event e) {
    	WindowSettings.saveSettings(this.shell, this.properties);
	}
}
