/*
 * Moves the panel's selected date back one month and redraws the grid when "< Month" is pressed.
 */
package weightgain.gui.calendar;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class MonthBackListener extends SelectionAdapter {
	final CalendarPanel panel;
	
	MonthBackListener(CalendarPanel panel) {
		this.panel = panel;
	}

	public void widgetSelected(SelectionEvent e) {
		panel.previousMonth();
	}


}
