package weightgain.gui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class SelectPreviousDayListener extends SelectionAdapter {
	final MainWindow mainWindow;

	SelectPreviousDayListener(MainWindow mainWindow)
	{
		this.mainWindow = mainWindow;
	}

	/**
	 * Moves the selected date one day back through the calendar panel, which loads that
	 * day, then refreshes the main window's date label.
	 */
	public void widgetSelected(SelectionEvent e)
	{
		mainWindow.calPanel.previousDay();
		mainWindow.updateDateLabel();
	}
}
