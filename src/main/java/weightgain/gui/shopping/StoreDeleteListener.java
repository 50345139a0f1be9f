/*
 * Forwards each press of the store dialog's Delete button to deleteSite, which asks for
 * confirmation before removing the selected site.
 */
package weightgain.gui.shopping;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class StoreDeleteListener extends SelectionAdapter {

	final StoreSelectionDialog dialog;

	StoreDeleteListener(final StoreSelectionDialog dialog) {
		this.dialog = dialog;
	}

	public void widgetSelected(final SelectionEvent event) {
		// With no site selected, or the confirmation declined, nothing is deleted and the list is
		// not reloaded.
		this.dialog.deleteSite();
	}
}
