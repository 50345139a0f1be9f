/*
 * Refresh button handler: reloads the page currently shown in the panel's embedded browser.
 */
package weightgain.gui.shopping;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class RefreshListener extends SelectionAdapter {

	final ShoppingListPanel panel;

	RefreshListener(final ShoppingListPanel panel) {
		this.panel = panel;
	}

	public void widgetSelected(final SelectionEvent event) {
		this.panel.browser.refresh();
	}
}
