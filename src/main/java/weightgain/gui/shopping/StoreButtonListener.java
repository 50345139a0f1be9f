package weightgain.gui.shopping;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class StoreButtonListener extends SelectionAdapter {

	final StoreSelectionDialog dialog;

	final boolean editing;

	StoreButtonListener(final StoreSelectionDialog dialog, boolean editing) {
		this.dialog = dialog;
		this.editing = editing;
	}

	/**
	 * Add opens the website dialog empty; Edit opens it on the selected site.
	 */
	public void widgetSelected(final SelectionEvent event) {
		this.dialog.editSite(this.editing);
	}
}
