package weightgain.gui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class SelectNextMonthListener extends SelectionAdapter { 
    final MainWindow mainWindow;

    SelectNextMonthListener(MainWindow mainWindow)
    {
      this.mainWindow = mainWindow;
    }
  
    /**
     * Moves the selected date one month forward through the calendar panel, which loads that
     * day, then refreshes the main window's date label.
     */
    public void widgetSelected(SelectionEvent e)
    {
      mainWindow.calPanel.nextMonth();
      mainWindow.updateDateLabel();
    }
}
