/*
 * A month calendar widget: four navigation buttons around a month-and-year label, above a
 * CalendarCanvas day grid built with this widget as an argument. The date lives in the
 * package-visible year, month and day fields, with months counted from 0 as java.util.Calendar
 * counts them. After those fields change, refreshCalendar normalizes the date, redraws the grid
 * and relabels. notifySelection redraws and fires SWT.Selection to listeners added through
 * addSelectionListener.
 */
package weightgain.gui;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ViewForm;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TypedListener;

public class TCalendar extends org.eclipse.swt.widgets.Composite {
	
	int year;
	int month;
	int day;
	private Label dateLabel;
	private CalendarCanvas dayGrid;
	
   public TCalendar(Composite parent, int style) {
    super(parent, style);
    
    // Grid layout for calendar with month navigation and day/date grid
    GridLayout gridLayout = new GridLayout();
    // Five columns hold the four buttons and the label on one row, and the day grid below spans
    // all five. With no spacing and one-pixel margins, the black background shows only as a thin
    // frame.
    gridLayout.numColumns = 5;
    gridLayout.horizontalSpacing = 0;
    gridLayout.verticalSpacing = 0;
    gridLayout.marginWidth = 1;
    gridLayout.marginHeight = 1;
    setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_BLACK));
    setLayout(gridLayout);
    
    // Previous year button
    Button button = new Button( this, SWT.NONE );
    GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);		
	gridData.widthHint = 20;
	gridData.heightHint = 20;
    button.setLayoutData(gridData);
    button.setText("<<");
    button.setToolTipText("Previous Year");
    button.addSelectionListener(new PreviousYearListener(this));

    // Previous month button
    button = new Button( this, SWT.NONE );
    gridData = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);		
	gridData.widthHint = 20;
	gridData.heightHint = 20;
    button.setLayoutData(gridData);
    button.setText("<");
    button.setToolTipText("Previous Month");
    button.addSelectionListener(new PreviousMonthListener(this));
    
    // Month and Year label
    dateLabel = new Label(this, SWT.CENTER);
    gridData = new GridData(GridData.FILL_HORIZONTAL);
    // The label's height is taken from the last button's computed size so the row lines up.
    int buttonHeight = button.computeSize(20, 20).y;
    gridData.heightHint = buttonHeight;
    dateLabel.setLayoutData(gridData);

    // Next month button
    button = new Button( this, SWT.NONE );
    gridData = new GridData(GridData.HORIZONTAL_ALIGN_END);		
	gridData.widthHint = 20;
	gridData.heightHint = 20;
    button.setLayoutData(gridData);
    button.setText(">");
    button.setToolTipText("Next Month");
    button.addSelectionListener(new NextMonthListener(this));
    
    // Next year button
    button = new Button( this, SWT.NONE );
    gridData = new GridData(GridData.HORIZONTAL_ALIGN_END);		
	gridData.widthHint = 20;
	gridData.heightHint = 20;
    button.setLayoutData(gridData);
    button.setText(">>");
    button.setToolTipText("Next Year");
    button.addSelectionListener(new NextYearListener(this));

    // Add the Day/date grid
    dayGrid = new CalendarCanvas(this,this,SWT.NONE);
    gridData = new GridData(GridData.HORIZONTAL_ALIGN_END);
    gridData.horizontalSpan = 5;
    dayGrid.setLayoutData(gridData);

    // Initialize the month and year label
    updateDateLabel();
   }

  
  /**
   * Relies on the lenient default Calendar to roll overflow into the next field. Year 2001, month
   * 1 (February) and day 30 become month 2, day 2, and day 0 becomes the previous month's last
   * day.
   */
  final void normalizeDate() {
    // Use the Calendar object to normalize the date (i.e. fix
    // conditions like 6/51/1999 - June has only 30 days)
    Calendar cal = Calendar.getInstance();
    cal.set(Calendar.YEAR, year);
    cal.set(Calendar.MONTH, month);
    cal.set(Calendar.DAY_OF_MONTH, day);
    this.year = cal.get(Calendar.YEAR);
    this.month = cal.get(Calendar.MONTH);
    this.day = cal.get(Calendar.DAY_OF_MONTH);   
  }

  /**
   * Normalizes the date, redraws the day grid and updates the month and year label.
   */
  final void refreshCalendar() {
    // Normalizing first keeps the grid and label from drawing an out-of-range date.
    normalizeDate();

    // Move the calendar
    dayGrid.redraw();

    // Update the month and year label
    updateDateLabel();
  }

  private String monthName(int month) {
    // Return the name of the current month (month param should be 1-12)
    return dayGrid.getMonthName(month-1);
  }
  
  final void updateDateLabel() {
    // The zero-based month is raised by one here and lowered again in monthName, so month 2 asks
    // the grid for name 2.
    dateLabel.setText(monthName(month+1) + ", " + year);
  }  
  
  
  void notifySelection(boolean isDoubleClick) {
    Event newEvent = new Event();
    // doit carries whether the selection was a double click. Only SWT.Selection is sent, so
    // listeners get it in widgetSelected and must read doit to tell the two apart.
    newEvent.doit = isDoubleClick;

    // Make sure changes to colors are drawn.
    redraw();
    
    // Make sure enlarged/size changes to calendar are redrawn.
    getParent().layout();
    
    notifyListeners(SWT.Selection, newEvent);
  }

  public void addSelectionListener(SelectionListener listener) {
    // checkWidget throws if the widget is disposed or used off its UI thread; one typed listener
    // is added for both Selection and DefaultSelection.
    checkWidget();
   	if (listener == null) SWT.error (SWT.ERROR_NULL_ARGUMENT);
	TypedListener typedListener = new TypedListener (listener);
	addListener(SWT.Selection,typedListener);
	addListener(SWT.DefaultSelection,typedListener);
  }

  public int getDay() { return day; }
  public int getMonth() { return month; }
  public int getYear() { return year; }
  
  /**
   * Demo that shows the calendar in a ViewForm, with a label below that a DateSelectionListener
   * fills in long date format, and runs the event loop until the shell closes.
   */
  public static void main(String[] args) {
    Display display = new Display();
    Shell shell = new Shell(display);
    shell.setSize(200,200);
    shell.setLayout(new FillLayout());

    ViewForm viewForm = new ViewForm(shell,2144);
    viewForm.setLayout(new FillLayout());
    Composite container = new Composite(viewForm, SWT.NONE);
    container.setLayout(new GridLayout());
    viewForm.setContent(container);
    Label label = new Label(viewForm, SWT.NONE);
    label.setText("TCalendar Test");
    viewForm.setTopLeft(label);


    TCalendar calendar = new TCalendar(container,SWT.NONE);
    Label dateLabel = new Label(container,SWT.NONE);
    DateFormat fulldf = SimpleDateFormat.getDateInstance(SimpleDateFormat.LONG);
    calendar.addSelectionListener(new DateSelectionListener(dateLabel, fulldf));

    shell.open();
    while (!shell.isDisposed()) {
		if (!display.readAndDispatch()) display.sleep();
    }
    display.dispose();

  }

}
