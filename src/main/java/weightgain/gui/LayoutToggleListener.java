/*
 * Collapses or restores a group in a grid-laid composite. On SWT.Hide the group gets zero width
 * and height hints so it takes no space; on SWT.Show it gets fillVertical data again. Each case
 * re-lays out the composite at once; other event types are ignored.
 */
package weightgain.gui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Listener;

import weightgain.gui.editor.GridDataFactory;

class LayoutToggleListener implements Listener
{
	final Group group;
	
	final Composite composite;	
	final MainWindow mainWindow;	
	
	LayoutToggleListener(MainWindow mainWindow, 
						 Group group, 
						 Composite composite)
	{
		this.mainWindow = mainWindow;
		this.group = group;
		this.composite = composite;
	}
	
	
	public void handleEvent(Event e)
	{
		switch(e.type)
		{			
			case (SWT.Hide)	:	{
									GridData data = new GridData();
									data.heightHint = 0;
									data.widthHint = 0;
									group.setLayoutData(data);
									composite.layout();
								}
								break;
			
			case (SWT.Show)	:	{
									group.setLayoutData(GridDataFactory.fillVertical());
									composite.layout();	
								}
								break;
		}
	}
}
