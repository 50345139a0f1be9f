package weightgain.gui.dialogs;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * The ModalDialog class is a base class for programmer-defined
 * modal dialogs to reuse some functionality.
 */
public class ModalDialog extends Dialog {

	//this is the dialog's shell
	protected Shell shell;

	/************************************************************
	 * Constructor Method
	 ***********************************************************/
	
	/**
	* Create a ModalDialog object.
	* @param shell the shell controlling the modal dialog
	*/
	
	public ModalDialog(Shell shell) {
		// The shell field is left null here. Subclasses must create and assign it before calling
		// openAndWait.
		super(shell);
	}//ModalDialog
	
	/**************************************************************
	 * Helper method to open the dialog and keep user in the dialog
	 *************************************************************/
	
	protected void openAndWait () {
		//first have to find the location and size of the shell's parent
		Point center = shell.getParent().getLocation();
	    // Example: a parent at (100, 50) sized 800 x 600 and a dialog sized 400 x 620 give a
	    // dialog location of (300, 40).
	    Point parentSize = shell.getParent().getSize();
	    Point shellSize = shell.getSize();
	    //now build a point for about the center of the parent's shell
	    Point centeredLocation = new Point(center.x + parentSize.x/2 - shellSize.x/2, center.y + parentSize.y/2 - shellSize.y/2);
	    //and finally set the dialog shell's location
	    shell.setLocation(centeredLocation);
	   //open the shell so the UI shows up
		shell.open();
		//make sure the shell is what it is suppossed to be
		shell.layout();
		//get the display
		Display display = this.getParent().getDisplay();
		//now wait for the shell to go away
	    while (!shell.isDisposed()) {
	       // Blocks the caller until the shell is disposed, so code after openAndWait runs only
	       // once a listener has closed the dialog.
	       if (!display.readAndDispatch()) display.sleep();
	    }//while shell is not disposed		
	}//openAndWait	

}//ModalDialog class
