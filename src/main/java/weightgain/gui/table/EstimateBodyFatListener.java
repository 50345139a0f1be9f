/*
 * Forwards a button selection to the panel's body-fat estimate, which either reports missing
 * inputs or recalculates and redraws the table.
 */
package weightgain.gui.table;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class EstimateBodyFatListener extends SelectionAdapter
{
	final MeasurementsPanel panel;
	
	EstimateBodyFatListener( MeasurementsPanel panel )
	{
		super( );
		this.panel = panel;
	}
	
	public void widgetSelected( SelectionEvent e ) 
	{
		panel.estimateBodyFat( );
	}
}
