/*
 * Opens a fixed web address with the system's default handler as soon as the mouse button goes
 * down on the update button; double-clicks and releases do nothing.
 */
package weightgain.gui;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.program.Program;

class UpdateLinkListener implements MouseListener
{
	final MainWindow window; 
	
	UpdateLinkListener( MainWindow window ) 
	{
		super();
		this.window = window; 
	}

	public void mouseDoubleClick( MouseEvent e ) 
	{
		
	}

	public void mouseDown( MouseEvent e ) 
	{
		Program.launch( "http://www.updates.example/latest-release/" );
	}

	public void mouseUp( MouseEvent e ) 
	{
		
	}
}
