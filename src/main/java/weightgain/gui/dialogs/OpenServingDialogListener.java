package weightgain.gui.dialogs;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * The event handler for the add serving button.
 */
class OpenServingDialogListener extends SelectionAdapter {

	//the viewer whose content is to change
	final TableViewer viewer;
	//the frame to which these event handlers are to apply
	final FoodDialog owner;
	
	/**
	 * The event-handling constructor.
	 * @param owner the frame to which event handlers are assigned.
	 * @param viewer the viewer whose content should be refreshed after the edit.
	 */
	
	OpenServingDialogListener (FoodDialog owner, TableViewer viewer) {
		//save the references
		this.owner = owner;
		// JFace dialogs block in open by default, so widgetSelected refreshes only after the
		// serving dialog closes. The new Measure is added to owner.foodItem, which is the object
		// the serving viewer shows.
		this.viewer = viewer;
	}//OpenServingDialogListener constructor
	
	/**
	 * Handles button press by starting the add serving dialog
	 * and refreshing the serving viewer.
	 */
	
	public void widgetSelected (SelectionEvent e) {
		//open the serving measure dialog
		new ServingDialog(owner.shell, owner.foodItem, owner.units).open();
		//when the dialog returns, refresh the food item's serving table
		viewer.refresh(true);
	}//widgetSelected

}//OpenServingDialogListener class
