package weightgain.gui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class RunFourthActionListener extends SelectionAdapter { 
    final MainWindow mainWindow;

    RunFourthActionListener(MainWindow mainWindow)
    {
      this.mainWindow = mainWindow;
    }
  
    /**
     * Leaves the calendar's fields unchanged and refreshes the main window's date label.
     */
    public void widgetSelected(SelectionEvent p_e)
    {
      mainWindow.calendarPanel.getYear();
      mainWindow.updateDateLabel();
    }
}
