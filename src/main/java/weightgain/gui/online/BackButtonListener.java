/*
 * Leaves the online view by making the stored back panel the top control of the shared stack
 * layout, then laying out the shell again.
 */
package weightgain.gui.online;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class BackButtonListener extends SelectionAdapter {

	final OnlineServicesPanel panel;

	BackButtonListener(OnlineServicesPanel panel) {
		this.panel = panel;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		panel.stackLayout.topControl = panel.backPanel;
		panel.getShell().layout();
	}
}
