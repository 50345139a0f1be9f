package weightgain.gui.dialogs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import util.graphics.GraphicsUtil;
import weightgain.core.food.Food;
import weightgain.core.food.Measure;
import weightgain.gui.editor.DigitsOnlyVerifier;

/**
 * A dialog to get information about a food item's measurement in a contextual manner. 
 */
public class ServingDialog extends Dialog {

	//the widgets that will be used
	private Combo unitCombo;
	/**
	 * Read by validate and buttonPressed, so createDialogArea must have run before either of them.
	 * JFace builds the dialog area before any button can be pressed.
	 */
	private Text gramsText;
	/**
	 * Digits-only input. validate only checks that it is non-empty, and buttonPressed parses it
	 * with Double.parseDouble when editing.
	 */
	private Text amountText;
	
	//a placeholder for the serving unit Combo
	private final String unitPlaceholder = "<choose or enter unit>";
	
	//the mapping of abbreviations to descriptions for measurements
	private HashMap units;
	//The food for which we are getting measure information
	private Food food;
	//the measure being edited, if any
	private Measure serving;
	//flag for editing or adding
	private boolean editing = false;
	
	/**
	 * Create a ServingDialog.
	 * @param parentShell the parent shell for this dialog.
	 * @param food the food for which we are getting measure information.
	 * @param units the mapping of abbreviations to descriptions for measurements.
	 */
	public ServingDialog(Shell parentShell, Food food, HashMap units) {
		//set up the dialog
		super(parentShell);
		//save the units
		this.units = units;
		//save the food
		this.food = food;		
	}//ServingDialog constructor	

	/**
	 * An alternate constructor used for editing Measures of a food's servings.
	 * @param parentShell the parent shell for this dialog.
	 * @param food the food for which we are getting measure information.
	 * @param units the mapping of abbreviations to descriptions for measurements.
	 * @param serving the measure holding the information this dialog will modify.
	 * @param editing whether the given serving is modified instead of a new one being added.
	 */
	public ServingDialog(Shell parentShell, Food food, HashMap units, Measure serving, boolean editing) {
		//set up the dialog
		super(parentShell);
		//save the units
		this.units = units;
		//save the food
		this.food = food;
		//save the measure
		this.serving = serving;
		//this time, we're editing instead of creating
		this.editing = editing;
	}//ServingDialog constructor	
		
	/**
	 * Create the body of the dialog.
	 */
	protected Control createDialogArea (Composite parent) {
	    //use the superclass to do most of the work
		Composite composite = (Composite) super.createDialogArea(parent);
		//create a layout for the dialog
		GridLayout layout = new GridLayout();
		//with 2 columns
		layout.numColumns = 2;
		//set it on the composite
		composite.setLayout(layout);

		//make a label from the top of the dialog
		Label servingLabel = new Label (composite, SWT.NONE);
		//with an appropriate font
		servingLabel.setFont(GraphicsUtil.createFont("Arial Black", 12, SWT.BOLD));
		//and the expected text
		servingLabel.setText("Servings");
		//next, pad the layout
		new Label (composite, SWT.NONE);
		//now a label for the amount text field
		Label amountLabel = new Label(composite, SWT.NONE);
		// The grid has two columns, so every label must be followed by exactly one widget. The
		// empty label after the heading keeps this pairing, and removing it would shift every
		// later row by one cell.
		amountLabel.setText("Amount:");
		//now the text field for the amount itself
		amountText = new Text(composite, SWT.BORDER);
		//with appropriate constraints
		GridData amountTextGridData = new GridData (SWT.FILL, SWT.CENTER, false, false);
		// Width hint in pixels. With horizontal grab off, the field keeps this width instead of
		// stretching with the dialog.
		amountTextGridData.widthHint = 204;
		amountText.setLayoutData(amountTextGridData);		
		//that only allows digits
		amountText.addVerifyListener(new DigitsOnlyVerifier());
		
		//repeat the process for the unit combo
		//first add the label
		new Label(composite, SWT.NONE).setText("Serving Unit:");
		//then create the combo
		unitCombo = new Combo(composite, SWT.NONE);
		//allow the user to pick a unit by default
		unitCombo.setText(unitPlaceholder);
		//set some layout constraints
		GridData unitComboGridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
		// Unlike the amount field, the combo grabs extra horizontal space, so it widens when the
		// dialog does.
		unitComboGridData.widthHint = 188;
		unitCombo.setLayoutData(unitComboGridData);
		//now populate the combo with our list of units
		for (Iterator i = units.values().iterator(); i.hasNext();) {
			// Every value in the units map must be a String, or this cast throws
			// ClassCastException.
			String currentName = (String) i.next();
			// Entries appear in HashMap iteration order, which is unspecified, so the list order
			// can differ between runs.
			unitCombo.add(currentName);
		}//for each unit
		
		//now the label for specifying grams
		Label gramLabel = new Label (composite, SWT.NONE);
		//set some layout constraints
		gramLabel.setLayoutData(new GridData());
		//add the text
		gramLabel.setText("Grams");
		
		//now the text for the grams measurement
		gramsText = new Text(composite, SWT.BORDER);
		//with appropriate layout constraints
		GridData gramsTextGridData = new GridData (SWT.FILL, SWT.CENTER, false, false);
		// No width hint here, so the field takes its preferred width unless another row widens the
		// grid column.
		gramsText.setLayoutData(gramsTextGridData);
		//that only allows digits
		gramsText.addVerifyListener(new DigitsOnlyVerifier());
		
		//see if we're editing a current measurement
		if (serving != null) {
			//make sure all of the data gets into the proper fields
			populateFields();
		}//if there's stuff here
		
		//return the completed composite as a control
		return composite;		
	}//createDialogArea	
	
	/**
	 * Validate the data in the dialog prior to exiting.
	 */
	
		private boolean validate(List errors) {
	    	//check to make sure that we entered the amount
	        if (amountText.getText().isEmpty()) {
	        	//nope - add the message
	            errors.add("An amount has not been entered!");
	        }//if amount not entered
	        
	    	//check to make sure that we didn't forget to enter the unit
	        if (unitCombo.getText().equals(unitPlaceholder)) {
	        	//yep,add it to the list of errors
	            errors.add("A serving unit has not been selected or entered!");
	        }//if unit not selected
	
	    	//check to make sure that we didn't forget to enter the number of grams
	        if (gramsText.getText().isEmpty()) {
	        	//nope - add the error
	            errors.add("The number of grams has not been entered!");
	        }//if grams not entered

	        //we're ok if there are no errors
	        return errors.isEmpty();
	    }//validate	
	
		/**
		 * Populate the text fields with the information
		 * from the provided serving, in case the user wants to
		 * edit it.
		 */
		
			private void populateFields () {
				//stick the serving text in the combo
				unitCombo.setText(serving.getDescription());
				//next the amount
				amountText.setText(Double.toString(serving.getUnitMod()));
				//and finally the grams mapping
				gramsText.setText(Double.toString(serving.getGrams()));
			}//populateFields		
	
	/**
	* Create buttons for this dialog.
	*/
		
		protected void createButtonsForButtonBar(Composite parent) {
			//use the superclass to create the OK and Cancel buttons
			createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
			// OK is the default button, so pressing Enter runs the OK path through buttonPressed
			// and its validation.
			createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);		
		}//createButtonsForButtonBar
		
	/**
	 * Actually respond to the buttons.
	*/
		
		protected void buttonPressed(int buttonID) {
			// Only OK is checked. Cancel goes straight to the superclass, which closes the dialog
			// without touching the food or the measure. Returning early on failed validation keeps
			// the dialog open so the user can correct the fields.
			if (buttonID == IDialogConstants.OK_ID) {
				//ok was selected - make sure the values they entered are ok before we let them go
		        List errors = new ArrayList();
		        //validate the fields to make sure everything's hunky-dory
		        if(!validate(errors)) {	        
		        	//ouch - there are problems
			        StringBuffer message = new StringBuffer();
			        //begin by building a message
			        message.append("This serving inforamation cannot be added for the following reason(s):\n\n");
			        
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
			        MessageDialog.openWarning(this.getShell(),
			                "Cannot Add Serving", message.toString());
			        
			        //and go no further
			        return;
		        }//if validation failed
				else {
					//we're ok - create a serving from the fields
					Measure newServing = new Measure (amountText.getText(), unitCombo.getText(), gramsText.getText());
					//if we're not editing a measure, we're creating a new one
					if (!editing)
						//add the new serving
						food.getServing().addMeasure(newServing);
					//on the other hand, we may be editing an existing one
					else {
						//modify the existing serving
						serving.setGrams(Double.parseDouble(gramsText.getText()));
						// The description is the raw combo text, which may be a typed unit that is
						// not in the units map.
						serving.setDescription(unitCombo.getText());
						// validate has already ensured the amount and grams fields are non-empty
						// before these parse calls. The Measure is changed in place, so the
						// serving table shows the change only after the caller refreshes its
						// viewer.
						serving.setUnitMod(Double.parseDouble(amountText.getText()));
					}//else - editing
				}//else - success
			}//if OK was selected
			
			//let the superclass close the dialog
			super.buttonPressed(buttonID);		
		}//buttonPressed
		

}//ServingDialog class
