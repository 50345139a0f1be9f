package weightgain.gui.dialogs;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

import weightgain.core.food.Measure;

/**
 * Handles the delete menu item selection by deleting the currently
 * selected object and refreshing the table viewer.
 */
class DeleteServingListener implements SelectionListener {

	//the tableMenuListener that owns the method
	final ServingMenuListener tableMenu;
	
	/**
	 * Constructor method.
	 * @param tableMenu the listener within which this method is called.
	 */
	
	DeleteServingListener(ServingMenuListener tableMenu) {
		//save the reference
		this.tableMenu = tableMenu;	
	}//DeleteServingListener

	/**
	 * Menu items report choices through widgetSelected. There, the Measure cast keeps the call on
	 * the remove overload that takes an object.
	 */
	public void widgetDefaultSelected(SelectionEvent e) {
	}//widgetDefaultSelected

	/**
	 * Handles menu selection by deleting the selected item and refreshing
	 * the serving viewer.
	 */
	
	public void widgetSelected(SelectionEvent e) {
		//remove the selected serving from the food
		tableMenu.owner.foodItem.getServing().removeMeasure((Measure) ((IStructuredSelection) tableMenu.viewer.getSelection()).getFirstElement());
		//refresh the table
		tableMenu.viewer.refresh(true);
	}//widgetSelected

}//DeleteServingListener class
