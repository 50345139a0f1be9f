/*
 * Stand-in for LayoutStyle of the SWT GroupLayout library (org.eclipse.swt.layout.grouplayout),
 * which no package registry serves. Written for this project from how MeasurementsPage calls it.
 */
package org.eclipse.swt.layout.grouplayout;

/**
 * Kinds of preferred gap between two neighbouring controls.
 */
public class LayoutStyle {

	/** Controls that belong together, such as a label and its field. */
	public static final int RELATED = 0;

	/** Controls that are not logically related. */
	public static final int UNRELATED = 1;

	static int gap(int type) {
		return type == RELATED ? 6 : 12;
	}
}
