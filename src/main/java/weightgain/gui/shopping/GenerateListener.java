/*
 * Handles the Generate Shopping List button by starting a new date-range list through the panel.
 * It asks for confirmation first when the browser has left the list page, since generating reloads
 * the browser.
 */
package weightgain.gui.shopping;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class GenerateListener extends SelectionAdapter {

	final ShoppingListPanel panel;

	GenerateListener(final ShoppingListPanel panel) {
		this.panel = panel;
	}

	public void widgetSelected(final SelectionEvent event) {
		// reset table and go to date selection dialog
		if (this.panel.browser.getUrl().endsWith(
				this.panel.tableHtmlPath.substring(1))
				|| this.panel.browser.getUrl().equals("about:blank")) {
			// The browser is on the list page itself or blank, so there is nothing to leave and no
			// question is asked.
			this.panel.generateList(false);
		} else {
			// A No answer or closing the question leaves the current page untouched.
			if (MessageDialog
					.openQuestion(
							this.panel.getShell(),
							"Re-Generate Shopping List",
							"Are you sure you was to re-generate the shopping?\nYour current shopping progress will be lost!")) {
				this.panel.generateList(false);
			}
		}
	}
}
