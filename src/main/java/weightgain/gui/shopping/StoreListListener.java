package weightgain.gui.shopping;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class StoreListListener extends SelectionAdapter {

	final StoreSelectionDialog dialog;

	StoreListListener(final StoreSelectionDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Shows the description of the site just selected.
	 */
	public void widgetSelected(final SelectionEvent event) {
		this.dialog.showDescription();
	}
}
