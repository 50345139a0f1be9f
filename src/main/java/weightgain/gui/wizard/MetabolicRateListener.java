/*
 * Handles the estimate metabolic rate button. If canEstimateMetabolicRate passes, which also
 * copies the page inputs into the estimator, it computes the rate from the profile and fills the
 * rate field.
 */
package weightgain.gui.wizard;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import weightgain.core.measurements.Measurement;

/**
 * Response to the estimate metabolic rate button
 */
class MetabolicRateListener extends SelectionAdapter 
{
	final MeasurementsPage page;

	MetabolicRateListener(MeasurementsPage page) {
		this.page = page;
	}
	
	public void widgetSelected(SelectionEvent e) {

		if (page.canEstimateMetabolicRate()) {
	    	page.estimator.calculateMetabolicRate(page.profile);
			page.metabolicRateText.setText(page.estimator.getValueText(Measurement.MetabolicRate));
		}
	}
}
