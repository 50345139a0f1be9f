package weightgain.gui.dialogs;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

import weightgain.core.food.Measure;

/**
 * Handles the edit menu item selection by starting up the
 * dialog and refreshing the table viewer's content.
 */
class EditServingListener implements SelectionListener {

	//the tableMenuListener that owns the method
	final ServingMenuListener tableMenu;
	
	/**
	 * Constructor method.
	 * @param tableMenu the listener within which this method is called.
	 */
	
	EditServingListener(ServingMenuListener tableMenu) {
		//save the reference
		this.tableMenu = tableMenu;		
	}//EditServingListener

	/**
	 * Menu items report choices through widgetSelected, so nothing is needed here.
	 */
	public void widgetDefaultSelected(SelectionEvent e) {
	}//widgetDefaultSelected

	/**
	 * Handles the menu selection by opening up a dialog through which
	 * the user may edit serving information, and refreshing the content
	 * of the serving viewer.
	 */
	
	public void widgetSelected(SelectionEvent e) {
        // Passing the selected Measure with editing set to true makes ServingDialog change it in
        // place instead of adding a new serving. The selection is read once, before the dialog
        // opens.
        ServingDialog sd = new ServingDialog(tableMenu.owner.getParent().getShell(), tableMenu.owner.foodItem, tableMenu.owner.units, (Measure) ((IStructuredSelection) tableMenu.viewer.getSelection()).getFirstElement(), true);

        //open up the editing dialog
        sd.open();

        //need to refresh the table when we're done
		tableMenu.viewer.refresh(true);
	}//widgetSelected

}//EditServingListener class
