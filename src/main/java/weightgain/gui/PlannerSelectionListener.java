/*
 * Handles the planner button. It makes the daily intake panel the top of the content StackLayout
 * and lets MainWindow.updateDateLabel() refresh the date label, measurement headers and energy
 * column. It then lays out the stack so the switch becomes visible.
 */
package weightgain.gui;

import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;

class PlannerSelectionListener extends SelectionAdapter 
{
	final StackLayout layout;
	final Composite targetPanel;
	final Composite stackPanel;
	final MainWindow window;
	
	PlannerSelectionListener( MainWindow window, StackLayout layout, Composite targetPanel, Composite stackPanel ) 
	{
		super( );
		this.window = window; 
		this.layout = layout;
		this.targetPanel = targetPanel;
		this.stackPanel = stackPanel; 
	}
	
	public void widgetSelected( SelectionEvent e ) 
	{
		layout.topControl = targetPanel;	
		window.updateDateLabel( );
		stackPanel.layout( );
	}
}
