/*
 * On the shell's dispose event, saves the window settings into the shared properties and then has
 * the application write its files.
 */
package weightgain.gui;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class ShutdownListener implements Listener 
{
	final MainWindow window;

	ShutdownListener( MainWindow window ) 
	{
		super( );
		this.window = window;
	}

	public void handleEvent( Event event ) 
	{
		WindowSettings.saveSettings( window.shell, window.properties );
		
		window.app.writeFiles( );
	}
}
