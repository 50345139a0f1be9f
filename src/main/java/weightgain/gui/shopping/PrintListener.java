/*
 * Print button handler. It runs the page's print script on whatever page the browser shows, either
 * the generated list or a store site.
 */
package weightgain.gui.shopping;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class PrintListener extends SelectionAdapter {

	final ShoppingListPanel panel;

	PrintListener(final ShoppingListPanel panel) {
		this.panel = panel;
	}


	public void widgetSelected(final SelectionEvent event) {
		// print webpage
		this.panel.browser.execute("window.print()");
	}
}
