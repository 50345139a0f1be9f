package weightgain.gui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class RunFirstActionListener extends SelectionAdapter { 
    final MainWindow mainWindow;

    RunFirstActionListener(MainWindow mainWindow)
    {
      this.mainWindow = mainWindow;
    }
  
    /**
     * Normalizes the calendar date and redraws its grid and label, then refreshes the main
     * window's own date label.
     */
    public void widgetSelected(SelectionEvent p_e)
    {
      mainWindow.calendarPanel.refreshCalendar();
      mainWindow.updateDateLabel();
    }
}
