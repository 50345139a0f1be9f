/*
 * Handles the online-shopping button. On the list page or a blank page, it starts store selection
 * from the list already shown. Elsewhere it offers to regenerate a list first.
 */
package weightgain.gui.shopping;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class OnlineListener extends SelectionAdapter {

	final ShoppingListPanel panel;

	OnlineListener(final ShoppingListPanel panel) {
		this.panel = panel;
	}

	public void widgetSelected(final SelectionEvent event) {
		if (this.panel.browser.getUrl().endsWith(
				this.panel.tableHtmlPath.substring(1))
				|| this.panel.browser.getUrl().equals("about:blank")) {
			this.panel.shopOnline();
		} else {
			if (MessageDialog
					.openQuestion(
							this.panel.getShell(),
							"Re-Generate Shopping List",
							"Are you sure you was to re-generate the shopping?\nYour current shopping progress will be lost!")) {
				// Passing true sets onlineShopping. Once dates are chosen and the list page
				// finishes loading, PageLoadListener calls shopOnline automatically.
				this.panel.generateList(true);
			}
		}
	}
}
