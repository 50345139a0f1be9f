/*
 * Each time the main shell is resized, stores its current bounds in the window's properties under
 * the key MainWindow, the same key run() loads them from.
 */
package weightgain.gui;

import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;

class WindowResizeListener extends ControlAdapter 
{
	final MainWindow window;
	
	WindowResizeListener( MainWindow window ) 
	{
		super( );
		this.window = window; 
	}
	
	public void controlResized( ControlEvent e ) 
	{
		WindowSettings.saveShellBounds( window.shell, window.properties, "MainWindow" );
	}	
}
