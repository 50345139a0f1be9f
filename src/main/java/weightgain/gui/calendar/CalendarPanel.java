package weightgain.gui.calendar;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

import util.graphics.GraphicsUtil;
import weightgain.core.AppController;
import weightgain.core.intake.DailyIntake;
import weightgain.core.measurements.BodyDimensionsModel;
import weightgain.gui.MainWindow;
import weightgain.gui.editor.UnitFormatter;
import weightgain.gui.theme.Palette;

/**
 * Month view with a navigation row, a row of weekday headings and a 6 x 7 grid of day cells. Each
 * cell shows the day number, an optional weight and an optional intake. Double clicking a filled
 * cell selects that day and shows the detail pane.
 */
public class CalendarPanel extends Composite implements MouseListener {
    private Display display = null;

    /**
     * The date the grid is built around. The shown month always contains it, so a clicked day
     * number can be applied to it directly. It is package-private for DayClickListener.
     */
    Date selectedDate = null;

    private GridLayout layout = null;

    private GridData gridData = null;

    private CLabel sunLabel = null;

    private CLabel monLabel = null;

    private CLabel tueLabel = null;

    private CLabel wedLabel = null;

    private CLabel thuLabel = null;

    private CLabel friLabel = null;

    private CLabel satLabel = null;

    private Button prevYearButton = null;

    private Button nextYearButton = null;

    private Button prevMonthButton = null;

    private Button nextMonthButton = null;

    private CLabel monthLabel = null;

    Composite detailPane;

    Composite stackParent;

    StackLayout stackLayout;

    // Sources of the per-day intake and weight shown in the grid.
    private DailyIntake foodSource;
    private BodyDimensionsModel weightSource;
    private AppController controller;
    private UnitFormatter calorieFormatter;

    // Stores the labels of day cells in the month.
    private CLabel[] dayCells = new CLabel[42];

    // Stores labels appearing on the day cells with the weight for that day.
    private CLabel[] weightLabels = new CLabel[42];

    // Stores labels appearing on the day cells with the amount eaten that day.
    private CLabel[] calorieLabels = new CLabel[42];

    public CalendarPanel(final Composite parent, int style,
            Composite detailPane, AppController controller) {
        super(parent, style);

        foodSource = controller.getIntakeTracker();
        weightSource = controller.getBodyDimensions();
        // Must be set before setSelectedDate below, which calls controller.setCurrentFile.
        this.controller = controller;
        calorieFormatter = new UnitFormatter();

        // Create the initial date, which is today.
        Calendar today = Calendar.getInstance();
        // The first render uses today as well, so the selected date and the shown month start out
        // in step.
        setSelectedDate(new Date(today.getTimeInMillis()));

        display = Display.getDefault();

        // The stack-layout parent and the pane brought to the top on a double
        // click.
        this.stackParent = parent;
        this.detailPane = detailPane;

        // Seven equal columns. The navigation row fills them exactly: 1 + 1 + 3 (month label) + 1
        // + 1.
        this.layout = new GridLayout(7, true);

        setLayout(this.layout);

        // Create the previous year button.
        this.gridData = new GridData(GridData.FILL_HORIZONTAL);
        prevYearButton = new Button(this, SWT.FLAT | SWT.PUSH);
        prevYearButton.setText("<< Year");
        prevYearButton.setLayoutData(gridData);
        prevYearButton.addSelectionListener(new YearBackListener(this));

        // Create the previous month button.
        prevMonthButton = new Button(this, SWT.FLAT | SWT.PUSH);
        prevMonthButton.setText("< Month");
        prevMonthButton.setLayoutData(gridData);
        prevMonthButton.addSelectionListener(new MonthBackListener(this));

        // Create the month label.
        monthLabel = new CLabel(this, SWT.CENTER | SWT.SHADOW_OUT);
        gridData = new GridData(GridData.FILL_HORIZONTAL);
        gridData.horizontalSpan = 3;
        monthLabel.setLayoutData(gridData);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        // Matches the selected date set above. moveDate keeps this label up to date afterwards.
        monthLabel.setText(sdf.format(new Date()));

        // Create the next month button.
        gridData = new GridData(GridData.FILL_HORIZONTAL);
        nextMonthButton = new Button(this, SWT.FLAT | SWT.PUSH);
        nextMonthButton.setText("Month >");
        nextMonthButton.setLayoutData(gridData);
        nextMonthButton.addSelectionListener(new MonthForwardListener(this));

        // Create the next year button.
        nextYearButton = new Button(this, SWT.FLAT | SWT.PUSH);
        nextYearButton.setText("Year >>");
        nextYearButton.setLayoutData(gridData);
        nextYearButton.addSelectionListener(new YearForwardListener(this));

        // Create all of the labels for the column headings.
        sunLabel = new CLabel(this, SWT.CENTER | SWT.SHADOW_OUT);
        gridData = new GridData(GridData.FILL_HORIZONTAL);
        gridData.widthHint = 20;
        gridData.heightHint = 20;
        sunLabel.setLayoutData(gridData);
        sunLabel.setText("Sun");

        monLabel = new CLabel(this, SWT.CENTER | SWT.SHADOW_OUT);
        gridData = new GridData(GridData.FILL_HORIZONTAL);
        gridData.widthHint = 20;
        gridData.heightHint = 20;
        monLabel.setLayoutData(gridData);
        monLabel.setText("Mon");

        tueLabel = new CLabel(this, SWT.CENTER | SWT.SHADOW_OUT);
        gridData = new GridData(GridData.FILL_HORIZONTAL);
        gridData.widthHint = 20;
        gridData.heightHint = 20;
        tueLabel.setLayoutData(gridData);
        tueLabel.setText("Tue");

        wedLabel = new CLabel(this, SWT.CENTER | SWT.SHADOW_OUT);
        gridData = new GridData(GridData.FILL_HORIZONTAL);
        gridData.widthHint = 20;
        gridData.heightHint = 20;
        wedLabel.setLayoutData(gridData);
        wedLabel.setText("Wed");

        thuLabel = new CLabel(this, SWT.CENTER | SWT.SHADOW_OUT);
        gridData = new GridData(GridData.FILL_HORIZONTAL);
        gridData.widthHint = 20;
        gridData.heightHint = 20;
        thuLabel.setLayoutData(gridData);
        thuLabel.setText("Thu");

        friLabel = new CLabel(this, SWT.CENTER | SWT.SHADOW_OUT);
        gridData = new GridData(GridData.FILL_HORIZONTAL);
        gridData.widthHint = 20;
        gridData.heightHint = 20;
        friLabel.setLayoutData(gridData);
        friLabel.setText("Fri");

        satLabel = new CLabel(this, SWT.CENTER | SWT.SHADOW_OUT);
        gridData = new GridData(GridData.FILL_HORIZONTAL);
        gridData.widthHint = 20;
        gridData.heightHint = 20;
        satLabel.setLayoutData(gridData);
        satLabel.setText("Sat");

        // Create the calendar grid. This is a total of 42 "calendar cells" (6
        // weeks of 7 days each),
        // which are regular CLabels.
        for(int i = 0; i < dayCells.length; i++) {
            // Cell index is week * 7 + column, with Sunday in column 0 to match the headings.
            dayCells[i] = new CLabel(this, SWT.CENTER | SWT.SHADOW_OUT);
            gridData = new GridData(GridData.FILL_BOTH);
            dayCells[i].setLayoutData(gridData);
            // renderMonth only resets orange cells, so white must be the normal background.
            dayCells[i].setBackground(display.getSystemColor(SWT.COLOR_WHITE));
            dayCells[i].addMouseListener(this);
            dayCells[i].setToolTipText("Double click to select this date.");

            // Setup the inner layout of the day cell.
            dayCells[i].setLayout( new FormLayout() );

            Image scalesIcon = GraphicsUtil.loadImage(MainWindow.class,
                    "/weightgain/icons/scales1.ico");
            weightLabels[i] = new CLabel(dayCells[i], SWT.CENTER | SWT.SHADOW_OUT);
            weightLabels[i].setImage(scalesIcon);
            FormData weightLabelLayoutData = new FormData();
            weightLabelLayoutData.width = 90;
            weightLabelLayoutData.top = new FormAttachment(70, -10);
            // With a width of 90, an offset of -45 from the 50% line centres the label. The weight
            // sits at 70% of the cell height and the calories at 30%, so calories appear above the
            // weight.
            weightLabelLayoutData.left = new FormAttachment(50, -45);
            weightLabels[i].setLayoutData(weightLabelLayoutData);
            // Clicks on these inner labels do not reach the day cell's own listener, so
            // DayClickListener maps them back to the enclosing cell.
            weightLabels[i].addMouseListener(new DayClickListener(this));
            weightLabels[i].setToolTipText("Double click to select this date.");

            Image pepperIcon = GraphicsUtil.loadImage(MainWindow.class,
                    "/weightgain/icons/red_pepper2.gif");
            calorieLabels[i] = new CLabel(dayCells[i], SWT.CENTER | SWT.SHADOW_OUT);
            calorieLabels[i].setImage(pepperIcon);
            FormData labelLayoutData = new FormData();
            labelLayoutData.width = 90;
            labelLayoutData.top = new FormAttachment(30, -10);
            labelLayoutData.left = new FormAttachment(50, -45);
            calorieLabels[i].setLayoutData(labelLayoutData);
            calorieLabels[i].addMouseListener(new DayClickListener(this));
            calorieLabels[i].setToolTipText("Double click to select this date.");
        }

        // Update the calendar display.
        renderMonth(Calendar.getInstance());
    }

    /**
     * daysInMonth(year, month) <br>
     * <br>
     * This finds and returns the number of days in a given month for a given
     * year.
     * 
     * @param year
     *            The year to use.
     * @param month
     *            The month to use.
     * @return The number of days in the specified month.
     */
    private int daysInMonth(int year, int month) {
        // month is 1-based (1 = January). Any value outside 1..12 returns 0.
        if(month == 1 || month == 3 || month == 5 || month == 7 || month == 8
                || month == 10 || month == 12) {
            return 31;
        } else if(month == 4 || month == 6 || month == 9 || month == 11) {
            return 30;
        } else if(month == 2) {
            return (isLeapYear(year) ? 29 : 28);
        } else {
            return 0;
        }
    }

    /**
     * isLeapYear(year) <br>
     * <br>
     * A general leap year finding algorithm.
     * 
     * @param year
     *            The year to find a leap year status for.
     * @return True if it is a leap year, false otherwise.
     */
    public boolean isLeapYear(int year) {
        // Divisible by 4 makes a leap year, unless also divisible by 100. Divisible by 400 makes
        // it a leap year again.
        return (((year % 4 == 0) && (year % 100) != 0) || year % 400 == 0 ? true
                : false);
    }

    /**
     * moveDate( field, amount )<br>
     * <br>
     * This is a lower level function used to move the date.
     * 
     * @param field
     *            The field to modify by either the amount specified.
     * @param amount
     *            The amount to modify the field by. Positive or negative values
     *            accepted.
     */
    private void moveDate(final int field, final int amount) {

        // Calendar.add clamps the day when needed. Day 31 moved one month into a 30-day month
        // becomes day 30, and day 29 of February moved one year becomes day 28.
        Calendar newDate = Calendar.getInstance();
        newDate.setTime(selectedDate);
        newDate.add(field, amount);

        // This must run before renderMonth, which rolls newDate back to the first of the month.
        setSelectedDate(new Date(newDate.getTimeInMillis()));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        // renderMonth does not touch the month label, so it is refreshed here.
        this.monthLabel.setText(sdf.format(selectedDate));
        renderMonth(newDate);

    }

    /**
     * renderMonth() <br>
     * <br>
     * This changes the calendar grid so that it reflects the month of the
     * given date.
     * 
     * The basic algorithm is: - Count the number of days in the month. - Figure
     * out what day of the week the first of the month starts on. - Place these
     * two values in easy to access variables. - Fill in the days and weights of
     * the calendar component until the beginning of the numbers matches the day
     * of the first of the month. - Figure out the last day on the calendar. -
     * Finally, change the calendar cell for today to a special color (if we are
     * looking at the current month) to indicate it is today.
     */
    void renderMonth(Calendar newDate) {
        // Today's day of the month: it is the day that gets highlighted, when today's month is
        // shown.
        int initialDate = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

        // Go back to the first day of the month. newDate represents the date we
        // want to change the month grid to,
        // but we will always modify the date until it is the first of the
        // month. Getting the current day in the
        // month and subtracting it by 1 will get you backwards to the first day
        // on the month (just in days).
        newDate.add(Calendar.DAY_OF_MONTH, -(newDate.get(Calendar.DAY_OF_MONTH) - 1));

        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so this is the 0-based column of the 1st.
        int firstDayInWeek = newDate.get(Calendar.DAY_OF_WEEK) - 1;
        int currentYear = newDate.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based. daysInMonth and buildDateKey expect 1..12.
        int currentMonth = newDate.get(Calendar.MONTH) + 1;
        // If a 31-day month starts on a Wednesday, the month fills cells 3 to 33. The latest
        // possible end is 6 + 31 - 1 = 36, so 42 cells always suffice.
        int lastDayInWeek = firstDayInWeek + daysInMonth(currentYear, currentMonth) - 1;
        int currentDay = 1;

        // Gather today's date info for comparison.
        Calendar today = Calendar.getInstance();
        int monthToday = today.get(Calendar.MONTH) + 1;
        int yearToday = today.get(Calendar.YEAR);

        // Reset the background color of all the grid cells.
        for(int i = 0; i < dayCells.length; i++) {
            // Only cells highlighted orange by an earlier render go back to white.
            if(dayCells[i].getBackground().equals(Palette.orangeColor())) {
                dayCells[i].setBackground(display.getSystemColor(SWT.COLOR_WHITE));
            }
        }

        // Update the labels in the calendar grid.
        for(int i = 0; i < dayCells.length; i++) {
            if(i >= firstDayInWeek && i <= lastDayInWeek) {
                
                // Add the day number to the grid.
                dayCells[i].setText(currentDay + "");
                dayCells[i].setToolTipText("Double click to select this date.");
                
                // If today, change the background.
                if((currentDay == initialDate) && (monthToday == currentMonth)
                        && (yearToday == currentYear)) {
                    // Set today's background to the appropriate color.
                    dayCells[i].setBackground(Palette.orangeColor());
                }

                try {
                    // Keys are yyyyMMdd, the same form passed to controller.setCurrentFile.
                    double weight = weightSource.getWeightOn(buildDateKey(currentYear,
                            currentMonth, currentDay));
                    // A weight of exactly 0 is treated as no entry and hides the label.
                    if(weight != 0) {
                        weightLabels[i].setText(weight + (controller.getProfile().isWeightInKg() ? " kg" : " lbs"));
                        weightLabels[i].setVisible(true);
                    }  else {
                        weightLabels[i].setVisible(false);
                    }
                } catch(Exception e) {
                    // A failed lookup is only printed, and the label keeps whatever it showed
                    // before.
                    e.printStackTrace();
                }

                // Add the calorie data to the grid.
                String intake = foodSource.getEnergyForDate(buildDateKey(currentYear,
                        currentMonth, currentDay));
                // Both null and an empty string mean nothing was recorded for that day.
                if(intake != null && !intake.equals("")) {
                	String calories = UnitFormatter.toKcal( intake, controller.getProfile().isEnergyInKj() );
                	String displayText = calorieFormatter.formatText(calories);
                    // The suffix follows the kilojoule preference, the same flag passed to toKcal.
                    calorieLabels[i].setText(displayText + (controller.getProfile().isEnergyInKj() ? " kjs" : " cals"));
                    calorieLabels[i].setVisible(true);
                } else {
                    calorieLabels[i].setVisible(false);
                }

                // Increment the current date.
                currentDay++;
            } else {
                // An empty day cell text marks a cell outside the month. Both double-click
                // handlers rely on it to ignore the click.
                dayCells[i].setText("");
                dayCells[i].setToolTipText("");
                weightLabels[i].setVisible(false);
                calorieLabels[i].setVisible(false);
            }
        }
    }

    /**
     * previousYear(), nextYear(), nextMonth(), previousMonth() <br>
     * <br>
     * These functions are called in by their associated events. They always run
     * moveDate() with some value.
     */
    public void previousYear() {
        moveDate(Calendar.YEAR, -1);
    }

    public void nextYear() {
        moveDate(Calendar.YEAR, 1);
    }

    public void nextMonth() {
        moveDate(Calendar.MONTH, 1);
    }

    public void previousMonth() {
        moveDate(Calendar.MONTH, -1);
    }

    /**
     * Stepping past either end of the month redraws the neighbouring month.
     */
    public void nextDay() {
        moveDate(Calendar.DAY_OF_MONTH, 1);
    }

    public void previousDay() {
        moveDate(Calendar.DAY_OF_MONTH, -1);
    }

    private String formatDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(selectedDate);
    }

    void setSelectedDate(Date newDate) {
        selectedDate = newDate;
        // Every change of the selected date passes through here, so the controller always loads
        // that day, as yyyyMMdd.
        controller.setCurrentFile(formatDate().replaceAll("-", ""));
    }

    /**
     * buildDateKey() <br>
     * <br>
     * This is a helper function that simply creates a long string for the date
     * the program is working on.
     * 
     * @return The date as yyyyMMdd.
     */
    private String buildDateKey(int year, int month, int day) {
        // Pads to two digits. For example, month 3 and day 5 become "03" and "05".
        DecimalFormat decimalSearchFormat = new DecimalFormat("00");
        return Integer.toString(year) + decimalSearchFormat.format(month)
                + decimalSearchFormat.format(day);
    }

    /**
     * Registered on the day cells only. Double clicks on inner labels go through DayClickListener
     * instead.
     */
    public void mouseDoubleClick(MouseEvent e) {  
        // Get the source, which is the label that declared the event.
        CLabel sourceLabel = (CLabel) e.getSource();

        // If the text is empty, this is an invalid date, so no changes are
        // made.
        if(!sourceLabel.getText().equals("")) {

            // Show the detail pane.
            stackLayout = (StackLayout) (stackParent.getLayout());
            stackLayout.topControl = detailPane;
            stackParent.layout();
            // Set the date to the current one. The date is perfect as it is,
            // except that the day needs to
            // be raised so that it matches the day that the user clicked on.
            Calendar temp = Calendar.getInstance();
            // A copy is changed, so selectedDate is replaced only through setSelectedDate and the
            // controller reloads.
            Date updatedListingDate = (Date) selectedDate.clone();
            // The cell text is the day number. The selected date lies in the shown month, so the
            // result stays in that month.
            updatedListingDate.setDate(Integer.parseInt(sourceLabel.getText()));
            temp.setTime(updatedListingDate);
            setSelectedDate(temp.getTime());

            // Update the calendar grid so that today is properly highlighted.
            renderMonth(temp);

            detailPane.forceFocus();
        }
    }

    public void mouseDown(MouseEvent e) {
    }

    public void mouseUp(MouseEvent e) {
    }

    /**
     * resetToToday() <br>
     * <br>
     * Lets the controller update its date display, then redraws the calendar
     * grid for the selected date.
     */
    public void resetToToday() {
        // selectedDate is left unchanged. The grid is redrawn for the month that contains it.
        controller.updateDateLabel();

        Calendar c = Calendar.getInstance();
        c.setTime(selectedDate);
        renderMonth(c);
    }
}
