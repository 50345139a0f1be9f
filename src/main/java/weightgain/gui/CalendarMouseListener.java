/*
 * Passes each mouse-button press on the calendar canvas to CalendarCanvas.handleMouse, which turns
 * the click position into a selected day.
 */
package weightgain.gui;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

class CalendarMouseListener extends MouseAdapter {
    private final TCalendar calendar;
    private final CalendarCanvas canvas;

    CalendarMouseListener(CalendarCanvas c, TCalendar calendar) {
        canvas = c;
        this.calendar = calendar;
    }

    @Override
    public void mouseDown(MouseEvent e) {
        canvas.handleMouse(e);
    }
}
