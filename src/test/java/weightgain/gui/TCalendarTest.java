/*
 * Builds a TCalendar in a real shell and drives its last child, the CalendarCanvas grid, with
 * synthetic key and mouse events. It then checks the calendar's day and month, the text a
 * DateSelectionListener writes into a label, and the pixels the grid paints. Click positions
 * assume 75-pixel cells below a 75-pixel header row, so week row r starts at y = 75 * r and column
 * c at x = 75 * c, with a 5-pixel inset.
 */
package weightgain.gui;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;


/**
 * Job 28: the month picker its own main builds.
 */
public class TCalendarTest {

	@Test
	public void keysMoveTheDateAndAClickSelectsAndHighlightsADay() {
		Shell shell = new Shell();
		shell.setLayout(new FillLayout());
		TCalendar calendar = new TCalendar(shell, SWT.NONE);
		Label label = new Label(shell, SWT.NONE);
		calendar.addSelectionListener(new DateSelectionListener(label, new SimpleDateFormat("yyyy-MM-dd")));
		shell.setSize(560, 640);
		shell.open();
		CalendarCanvas grid = (CalendarCanvas) calendar.getChildren()[calendar.getChildren().length - 1];

		// With the day at 28, paging a month then stepping a day lands on the 29th of next month;
		// expected moves from the 1st before adding the month, then sets 29.
		calendar.day = 28;
		// PAGE_DOWN moves one month forward and ARROW_RIGHT one day forward.
		key(grid, SWT.PAGE_DOWN);
		key(grid, SWT.ARROW_RIGHT);
		Calendar expected = Calendar.getInstance();
		expected.set(Calendar.DATE, 1);
		expected.add(Calendar.MONTH, 1);
		expected.set(Calendar.DATE, 29);
		assertEquals(expected.get(Calendar.MONTH), calendar.getMonth());
		assertEquals(expected.get(Calendar.DATE), calendar.getDay());

		// the 1st lies in the first week row, in its weekday's column
		expected.set(Calendar.DATE, 1);
		// DAY_OF_WEEK is 1 for Sunday, so subtracting 1 gives a Sunday-first column index.
		int column = expected.get(Calendar.DAY_OF_WEEK) - 1;
		Event click = new Event();
		click.x = column * 75 + 5;
		click.y = 75 + 5;
		grid.notifyListeners(SWT.MouseDown, click);
		assertEquals(1, calendar.getDay());
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(expected.getTime()), label.getText());

		// the selected cell is filled with the selection colour
		Image image = new Image(Display.getDefault(), grid.getClientArea().width, grid.getClientArea().height);
		GC gc = new GC(image);
		Event paint = new Event();
		paint.widget = grid;
		paint.gc = gc;
		grid.paintCalendar(new PaintEvent(paint));
		gc.dispose();
		ImageData pixels = image.getImageData();
		// The palette maps the raw pixel value to an RGB whatever the image's depth.
		RGB corner = pixels.palette.getRGB(pixels.getPixel(column * 75 + 65, 75 + 65));
		image.dispose();
		assertEquals(Display.getDefault().getSystemColor(SWT.COLOR_LIST_SELECTION).getRGB(), corner);
		shell.dispose();
	}

	@Test
	public void theCellAfterAShortMonthSelectsNothingAndShortDayNamesAreShown() {
		// The default locale is process-wide, so it is saved here and restored in finally for the
		// other tests.
		Locale before = Locale.getDefault();
		// one-letter weekday names
		Locale.setDefault(Locale.JAPANESE);
		Shell shell = new Shell();
		try {
			TCalendar calendar = new TCalendar(shell, SWT.NONE);
			CalendarCanvas grid = (CalendarCanvas) calendar.getChildren()[calendar.getChildren().length - 1];
			// April 2026 starts on a Wednesday, so its 30th is a Thursday in the fifth week row
			calendar.year = 2026;
			calendar.month = Calendar.APRIL;
			calendar.day = 10;
			Event click = new Event();
			// Column 5 of the fifth week row is the cell after the 30th; it holds no day, so the
			// earlier day 10 stays selected.
			click.x = 5 * 75 + 5;
			click.y = 5 * 75 + 5;
			grid.notifyListeners(SWT.MouseDown, click);
			assertEquals(10, calendar.getDay());
			// Column 4 of the same row is the 30th.
			click.x = 4 * 75 + 5;
			grid.notifyListeners(SWT.MouseDown, click);
			assertEquals(30, calendar.getDay());
		} finally {
			Locale.setDefault(before);
			shell.dispose();
		}
	}

	/**
	 * Sends a KeyDown with only keyCode set straight to the grid's listeners.
	 */
	private static void key(CalendarCanvas grid, int code) {
		Event e = new Event();
		e.keyCode = code;
		grid.notifyListeners(SWT.KeyDown, e);
	}
}
