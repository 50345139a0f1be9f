/*
 * Draws a month grid of day cells for the date held in the shared TCalendar and lets the user
 * change that date by mouse or keyboard. The constructor sets TCalendar's year, month and day to
 * today, caches localized weekday and month names, and registers listeners that route paint,
 * resize, key and mouse events back into this class. Layout is computed on demand: getDayOrigin,
 * dayAt and lastDayOfMonth each reset the shared calendar field to TCalendar's year and month
 * before reading it.
 */
package weightgain.gui;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

class CalendarCanvas extends Canvas {

    private Display display;
    /**
     * Scratch calendar shared by the layout and paint code; each user sets year, month and date
     * before reading, so nothing carries over between calls.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Cell size in pixels, fixed at 75 by the constructor; the header row is as tall as a day row.
     */
    private int cellWidth, cellHeight;
    private String[] dayNames;
    private String[] monthNames;
    final TCalendar tCalendar;

    public CalendarCanvas(TCalendar c, Composite parent, int style) {
        // NO_BACKGROUND skips erasing because paintCalendar fills the whole client area;
        // NO_REDRAW_RESIZE drops the automatic resize repaint, which CalendarResizeListener
        // supplies.
        super(parent, style | SWT.NO_BACKGROUND | SWT.NO_REDRAW_RESIZE);
        this.tCalendar = c;
        display = Display.getCurrent();
        dayNames = new String[7];
        monthNames = new String[12];
        Calendar datecal = Calendar.getInstance();
        tCalendar.year = datecal.get(Calendar.YEAR);
        tCalendar.month = datecal.get(Calendar.MONTH);
        tCalendar.day = datecal.get(Calendar.DATE);

        // Initialise dayNames array
        DateFormat df = new SimpleDateFormat("EE");
        // DAY_OF_WEEK 1 is Sunday, so index 0 of dayNames is Sunday, matching toWeekdayIndex. A
        // locale name shorter than three characters is kept whole.
        for (int i = 1; i <= 7; i++) {
            datecal.set(Calendar.DAY_OF_WEEK, i);
            String dayName = df.format(datecal.getTime());
            dayNames[i - 1] = dayName.substring(0, Math.min(3, dayName.length()));
            System.out.println(dayNames[i - 1]);
        }

        // Initialise monthNames array
        df = new SimpleDateFormat("MMMM");
        for (int i = 0; i < 12; i++) {
            datecal.set(Calendar.MONTH, i);
            monthNames[i] = df.format(datecal.getTime());
        }

        GC gc = new GC(this);
        gc.stringExtent("Q");
        gc.dispose();

        int size = 75;
        cellWidth = size;
        cellHeight = size;

        addPaintListener(new CalendarPaintListener(this, c));
        addControlListener(new CalendarResizeListener(this, c));
        addKeyListener(new CalendarKeyListener(this, c));
        addMouseListener(new CalendarMouseListener(this, c));
    }

    /**
     * dayAt gives -1 for the header row or any spot outside a day cell, and such clicks are
     * ignored; otherwise the day is stored and notifySelection(true) called.
     */
    void handleMouse(MouseEvent e) {
        int day = dayAt(e.x, e.y);

        if (day > 0) {
            tCalendar.day = day;
            tCalendar.notifySelection(true);
        }
    }

    private String getDayName(int day) {
        return dayNames[day];
    }

    final String getMonthName(int month) {
        return monthNames[month];
    }

    /*
     Sunday has a value of 0
     */
    private int toWeekdayIndex(int weekDay) {
        // Maps Calendar.DAY_OF_WEEK (1 = Sunday to 7 = Saturday) to a zero-based column, weekDay -
        // 1; other values give -1.
        switch (weekDay) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 4;
            case 6:
                return 5;
            case 7:
                return 6;
            default:
                return -1;
        }
    }

    /**
     * Builds each day's cell rectangle in turn and returns the first day, from 1 to the month's
     * last, that contains the point, or -1 if none does.
     */
    private int dayAt(int x, int y) {
        for (int i = 1; i <= lastDayOfMonth(); ++i) {
            Point pt = getDayOrigin(i);
            Rectangle r = new Rectangle(pt.x, pt.y, cellWidth, cellHeight);

            if (r.contains(x, y)) {
                return i;
            }
        }

        return -1;
    } // dayAt()

    /**
     * Top-left pixel of a day's cell: the column is the day's weekday, and row 0 is left for the
     * day-name header.
     */
    private Point getDayOrigin(int day) {
        calendar.set(Calendar.YEAR, tCalendar.year);
        calendar.set(Calendar.MONTH, tCalendar.month);
        calendar.set(Calendar.DATE, 1);

        // firstDay + day is the day's cell index from the grid start; e.g. a month starting
        // Wednesday gives firstDay 2, so day 4 (Saturday) is in row 1 (6 / 7 = 0) and day 5
        // (Sunday) in row 2.
        int firstDay = toWeekdayIndex(calendar.get(Calendar.DAY_OF_WEEK)) - 1;

        calendar.set(Calendar.DATE, day);
        int x = toWeekdayIndex(calendar.get(Calendar.DAY_OF_WEEK)) * cellWidth;
        int y = (1 + ((firstDay + day) / 7)) * cellHeight;

        return new Point(x, y);
    } // getDayOrigin

    /**
     * Sets dates 28, 29, ... on the lenient calendar until its month changes; e.g. in a non-leap
     * February date 29 reads as March, so 28 is returned.
     */
    private int lastDayOfMonth() {
        calendar.set(Calendar.YEAR, tCalendar.year);
        calendar.set(Calendar.MONTH, tCalendar.month);

        for (int i = 28; i < 28 + 10; ++i) {
            calendar.set(Calendar.DATE, i);

            if (calendar.get(Calendar.MONTH) != tCalendar.month) {
                return i - 1;
            }
        }

        return -1;
    } // lastDayOfMonth

    /**
     * Draws into an off-screen image the size of the client area, then copies it to the control
     * with a single drawImage.
     */
    void paintCalendar(PaintEvent e) {
        Rectangle clientArea = getClientArea();
        GC gc = e.gc;

        Image bufferImg =
                new Image(display, clientArea.width, clientArea.height);
        GC bufferGC = new GC(bufferImg);

        bufferGC.setBackground(display.getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
        bufferGC.fillRectangle(clientArea);

        int x = 0;
        int y = 0;

        // Header row: one column per weekday, Sunday (i == 0) in red, with a vertical grid line at
        // each column's left edge.
        for (int i = 0; i < 7; ++i) {
            if (i == 0) {
                bufferGC.setForeground(display.getSystemColor(SWT.COLOR_RED));
                bufferGC.setBackground(display.getSystemColor(SWT.COLOR_BLUE));
            } else {
                bufferGC.setForeground(display.getSystemColor(SWT.COLOR_BLACK));
                bufferGC.setBackground(display.getSystemColor(SWT.COLOR_BLUE));
            }

            String name = getDayName(i);
            Point size = bufferGC.stringExtent(name);

            Font font = new Font(display, "Helvetica", 18, SWT.NORMAL);

            // Transparent text centred in the cell; e.g. a 30-pixel name in a 75-pixel cell starts
            // 22 pixels in.
            bufferGC.drawText(name,
                    x + (cellWidth - size.x) / 2,
                    (cellHeight - size.y) / 2,
                    true);

            font.dispose();

            bufferGC.setForeground(display.getSystemColor(SWT.COLOR_BLACK));
            bufferGC.drawLine(x - 1, 0, x - 1, clientArea.height);
            x += cellWidth;
        }

        bufferGC.setForeground(display.getSystemColor(SWT.COLOR_BLACK));
        bufferGC.drawLine(0, 0, clientArea.width, 0);
        bufferGC.drawLine(0, y + cellHeight - 1, clientArea.width, y + cellHeight - 1);

        calendar.set(Calendar.YEAR, tCalendar.year);
        calendar.set(Calendar.MONTH, tCalendar.month);

        for (int i = 1;; ++i) {
            calendar.set(Calendar.DATE, i);

            if (calendar.get(Calendar.MONTH) != tCalendar.month) {
                break;
            }

            int wday = toWeekdayIndex(calendar.get(Calendar.DAY_OF_WEEK));
            Point pt = getDayOrigin(i);
            System.out.println(wday);

            Rectangle r = new Rectangle(pt.x, pt.y, cellWidth, cellHeight);
            bufferGC.setBackground(display.getSystemColor(SWT.COLOR_WHITE));

            // The selected day gets the system selection colours; other days are white, with red
            // numbers on Sunday and black otherwise.
            if (i == tCalendar.day) {
                bufferGC.setForeground(display.getSystemColor(SWT.COLOR_LIST_SELECTION_TEXT));
                bufferGC.setBackground(display.getSystemColor(SWT.COLOR_LIST_SELECTION));
                bufferGC.fillRectangle(r);
            } else {
                if (wday == 0) {
                    bufferGC.setForeground(display.getSystemColor(SWT.COLOR_RED));
                    bufferGC.fillRectangle(r);
                } else {
                    bufferGC.fillRectangle(r);
                    bufferGC.setForeground(display.getSystemColor(SWT.COLOR_BLACK));
                }
            } // else

            bufferGC.setBackground(display.getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
            String day = "" + i;
            Point size = bufferGC.stringExtent(day);

            bufferGC.drawText(day,
                    pt.x + (cellWidth - size.x) / 2,
                    pt.y + (cellHeight - size.y) / 2,
                    true);
        } // for

        gc.drawImage(bufferImg, 0, 0);
        bufferGC.dispose();
        bufferImg.dispose();
    } // paintCalendar

    /**
     * ESC calls notifySelection(false), space or Enter notifySelection(true); arrows move a day or
     * a week, Page Up/Down a month, then normalizeDate is applied.
     */
    void handleKey(KeyEvent e) {
        if (e.character == SWT.ESC) {
            tCalendar.notifySelection(false);
            return;
        }

        if (e.character == ' ' || e.character == '\r') {
            tCalendar.notifySelection(true);
            return;
        }

        int origDay = tCalendar.day;
        int origMonth = tCalendar.month;

        if (e.keyCode == SWT.ARROW_LEFT) {
            tCalendar.day--;
        }

        if (e.keyCode == SWT.ARROW_RIGHT) {
            tCalendar.day++;
        }

        // Up and Down refuse a move out of the month, e.g. Up from day 5 gives -2, so day 5 is
        // restored; Left and Right are not checked here.
        if (e.keyCode == SWT.ARROW_UP) {
            tCalendar.day -= 7;

            if (tCalendar.day < 1) {
                tCalendar.day = origDay;
            }
        }

        if (e.keyCode == SWT.ARROW_DOWN) {
            tCalendar.day += 7;

            if (tCalendar.day > lastDayOfMonth()) {
                tCalendar.day = origDay;
            }
        }

        if (e.keyCode == SWT.PAGE_UP) {
            tCalendar.month--;
        }

        if (e.keyCode == SWT.PAGE_DOWN) {
            tCalendar.month++;
        }

        tCalendar.normalizeDate();

        if (tCalendar.day != origDay || tCalendar.month != origMonth) {
            redraw();

            if (tCalendar.month != origMonth) {
                tCalendar.updateDateLabel();
            }
        }
    } // handleKey

    /**
     * Ignores the hints: 7 columns by 7 rows, a header plus up to six week rows, 525 by 525 pixels
     * with 75-pixel cells.
     */
    @Override
    public Point computeSize(int wHint, int hHint, boolean changed) {
        return new Point(cellWidth * 7, cellHeight * 7);
    }
} // CalendarCanvas
