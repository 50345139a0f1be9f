/*
 * Builds GridData objects for common grid layout cases, returning a new instance on each call.
 * Each variant sets FILL alignment and grabs excess space on the axes it stretches, and the
 * height, span and hint variants add their values on top of that.
 */
package weightgain.gui.editor;

import org.eclipse.swt.layout.GridData;

/**
 * Static class to provide specific GridData layout objects.
 */

public class GridDataFactory {

	public static GridData fillHorizontal() {
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		return data;
	}
	
	public static GridData fillHorizontalWithHeight(final int height) {
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		data.heightHint = height;
		return data;
	}
	
	public static GridData fillBoth() {
		GridData data = new GridData();
		data.verticalAlignment = GridData.FILL;
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		return data;
	}
	
	public static GridData fillVertical() {
		GridData data = new GridData();
		data.verticalAlignment = GridData.FILL;
		data.grabExcessVerticalSpace = true;
		
		return data;
	}
	
	/**
	 * Fills and grabs both axes while spanning horizSpan columns and vertSpan rows, with the hints
	 * as preferred size; for example, fillSpan(2, 1, 100, 40) covers two columns and one row and
	 * asks for 100 by 40 pixels.
	 */
	public static GridData fillSpan(
			final int horizSpan,
			final int vertSpan,
			final int widthHint,
			final int heightHint) {
		
		GridData data = new GridData();
		data.verticalAlignment = GridData.FILL;
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		data.verticalSpan = vertSpan;
		data.horizontalSpan = horizSpan;
		data.heightHint = heightHint;
		data.widthHint = widthHint;
		
		return data;
	}
	
	public static GridData horizontalSpan(final int span) {
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		data.horizontalSpan = span;
		return data;
	}
}
