/*
 * Forwards the embedded browser's load progress to the shopping list table and resets that display
 * when a load completes.
 */
package weightgain.gui.shopping;

import org.eclipse.swt.browser.ProgressEvent;
import org.eclipse.swt.browser.ProgressListener;

class PageProgressListener implements ProgressListener {

	final ShoppingListPanel panel;

	PageProgressListener(final ShoppingListPanel panel) {
		this.panel = panel;
	}

	public void changed(final ProgressEvent event) {
		this.panel.listTable.updateProgress(event);
	}

	public void completed(final ProgressEvent event) {
		this.panel.listTable.resetProgress();
	}
}
