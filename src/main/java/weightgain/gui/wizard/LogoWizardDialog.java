/*
 * A wizard dialog that replaces the window icon with the application's small logo once the dialog
 * shell exists.
 */
package weightgain.gui.wizard;

import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;

import weightgain.gui.MainWindow;
import util.graphics.GraphicsUtil;

/**
 * Just change the icon on the wizard dialog 
 */
public class LogoWizardDialog extends WizardDialog {
	
	public LogoWizardDialog(Shell parentShell, IWizard newWizard) {
		super(parentShell, newWizard);
	}

	@Override
	public void create() {
		// The shell is built inside super.create, so the icon can only be set after that call.
		super.create();
		getShell().setImage(GraphicsUtil.loadImage(MainWindow.class, "/weightgain/icons/e_logo_small_16x16.png"));
	}
}
