/*
 * Picking a start date selects the start-date radio button and clears Today, because SWT's
 * setSelection does not clear the sibling radio button.
 */
package weightgain.gui.shopping;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class StartDateListener extends SelectionAdapter {

	final DateRangeDialog dialog;

	StartDateListener(final DateRangeDialog dialog) {
		this.dialog = dialog;
	}

	public void widgetSelected(final SelectionEvent event) {
		this.dialog.startDateButton.setSelection(true);
		this.dialog.todayButton.setSelection(false);
	}
}
