/*
 * Records the shell's state under the dialog's settings key each time the shell moves.
 * PersistentDialog.open attaches it to the shell after loading the saved settings for that key.
 */
package weightgain.gui.dialogs;

import java.util.Properties;

import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.widgets.Shell;

import weightgain.gui.WindowSettings;

/**
 * Saves dialog's state attributes when it is moved
 */
class ShellMoveListener extends ControlAdapter {
	final Shell shell;
	final Properties properties;
	final String settingsKey;
	final PersistentDialog owner;
	
	ShellMoveListener(final PersistentDialog d, final Shell s, final Properties p, final String k) {
		this.owner = d;
		this.shell = s;
		this.properties = p;
		this.settingsKey = k;
	}
	
	/**
	 * Calls saveShellState, unlike the resize listener, which calls saveShellBounds.
	 */
	public void controlMoved(final ControlEvent e) {
		WindowSettings.saveShellState(shell, properties, settingsKey);
	}
}
