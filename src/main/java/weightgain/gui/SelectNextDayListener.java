package weightgain.gui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class SelectNextDayListener extends SelectionAdapter { 
    final MainWindow mainWindow;

    SelectNextDayListener(MainWindow mainWindow)
    {
      this.mainWindow = mainWindow;
    }
  
    /**
     * Moves the selected date one day forward through the calendar panel, which loads that
     * day, then refreshes the main window's date label.
     */
    public void widgetSelected(SelectionEvent e)
    {
      mainWindow.calPanel.nextDay();
      mainWindow.updateDateLabel();
    }
}
