/*
 * Picking a finish date selects the finish radio button and clears "All items after start date",
 * because SWT's setSelection does not clear the sibling radio button.
 */
package weightgain.gui.shopping;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class FinishDateListener extends SelectionAdapter {

	final DateRangeDialog dialog;

	FinishDateListener(final DateRangeDialog dialog) {
		this.dialog = dialog;
	}

	public void widgetSelected(final SelectionEvent event) {
		this.dialog.finishDateButton.setSelection(true);
		this.dialog.allAfterButton.setSelection(false);
	}
}
