/*
 * Renders each measurement row, a list of column strings, for the table. The text of column n is
 * element n of the row, and column 0 also gets an icon and a bold 8-point font.
 */
package weightgain.gui.table;

import java.util.ArrayList;

import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableFontProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;

import util.graphics.GraphicsUtil;
import weightgain.core.measurements.Measurement;

public class MeasurementLabelProvider implements ITableFontProvider, ITableLabelProvider
{
	/**
	 * Gets the image.
	 * 
	 * @param object the table row
	 * @param column the column index
	 * 
	 * @return image
	 */
	public Image getColumnImage( Object object, int column ) 
	{
		ArrayList list = (ArrayList) object;		
		// only the first column shows the measurement icon
		if( column == 0 )
		{
			String label = (String) list.get( 0 );	
			// Spaces are removed from the label to find the Measurement constant, so a label "Body
			// Fat" would look up BodyFat; a label with no matching constant makes valueOf throw
			// IllegalArgumentException.
			Measurement m = Measurement.valueOf( label.replaceAll( " ", "" ) );
			return GraphicsUtil.loadImage( MeasurementsPanel.class, m.getIconPath( ) );
		}		
		return null;
	}

	public String getColumnText( Object object, int column ) 
	{
		ArrayList list = (ArrayList) object;	
		return (String) list.get( column );
	}
		
	public boolean isLabelProperty( Object element, String property )
	{
		return false;
	}
	
	
	public void dispose( )
	{
		
	}
	

	public void addListener(ILabelProviderListener listener)
	{
		
	}


	public void removeListener( ILabelProviderListener listener )
	{
			
	}
	
	public Font getFont(Object element, int columnIndex)
	{
		// Returning null leaves the other columns with the table's default font.
		if ( columnIndex == 0  )
			return GraphicsUtil.createFont( "", 8, SWT.BOLD );
		else
			return null; 
	}
}
