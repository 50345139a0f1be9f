package weightgain.gui.wizard;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

/**
 * Handle validation of the measurement page when items change 
 */
class MeasurementsModifyListener implements ModifyListener {
	
	final MeasurementsPage page;

	MeasurementsModifyListener(MeasurementsPage page) {
		this.page = page;
	}

	public void modifyText(ModifyEvent e) {
		// Date and text changes rerun the basic checks and set Finish enablement from them.
		page.setPageComplete(page.validateBasics());
	}
}
