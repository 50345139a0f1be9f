/*
 * Subtracts one from TCalendar's year on selection, leaving month and day as they are, then calls
 * refreshCalendar so the display follows.
 */
package weightgain.gui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class PreviousYearListener extends SelectionAdapter {
    private final TCalendar calendar;

    PreviousYearListener(TCalendar c) {
        calendar = c;
    }
    
    @Override
    public void widgetSelected(SelectionEvent e) {
        calendar.year--;
        calendar.refreshCalendar();
    }
}
