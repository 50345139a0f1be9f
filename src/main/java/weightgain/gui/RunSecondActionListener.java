package weightgain.gui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class RunSecondActionListener extends SelectionAdapter {
	final MainWindow mainWindow;

	RunSecondActionListener(MainWindow mainWindow)
	{
		this.mainWindow = mainWindow;
	}

	/**
	 * Updates both date labels only. It does not normalize the date or redraw the day grid.
	 */
	public void widgetSelected(SelectionEvent p_e)
	{
		mainWindow.calendarPanel.updateDateLabel();
		mainWindow.updateDateLabel();
	}
}
