package weightgain.gui.calendar;

import java.util.Calendar;
import java.util.Date;

import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;

/**
 * Handles double clicks on the weight and calorie labels inside a day cell. It does the same as
 * CalendarPanel.mouseDoubleClick, but for the enclosing cell.
 */
class DayClickListener implements MouseListener {
	final CalendarPanel panel;
	
	DayClickListener(CalendarPanel panel) {
		this.panel = panel;
	}

	public void mouseDoubleClick(MouseEvent e) {
        // Get the source, which is the label that declared the event.
        CLabel sourceLabel = (CLabel) e.getSource();
        // The clicked label is a child of the day cell. Only the cell's text holds the day number,
        // and it is empty outside the month.
        sourceLabel = (CLabel) sourceLabel.getParent();

        // If the text is empty, this is an invalid date, so no changes are
        // made.
        if(!sourceLabel.getText().equals("")) {

            // Show the detail pane.
            panel.stackLayout = (StackLayout) (panel.stackParent.getLayout());
            panel.stackLayout.topControl = panel.detailPane;
            panel.stackParent.layout();
            // Set the date to the current one. The date is perfect as it is,
            // except that the day needs to
            // be raised so that it matches the day that the user clicked on.
            Calendar temp = Calendar.getInstance();
            Date updatedListingDate = (Date) panel.selectedDate.clone();
            // The panel's selected date lies in the shown month, so only the day needs replacing.
            // It is changed on a copy so setSelectedDate still triggers the controller reload.
            updatedListingDate.setDate(Integer.parseInt(sourceLabel.getText()));
            temp.setTime(updatedListingDate);
            panel.setSelectedDate(temp.getTime());

            // Update the calendar grid so that today is properly highlighted.
            panel.renderMonth(temp);

            panel.detailPane.forceFocus();
        }
	}

	public void mouseDown(MouseEvent e) {}

	public void mouseUp(MouseEvent e) {}

}
