/*
 * Re-validates the measurements page whenever a gender radio button is selected, enabling or
 * disabling completion from the result of validateBasics.
 */
package weightgain.gui.wizard;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * Handle validation of the measurement page when items change 
 */
class MeasurementsSelectionListener implements SelectionListener {
	
	final MeasurementsPage page;

	MeasurementsSelectionListener(MeasurementsPage page) {
		this.page = page;
	}

	/**
	 * Only plain selection triggers validation; default selection is ignored below.
	 */
	public void widgetSelected(SelectionEvent e) {
		page.setPageComplete(page.validateBasics());
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	public void widgetDefaultSelected(SelectionEvent e) {
	}
}
