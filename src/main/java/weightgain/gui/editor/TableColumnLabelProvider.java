/*
 * Labels the table rows built from Measure objects: column 0 shows the unit modifier and column 2
 * the grams, both through Double.toString, and column 1 shows the description. Any other column
 * gets an empty string, and no column has an image.
 */
package weightgain.gui.editor;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

import weightgain.core.food.Measure;

/**
 * Provides table column information from a Measure.
 */

public class TableColumnLabelProvider extends LabelProvider implements ITableLabelProvider {

	public Image getColumnImage(final Object element, final int columnIndex) {
		return null;
	}
	
	public String getColumnText(final Object element, final int columnIndex) {
		String measureText;
		switch (columnIndex) {
			case 0: measureText = Double.toString((((Measure)element).getUnitMod()));
							break;
			case 1: measureText = ((Measure)element).getDescription();
							break;
			case 2: measureText = Double.toString(((Measure)element).getGrams());
							break;
			default: measureText = "";
		}
		return measureText;
	}
}
