/*
 * Routes each paint event to CalendarCanvas.paintCalendar, which draws the whole month grid into
 * an off-screen buffer and copies it over.
 */
package weightgain.gui;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;

class CalendarPaintListener implements PaintListener {
    private final TCalendar calendar;
    private final CalendarCanvas canvas;

    CalendarPaintListener(CalendarCanvas c, TCalendar calendar) {
        canvas = c;
        this.calendar = calendar;
    }

    @Override
    public void paintControl(PaintEvent e) {
        canvas.paintCalendar(e);
    }

}
