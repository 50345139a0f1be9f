/*
 * Stores the shell's bounds under the dialog's settings key whenever the shell is resized, so the
 * next open with that key can restore the size.
 */
package weightgain.gui.dialogs;

import java.util.Properties;

import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.widgets.Shell;

import weightgain.gui.WindowSettings;

class ShellResizeListener extends ControlAdapter {
	final Shell shell;
	final Properties properties;
	final String settingsKey;
	final PersistentDialog owner;
	
	ShellResizeListener(final PersistentDialog d, final Shell s, final Properties p, final String k) {
		this.owner = d;
		this.shell = s;
		this.properties = p;
		this.settingsKey = k;
	}

	/**
	 * RecipeDialog.isResizable returns true, so resizes made by the user reach this handler.
	 */
	public void controlResized(final ControlEvent e) {
		WindowSettings.saveShellBounds(shell, properties, settingsKey);
	}
}
