package weightgain.gui.dialogs;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Table;

import weightgain.core.food.Measure;

/**
 * Handle right click over the serving table , 
 * allowing users to opt to edit or delete items.
 */
class ServingMenuListener implements MouseListener {

	//the viewer from which we may be grabbing an item
	final TableViewer viewer;
	//the table from which we may grab a location
	final Table table;
	//the frame where these event handlers are defined
	final FoodDialog owner;
	// the menu shown last, disposed when the next one is built
	private Menu shownMenu;
	
	/**
	 * Constructor method.
	 * @param owner the frame to which event handlers are assigned.
	 * @param viewer the viewer whose currently selected item is to be changed or deleted.
	 * @param table the table we're listening to.
	 */
	
	ServingMenuListener (FoodDialog owner, TableViewer viewer, Table table) {
		//save the data members
		this.owner = owner;
		// The viewer supplies the selection that Edit and Delete act on. The table is used to
		// convert click coordinates to screen coordinates.
		this.viewer = viewer;
		this.table = table;
	}//ServingMenuListener constructor
	
	/**
	 * on a double click, we don't want to do anything.
	 */
	
	public void mouseDoubleClick(MouseEvent e) {
	}//mouseDoubleClick

	/**
	 * when the right mouse button goes down over a selected serving,
	 * open up a menu asking the user whether to edit or delete it.
	 */
	
	public void mouseDown(MouseEvent e) {
		//check for the instance
		if (((IStructuredSelection) viewer.getSelection()).getFirstElement() instanceof Measure && e.button == 3) {
			//create a menu and drop it from the current location
			Menu menu = new Menu(owner.shell, SWT.POP_UP);
			if (shownMenu != null) shownMenu.dispose();
			shownMenu = menu;
			//Add the edit menu item
			MenuItem menuItem = new MenuItem (menu, SWT.POP_UP);
			// Edit and Delete read the viewer's selection when they are chosen, not the row under
			// the click. The check above also fails on an empty selection, because getFirstElement
			// then returns null.
			menuItem.setText("Edit");
			
			//add the appropriate callback to edit the serving
			menuItem.addSelectionListener(new EditServingListener(ServingMenuListener.this));

			//now the delete menu item
			menuItem = new MenuItem (menu, SWT.POP_UP);
			//name it delete so we know where to click
			menuItem.setText("Delete");
			
			//add the callback to tell us what to do
			menuItem.addSelectionListener(new DeleteServingListener(ServingMenuListener.this));
			
			//get the location to drop the menu
			Point p = new Point(e.x, e.y);
			// Mouse coordinates are relative to the table, while Menu.setLocation expects display
			// coordinates.
			Point realLocation = table.toDisplay(p);
			menu.setLocation(realLocation.x, realLocation.y);
			menu.setVisible(true);
		}//if there's something selected

	}//mouseDown

	/**
	 * nothing happens when the mouse goes up.
	 */
	
	public void mouseUp(MouseEvent e) {
	}//mouseUp

}//ServingMenuListener class
