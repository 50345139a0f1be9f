/*
 * Moves the panel's selected date forward one month and redraws the grid when "Month >" is
 * pressed.
 */
package weightgain.gui.calendar;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class MonthForwardListener extends SelectionAdapter {
	final CalendarPanel panel;
	
	MonthForwardListener(CalendarPanel panel) {
		this.panel = panel;
	}

	public void widgetSelected(SelectionEvent e) {
		panel.nextMonth();
	}


}
