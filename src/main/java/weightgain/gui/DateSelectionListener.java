/*
 * Shows the date a TCalendar reports as selected in a Label, using the given DateFormat. The event
 * source is cast to TCalendar; its year, month and day go into a fresh Calendar, and the label's
 * parent is laid out again so the new text width applies.
 */
package weightgain.gui;

import java.text.DateFormat;
import java.util.Calendar;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Label;

final class DateSelectionListener extends SelectionAdapter {
    private final Label label;
    private final DateFormat format;
    
    DateSelectionListener(Label l, DateFormat format) {
        label = l;
        this.format = format;
    }
    
    @Override
    public void widgetSelected(SelectionEvent e) {
        TCalendar calendar = (TCalendar) e.getSource();

        Calendar date = Calendar.getInstance();
        date.set(Calendar.YEAR, calendar.getYear());
        date.set(Calendar.MONTH, calendar.getMonth());
        date.set(Calendar.DATE, calendar.getDay());

        label.setText(format.format(date.getTime()));
        label.getParent().layout();        
    }
}
