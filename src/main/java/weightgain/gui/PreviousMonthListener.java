/*
 * Subtracts one from TCalendar's month on selection, then calls refreshCalendar; month 0 becomes
 * -1 here, as no wrapping is done in this class.
 */
package weightgain.gui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class PreviousMonthListener extends SelectionAdapter {
    private final TCalendar calendar;

    PreviousMonthListener(TCalendar c) {
        calendar = c;
    }
    
    @Override
    public void widgetSelected(SelectionEvent e) {
        calendar.month--;
        calendar.refreshCalendar();
    }
}
