/*
 * Moves the panel's selected date back one year and redraws the month grid when "<< Year" is
 * pressed.
 */
package weightgain.gui.calendar;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class YearBackListener extends SelectionAdapter {
    final CalendarPanel panel;

    YearBackListener( CalendarPanel panel ) {
        this.panel = panel;
    }

    public void widgetSelected( SelectionEvent e ) {
        panel.previousYear();
    }


}
