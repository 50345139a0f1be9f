/*
 * Whenever the main window's shell moves, WindowSettings saves its state into the window's
 * properties under the name MainWindow.
 */
package weightgain.gui;

import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;

class MainWindowMoveListener extends ControlAdapter
{
	final MainWindow mainWindow;
	
	
	MainWindowMoveListener(MainWindow mainWindow)
	{
		this.mainWindow = mainWindow;
	}
	
	
	public void controlMoved(ControlEvent e)
	{
		WindowSettings.saveShellState(mainWindow.shell, mainWindow.properties, "MainWindow");
	}
}
