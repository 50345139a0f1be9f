/*
 * Points the panel's embedded browser at the fixed forum groups page when the forum button is
 * pressed, replacing whatever page is shown.
 */
package weightgain.gui.online;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ForumButtonListener extends SelectionAdapter {

	final OnlineServicesPanel panel;

	ForumButtonListener(OnlineServicesPanel panel) {
		this.panel = panel;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		panel.browser.setUrl("http://www.forums-host.example/groups/");
	
	}
}
