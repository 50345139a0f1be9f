/*
 * On focus gain, refreshes the main window's date label and prints a trace; on focus loss it only
 * prints a trace.
 */
package weightgain.gui;

import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;

class FocusRefreshListener implements FocusListener
{
	final MainWindow mainWindow;
	
	
	FocusRefreshListener(MainWindow mainWindow)
	{
		this.mainWindow = mainWindow;
	}
	
	
	public void focusGained(FocusEvent p_event)
	{
		mainWindow.updateDateLabel();
		System.out.print("focus gained");
	}
	
	
	public void focusLost(FocusEvent p_event)
	{
		System.out.print("focus lost");
	}
}
