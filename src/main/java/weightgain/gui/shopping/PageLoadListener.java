package weightgain.gui.shopping;

import org.eclipse.swt.browser.ProgressEvent;
import org.eclipse.swt.browser.ProgressListener;

/**
 * Runs on each completed load. It fills the list page or enables navigation for other sites.
 */
class PageLoadListener implements ProgressListener {

	final ShoppingListPanel panel;

	PageLoadListener(final ShoppingListPanel panel) {
		this.panel = panel;
	}

	public void completed(final ProgressEvent event) {
		// A load that ends while the window closes has no buttons left to update.
		if (this.panel.backButton.isDisposed()) {
			return;
		}
		// Passes listHtml and the food database XML to the page function dSL as single-quoted
		// script literals. Newlines, tabs, carriage returns and apostrophes are removed from the
		// database XML.
		if (this.panel.browser.getUrl().endsWith(
				this.panel.tableHtmlPath.substring(1))) {
			// Populate table if at correct URL
			this.panel.browser
					.execute("dSL('"
							+ this.panel.listHtml
							+ "', '"
							+ this.panel.app.getFoodDatabase()
							.getFoodGroupsXml()
							.replaceAll("\n", "")
							.replaceAll("\t",
									"")
									.replaceAll("\r",
											"")
											.replaceAll("'",
													"")
													+ "');"
					);
			// On the list page, Back and Refresh are disabled and Forward follows the browser
			// history.
			this.panel.backButton.setEnabled(false);
			this.panel.printButton.setToolTipText("Print Shopping List");
			if (this.panel.browser.isForwardEnabled()) {
				this.panel.forwardButton.setEnabled(true);
			} else {
				this.panel.forwardButton.setEnabled(false);
			}
			this.panel.refreshButton.setEnabled(false);

			// if set allow online shopping
			if (this.panel.onlineShopping) {
				// Cleared here, so store selection opens once for each list generated to shop
				// online, not again when Back or Forward reloads the list page.
				this.panel.onlineShopping = false;
				this.panel.shopOnline();
			System.out.println("setupOnlinShopping ");
			}
		} else {
			this.panel.backButton.setEnabled(true);
			this.panel.printButton.setToolTipText("Print Webpage");
			if (this.panel.browser.isForwardEnabled()) {
				this.panel.forwardButton.setEnabled(true);
			} else {
				this.panel.forwardButton.setEnabled(false);
			}
			this.panel.refreshButton.setEnabled(true);
		}
	}

	public void changed(final ProgressEvent event) {
	}
}
