/*
 * Forwards every key press on the calendar canvas to CalendarCanvas.handleKey, which holds all
 * keyboard navigation and selection logic.
 */
package weightgain.gui;

import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

class CalendarKeyListener extends KeyAdapter {
    private final TCalendar calendar;
    private final CalendarCanvas canvas;

    CalendarKeyListener(CalendarCanvas c, TCalendar calendar) {
        canvas = c;
        this.calendar = calendar;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        canvas.handleKey(e);
    }
}
