/*
 * Turns the viewer input into table rows: getElements casts the input to
 * BodyCompositionCalculator, keeps it in the model field and returns its toTableRows(); any other
 * input type makes the cast fail.
 */
package weightgain.gui.table;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

import weightgain.core.measurements.BodyCompositionCalculator;

public class MeasurementContentProvider implements IStructuredContentProvider
{
	private BodyCompositionCalculator model;
		
	public MeasurementContentProvider() {
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.IStructuredContentProvider#getElements(java.lang.Object)
	 */
	public Object[] getElements( Object inputElement ) {
		
		model = (BodyCompositionCalculator) inputElement;
		return model.toTableRows( );
		
	}


	public void dispose()
	{

	}


	public void inputChanged( Viewer viewer, Object oldInput, Object newInput ) 
	{
		
	}
}
