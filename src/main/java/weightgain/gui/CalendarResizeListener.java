/*
 * Asks the calendar canvas for a full repaint on each resize, since the canvas is created with
 * NO_REDRAW_RESIZE and SWT skips that repaint.
 */
package weightgain.gui;

import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;

class CalendarResizeListener extends ControlAdapter {
    private final TCalendar calendar;
    private final CalendarCanvas canvas;

    CalendarResizeListener(CalendarCanvas c, TCalendar calendar) {
        canvas = c;
        this.calendar = calendar;
    }

    @Override
    public void controlResized(ControlEvent e) {
        canvas.redraw();
    }
}
