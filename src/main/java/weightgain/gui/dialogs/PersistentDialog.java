package weightgain.gui.dialogs;

import java.util.Properties;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;

import weightgain.gui.WindowSettings;

/**
 * Extends Dialog and adds functionality for persistent window control - see WindowSettings class
 */
public abstract class PersistentDialog extends Dialog {
	
	/** user settings */
    protected Properties properties;
    
    /** key of this dialog */
    private String settingsKey;
  
    /**
     * Constructor saves the dialog key for future use.
     * @param parentShell   parent shell
     * @param properties    application settings
     * @param settingsKey   key identifying this dialog in the properties
     */
    protected PersistentDialog(final Shell parentShell, final Properties properties, final String settingsKey) {
        super(parentShell);
		this.settingsKey = settingsKey;
        this.properties = properties;
    }

    
    /**
     * Opens dialog and attaches listeners
     */
    @Override
    public int open() {
        // The shell must exist before stored settings and listeners can be attached, so it is
        // created here. super.open() then reuses it instead of creating a second shell.
        if (getShell() == null)
            create();
            
        attachWindowListeners(getShell(), properties, settingsKey);
        return super.open();
    }

    /**
     * Attaches the listeners that save window changes in the properties.
     * @param shell         dialog's shell
     * @param properties    user settings
     * @param settingsKey   key indentifying this dialog in the properties
     */
    private void attachWindowListeners(final Shell shell, final Properties properties, final String settingsKey) {
    	// Settings are loaded before the listeners exist, so applying them is not reported back to
    	// any listener.
    	WindowSettings.loadShellSettings(shell, properties, settingsKey);
        // Dispose saves the settings without the dialog key. Resize and move save only this
        // dialog's values under its key.
        shell.addListener(SWT.Dispose, new ShellDisposeListener(this, shell, properties));
        shell.addControlListener(new ShellResizeListener(this, shell, properties, settingsKey));
        shell.addControlListener(new ShellMoveListener(this, shell, properties, settingsKey));
    }
    
}
