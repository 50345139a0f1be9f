/*
 * Toolbar Back button handler: moves the panel's embedded browser one page back in its history.
 */
package weightgain.gui.shopping;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class BackListener extends SelectionAdapter {

	final ShoppingListPanel panel;

	BackListener(final ShoppingListPanel panel) {
		this.panel = panel;
	}

	public void widgetSelected(final SelectionEvent event) {
		this.panel.browser.back();
	}
}
