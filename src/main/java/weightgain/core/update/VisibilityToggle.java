package weightgain.core.update;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;

public class VisibilityToggle {
	Button button;
	private boolean visible = false;

	public synchronized void setVisible(boolean visible) {
		this.visible = visible;

		if (button != null) {
			// SWT widgets may only be touched on the UI thread; without a button only the flag is
			// kept.
			Display.getDefault().asyncExec(new VisibilityTask(this, visible));
		}
	}

	/**
	 * The checker may have stored a visibility before the window existed, so it is applied here.
	 */
	public synchronized void setButton(Button button) {
		this.button = button;
		button.setVisible(visible);
	}

}
