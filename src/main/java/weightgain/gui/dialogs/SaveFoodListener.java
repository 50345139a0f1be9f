package weightgain.gui.dialogs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Listens for the save button, grabbing a completed food
 * off of the screen and putting it in the database.
 */
class SaveFoodListener extends SelectionAdapter
{
	//needed so we can grab the fields defined in the entry screen
	final FoodDialog owner;
	
	/**
	 * Constructor method.
	 * @param owner the frame in which the save occurs.
	 */
	
	SaveFoodListener (FoodDialog owner) {
		//save off the frame to which this button is attached
		this.owner = owner;
	}//SaveFoodListener constructor
	
	/**
	* Creates a Food object and inserts it into the database.
	*/
	
	public void widgetSelected(SelectionEvent e) {
		//for debugging
		System.out.println(owner.groupCombo.getData(owner.groupCombo.getText()));
        // Messages appear in the order validate adds them. On failure the dialog stays open. Only
        // a successful save disposes the shell, which ends the event loop in openAndWait and lets
        // showFood return foodItem.
        List errors = new ArrayList();
        //validate the fields to make sure everything's hunky-dory
        if(!owner.validate(errors)) {	        
        	//ouch - there are problems
	        StringBuffer message = new StringBuffer();
	        //begin by building a message
	        message.append("This food information cannot be saved for the following reason(s):\n\n");
	        
	        //get the iterator over the list of errors
	        for (Iterator i = errors.iterator(); i.hasNext();) {
	        	//get the current string
	            String m = (String) i.next();
	            //add it to the message
	            message.append(m+"\n");
	        }//for each error in the list
	        
	        //finish off the message
	        message.append("\nPlease try agin.");
	        //show the plight to the user
	        MessageDialog.openWarning(owner.shell,
	                "Cannot Save Food", message.toString());
	        
	        //and go no further
	        return;
        }//if validation failed
		//create food entry from the fields and insert it into the database
		owner.saveFood();
		//close up the window
		owner.shell.dispose();
	}//widgetSelected
}//SaveFoodListener
