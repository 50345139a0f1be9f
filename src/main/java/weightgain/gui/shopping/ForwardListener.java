/*
 * Toolbar Forward button handler: moves the panel's embedded browser one page forward in its
 * history.
 */
package weightgain.gui.shopping;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ForwardListener extends SelectionAdapter {

	final ShoppingListPanel panel;

	ForwardListener(final ShoppingListPanel panel) {
		this.panel = panel;
	}

	public void widgetSelected(final SelectionEvent event) {
		this.panel.browser.forward();
	}
}
