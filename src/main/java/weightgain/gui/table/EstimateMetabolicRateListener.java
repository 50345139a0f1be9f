/*
 * Forwards a button selection to the panel's metabolic-rate estimate, which either reports a
 * missing weight or recalculates and redraws the table.
 */
package weightgain.gui.table;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class EstimateMetabolicRateListener extends SelectionAdapter 
{
	final MeasurementsPanel panel;
	
	EstimateMetabolicRateListener( MeasurementsPanel panel ) 
	{
		super( );
		this.panel = panel;
	}
	public void widgetSelected( SelectionEvent e ) 
	{
		panel.estimateMetabolicRate( );
	}
}
