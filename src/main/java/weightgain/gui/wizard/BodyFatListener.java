/*
 * Handles the estimate body fat button. When the page's checks pass and its inputs have been
 * stored in the shared estimator, it computes body fat and shows the result.
 */
package weightgain.gui.wizard;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import weightgain.core.measurements.Measurement;

/**
 * Response to the estimate body fat button
 */
class BodyFatListener extends SelectionAdapter 
{
	final MeasurementsPage page;

	BodyFatListener(MeasurementsPage page) {
		this.page = page;
	}
	
	public void widgetSelected(SelectionEvent e) {				

		if (page.canEstimateBodyFat()) {
			page.estimator.calculateBodyFat(page.profile);
			page.bodyFatText.setText(page.estimator.getValueText(Measurement.BodyFat));
		}
	}
}
