package weightgain.gui.dialogs;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Handles the Cancel button on the FoodDialog.
 */
class CancelFoodListener extends SelectionAdapter
{
	//the dialog that houses the button with this handler.
	final FoodDialog owner;
	
	/**
	 * Constructor method.
	 * @param owner the dialog that houses the button with which this handler is associated.
	 */
	
	CancelFoodListener (FoodDialog owner) {
		//save off the reference
		this.owner = owner;
	}//Constructor method
	
	/**
	 * This method dismisses the dialog.
	 * @param e ignored here since the dialog
	 * immediately goes away anyway.
	 */
	public void widgetSelected(SelectionEvent e) {
		//Just close down the dialog
		owner.shell.dispose();
	}//widgetSelected
}//CancelFoodListener class
