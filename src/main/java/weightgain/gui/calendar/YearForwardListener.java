/*
 * Moves the panel's selected date forward one year and redraws the grid when "Year >>" is pressed.
 */
package weightgain.gui.calendar;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class YearForwardListener extends SelectionAdapter {
	final CalendarPanel panel;
	
	YearForwardListener(CalendarPanel panel) {
		this.panel = panel;
	}

	public void widgetSelected(SelectionEvent e) {
		panel.nextYear();
	}


}
