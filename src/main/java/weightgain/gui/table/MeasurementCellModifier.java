package weightgain.gui.table;

import java.util.ArrayList;

import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Item;

import weightgain.core.measurements.BodyCompositionCalculator;
import weightgain.core.measurements.Measurement;

/**
 * Edits rows of the measurements table. Each row is a list of label, previous, current and
 * difference values, and only "curr" (index 2) is editable.
 */
public class MeasurementCellModifier implements ICellModifier 
{
	private BodyCompositionCalculator model;
	private Viewer viewer;

	public MeasurementCellModifier( BodyCompositionCalculator model, Viewer viewer ) 
	{
		this.model = model;
		this.viewer = viewer;		
	}

	public boolean canModify( Object element, String property ) 
	{
		// Only the curr column is editable
		if( property.equals( "curr" ) ) 
		{
			return true;
		} 
		else 
		{
			return false;
		}
	}

	/**
	 * Get value to be edited in the TableViewer
	 * 
	 * @return Object
	 */
	public Object getValue( Object element, String property ) 
	{
		// Return the current value of the row that has been clicked.
		return( ( ArrayList ) element ).get( 2 );
	}

	/**
	 * Modify element in the TableViewer
	 */
	public void modify( Object element, String property, Object value ) 
	{
		// The element may be the table item; its data holds the row.
		if( element instanceof Item ) 
		{
			Item item = ( Item ) element;
			element = item.getData( );
		}
		
		// A cleared cell keeps the value it had.
		if( value != null && !value.equals( "" ) ) 
		{			
			// Set the new value on the item
			ArrayList list = (ArrayList) element;
			String label = (String) list.get( 0 );							
			
			// get measurement
			
			Measurement measurement = Measurement.valueOf( label.replaceAll( " ", "" ) );	
			// The value arrives as the editor's text.
			double d = Double.valueOf( (String) (value ) ) .doubleValue( );
		
			model.setValue( measurement, d );
			// Force the viewer to refresh
			viewer.refresh( );
		}
	}
}
