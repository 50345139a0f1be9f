package weightgain.gui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class RunThirdActionListener extends SelectionAdapter { 
    final MainWindow mainWindow;

    RunThirdActionListener(MainWindow mainWindow)
    {
      this.mainWindow = mainWindow;
    }
  
    /**
     * Normalizes the calendar fields without redrawing, then refreshes the main window's date
     * label.
     */
    public void widgetSelected(SelectionEvent p_e)
    {
      mainWindow.calendarPanel.normalizeDate();
      mainWindow.updateDateLabel();
    }
}
