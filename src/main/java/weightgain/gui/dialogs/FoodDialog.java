package weightgain.gui.dialogs;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;

import weightgain.core.food.Food;
import weightgain.core.food.FoodDatabase;
import weightgain.core.food.Nutrient;
import weightgain.core.food.Nutrition;
import weightgain.core.profile.ProfileManager;
import weightgain.gui.editor.DigitsOnlyVerifier;
import weightgain.gui.editor.TableColumnLabelProvider;
import weightgain.gui.editor.TreeEditorInstaller;

/**
 * A dialog to capture new food items from the user.
 */
public class FoodDialog extends ModalDialog {
	
	//the food we're working on
	protected Food foodItem;
	//the original food if this is an edit
	private Food originalFood;
	//profile object that tells how to display certain food values
	private ProfileManager profile;
	//flag for editing or adding
	private boolean editing = false;
	//a text field for the name of the food
	private Text nameText;
	//and a combo for the group (assumes a static set of groups)
	Combo groupCombo;
	//a text field for the number of grams (what the other values are based on)
	private Text gramsText;
	//a tree with which to capture the nutrient values
	private Tree nutrientTree;
	//the mapping of food group codes to descriptions
	private HashMap groupNames;
	//the mapping of measurement codes to descriptions
	HashMap units;
	//the database in which the food is to be located or placed
	FoodDatabase database;
	
	/*****************************************************************************
	 * ==Constructors== *
	 ****************************************************************************/

	/**
	 * Create a FoodDialog to create a new Food.
	 * @param shell the shell that created this dialog.
	 * @param database the database that will house this Food.
	 * @param profile the profile whose units decide how food values are shown.
	 */
	public FoodDialog(Shell shell, FoodDatabase database, ProfileManager profile) {
		//call up the superclass to handle any inherited data
		super(shell);
		//get a copy of the food group mapping
		groupNames = database.getFoodGroupMap();
		//get an empty Food object to work with
		foodItem = new Food();
		//grab the mapping of measurements to descriptions - it will be handy
		units = database.getMeasurementMap();
		//save the fooddatabase object
		this.database = database;
		//keep the profile for display control!
		this.profile = profile;
	}//FoodDialog(three param)

	/**
	 * Create a FoodDialog to edit an existing Food.
	 * @param shell the shell that created this dialog.
	 * @param foodItem the item to be edited.
	 * @param database the database that will house this Food. 
	 * @param profile the profile whose units decide how food values are shown.
	 */
	public FoodDialog(Shell shell, Food foodItem, FoodDatabase database, ProfileManager profile) {
		//call up the superclass to handle any inherited data
		super(shell);
		//make sure we know we're editing an existing food
		this.editing = true;
		//first, keep a reference to the original food
		originalFood = foodItem;
		//get a handle to the food in the database
		this.foodItem = database.findFood(foodItem.getGroup());
		//get a copy of the food group mapping
		groupNames = database.getFoodGroupMap();
		//grab the mapping of measurements to descriptions - it will be handy
		units = database.getMeasurementMap();
		//save the fooddatabase object
		this.database = database;	
		//keep the profile for display control!
		this.profile = profile;
	}//FoodDialog(four param)
	
	/**
	 * Display this dialog and return the newly defined
	 * or edited Food.
	 * @return the food being created or edited.
	 */
	public Food showFood() {
		//we start by making the shell
		createShell();
		//if we're editing a food we want to populate the fields
		if (editing) {
			//stick the values in the right fields
			populateFields();
		}//if editing food item
		//now go ahead a display the dialog
		openAndWait();
		//now just return the completed food
		return foodItem;		
	}//showFood
	
	/**
	 * create the shell for the dialog.
	 */
	
	protected void createShell () {
		//the fun part begins by creating a dialog-modal shell with the parent's shell
		//as the guy controlling it
		shell = new Shell (getParent(), SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		//set the size of the shell
		shell.setSize(400, 620);
		//the title depends on whether we're editing or creating
		if (!editing) shell.setText("Create new food entry");
		else shell.setText("Edit food entry");
		//create the containers for the shell
		
		//start with a label for the food name text field
		Label nameLabel = new Label(shell, SWT.NONE);
		//add the right text for the field
		nameLabel.setText("Food Name: ");
		//now set the size and location of the label
		nameLabel.setBounds(10, 10, 70, 20);		
		
		//now the text field itself
		nameText = new Text(shell, SWT.BORDER);
		//set bounds for it
		nameText.setBounds(85, 10, 200, 20);
		
		//repeat the process to build the food group combo
		//label first
		Label groupLabel = new Label(shell, SWT.NONE);
		//ok, here's another label
		groupLabel.setText("Food Group: ");
		//give the label its bounds
		groupLabel.setBounds(10, 35, 70, 20);
		//the combo box now
		groupCombo = new Combo(shell, SWT.READ_ONLY);
		//give it a good height
		groupCombo.setVisibleItemCount(10);
		//bounds first
		groupCombo.setBounds(85, 35, 200, 20);	
		
		//now populate the group combo
		//Get the groups from updated map
		Set groups = groupNames.keySet();
		//and add each of them as a usable item
		for (Iterator i = groups.iterator(); i.hasNext();) {
			//grab the next group code
			String code = (String) i.next();
			//and its description
			String group = (String) groupNames.get(code);
			//add its description to the combo
			groupCombo.add(group);
			//and stash its group code as data
			groupCombo.setData(group, code);
		}//for each group in database
		
		//add another set of labels/text to provide a way for the user
		//to enter the number of grams for a food
		Label nutrientsPerLabel = new Label (shell, SWT.NONE);
		//set its text
		nutrientsPerLabel.setText("Nutrients per: ");
		//place the label
		nutrientsPerLabel.setBounds(10, 61, 70, 20);
		
		//now set up the grams text
		gramsText = new Text(shell, SWT.BORDER);
		//set the bounds
		gramsText.setBounds(85, 61, 40, 20);
		//make sure it only allows digits
		gramsText.addVerifyListener(new DigitsOnlyVerifier());
		
		//now build the descriptive label for this field
		Label gramsLabel = new Label (shell, SWT.NONE);
		//this time the label refers to grams (distinguished from serving)
		gramsLabel.setText("grams");
		//set the label's bounds
		gramsLabel.setBounds(130, 61, 40, 20);
		
		//Now the fun begins - creating the nutrient tree
		TreeViewer nutrientViewer = new TreeViewer(shell, SWT.FULL_SELECTION | SWT.BORDER);
		//set the nutrient widget to a reference to the viewer's tree
		nutrientTree = nutrientViewer.getTree();
		//give it lines, please
		nutrientTree.setLinesVisible(true);
		//a header as well
		nutrientTree.setHeaderVisible(true);
		//with appropriate bounds
		nutrientTree.setBounds(10, 90, 362, 275);

		//create a column to hold the nutrient names
		TreeColumn nutrientColumn = new TreeColumn(nutrientTree, SWT.NONE);
		//set its width
		nutrientColumn.setWidth(200);
		//don't allow resizing
		nutrientColumn.setResizable(false);
		//its name is that of nutrients
		nutrientColumn.setText("Nutrient");
		
		//now one for the amounts
		TreeColumn amountColumn = new TreeColumn(nutrientTree, SWT.NONE);
		//set its width
		amountColumn.setWidth(75);
		//again, don't allow resizing
		amountColumn.setResizable(false);
		//name it appropriately
		amountColumn.setText("Amount");
		//and right-align the text
		amountColumn.setAlignment(SWT.RIGHT);
		
		//now one for the units
		TreeColumn unitColumn = new TreeColumn(nutrientTree, SWT.NONE);
		//set its width
		unitColumn.setWidth(66);
		//don't let users resize
		unitColumn.setResizable(false);
		//add the title
		unitColumn.setText("Unit");
		
		//time to populate the endless rows of nutrient data
		fillNutrientRows (nutrientTree);
		//install an editor in the second column of the nutrient tree viewer
		TreeEditorInstaller.install(nutrientViewer.getTree(), 1, profile); 
		
		//now the serving information
		//put out a label
		Label servingLabel = new Label(shell, SWT.NONE);
		//put the right text on the label
		servingLabel.setText("Serving Sizes: ");
		//and locate and size it
		servingLabel.setBounds(25, 370, 120, 23);
		
		//set up a table viewer
		TableViewer servingViewer = new TableViewer(shell, SWT.FULL_SELECTION | SWT.BORDER);
		
		//add a button to let the user define a new serving
		Button addButton = new Button(shell, SWT.NONE);
		//give the button its name
		addButton.setText("Add New Serving");
		//and its bounds
		addButton.setBounds(250, 370, 120, 23);
		//add the event handler
		addButton.addSelectionListener(new OpenServingDialogListener(FoodDialog.this, servingViewer));
		
		//grab the widget from the serving viewer
		Table servingTable = servingViewer.getTable();
		//give it lines
		servingTable.setLinesVisible(true);
		//and a header
		servingTable.setHeaderVisible(true);
		//and a bounds
		servingTable.setBounds(10, 400, 362, 150);

		//Set up the columns that will store the data
		TableColumn amount = new TableColumn(servingTable, SWT.NONE);
		//yup, set the width
		amount.setWidth(118);
		//prevent user resizing
		amount.setResizable(false);
		//don't know what it's for until we give it text
		amount.setText("Amount");
				
		//similarly for the unit of measure
		TableColumn unit = new TableColumn(servingTable, SWT.NONE);
		//set a width as before
		unit.setWidth(120);
		//prevent user resizing
		unit.setResizable(false);
		//give it its title
		unit.setText("Serving Unit");
		
		//same here - can't resize it either
		TableColumn grams = new TableColumn(servingTable, SWT.NONE);
		// The three serving columns are fixed at 118, 120 and 120 pixels and cannot be resized, so
		// together they take 358 of the table's 362 pixels.
		grams.setWidth(120);
		grams.setResizable(false);
		grams.setText("Grams");		
			
		//tell the serving viewer the type of content it's going to be presenting
		servingViewer.setContentProvider(new ServingContentProvider(FoodDialog.this));
		//set the label provider
		servingViewer.setLabelProvider(new TableColumnLabelProvider());	
		//and finally - let's put those contents (of the table) in the viewer already!
		servingViewer.setInput(this.foodItem);	
		
		//add the right click handler for the serving table
		servingTable.addMouseListener(new ServingMenuListener(FoodDialog.this, servingViewer, servingTable));
		
		//Finally, add the save button
		Button saveButton = new Button (shell, SWT.NONE);
		
		//if we're editing a food, say update instead of create
		if (editing) saveButton.setText("Update");
		else saveButton.setText("Create");
		
		//with these bounds
		saveButton.setBounds(238, 555, 57, 23);
		//and finally, add a listener to save the new Food object to the database
		saveButton.addSelectionListener(new SaveFoodListener(FoodDialog.this));
		
		//and a cancel button to provide the user with an escape route
		Button cancelButton = new Button (shell, SWT.NONE);
		//set the name
		cancelButton.setText("Cancel");
		//now the fussy bounds
		cancelButton.setBounds(301, 555, 57, 23);
		//and add the event handler
		cancelButton.addSelectionListener(new CancelFoodListener(FoodDialog.this));
	}//createShell

	/*********************************************************************
	 * ==Helper Methods==
	 ********************************************************************/	

	/**
	 * Validate the data in the dialog prior to exiting.
	 */
	
	boolean validate(List errors) {
    	//check to make sure that we're not missing the name
        if (nameText.getText().trim().equals("")) {
        	//add that to the error list
            errors.add("A food name has not been entered!");
        }//if name not entered
        
        //check to see if the food group was selected
        if (groupCombo.getData(groupCombo.getText()) == null) {
        	//it wasn't :(
            errors.add("A food group was not selected!");
        }//if group not selected

    	//check to make sure that we're entered the number of grams the rest of the yummy numbers derive from!
        if (gramsText.getText().trim().equals("")) {
        	//nope - add a message about it to the list
            errors.add("The total number of grams has not been entered!");
        }//if grams not entered
        
        //get the energy row of the nutrient tree
        TreeItem currentNutrient = nutrientTree.getItem(Nutrient.ENERGY_KCAL.getIndex());
        
       	//check for the energy in calories first
        if (currentNutrient.getText(1).trim().equals("")) {
        	//add the error
        	errors.add("Energy of food has not been entered!");
        }//if energy not entered
        
       	//get the protein row
        currentNutrient = nutrientTree.getItem(Nutrient.PROTEIN.getIndex());
        
       	//check for the protein
        if (currentNutrient.getText(1).trim().equals("")) {
        	//add the error
        	errors.add("Protein of food has not been entered!");
        }//if protein not entered
        
       	//get the carbohydrate row
        currentNutrient = nutrientTree.getItem(Nutrient.CARBOHYDRATE.getIndex());
        
       	//check for the carbs
        if (currentNutrient.getText(1).trim().equals("")) {
        	//add the error
           	errors.add("Carbs of food has not been entered!");
        }//if carbs not entered
        
       	//get the total fat row
        currentNutrient = nutrientTree.getItem(Nutrient.TOTAL_FAT.getIndex());
        
       	//check for the fat
        if (currentNutrient.getText(1).trim().equals("")) {
        	//add the error
           	errors.add("Total Fat of food has not been entered!");
        }//if fat not entered

        //we'll survive if that's all that's wrong
        return errors.isEmpty();
	}//validate(list)
	
	/**
	 * Move the nutrient information from the UI into the Food itself
	 * and save this Food in the database.
	 */
	
	final void saveFood () {
		//the magic begins by stuffing the group and name in the food object
		foodItem.setLabel((String) groupCombo.getData(groupCombo.getText()));
		// The label stores the group code kept as combo data in createShell, not the description
		// shown to the user. validate has already rejected a null code. The name is stored as
		// typed, although validation only checked its trimmed form.
		foodItem.setName(nameText.getText());

		//get the amount of grams the food is based on
		foodItem.getNutrients().setPerGrams(gramsText.getText());
		
		//declare a string array to store the values from the nutrient tree
		String[] values = new String[nutrientTree.getItems().length];
		//set up a pointer
		int count = 0;
		//copy each nutrient amount from the tree
		TreeItem[] items = nutrientTree.getItems();
		// Row i of the tree holds nutrient i from Nutrition.getNutrientNames, so values keeps that
		// order, and populateFields reads it back by the same index. Blank cells are stored as
		// empty strings. Only energy, protein, carbohydrate and total fat are required by
		// validate.
		for (int i = 0; i < items.length; i++) {
			//grab the current value
			String value = items[i].getText(1);
			//and put it in the array
			values [count++] = value;
		}//for each item in the tree
		
		//put the values in the food object as the nutrients
		foodItem.getNutrients().setNutrients(values);
		
		// Update the food on the list if we are editing an existing food
		if(editing) {
			// When editing, foodItem and originalFood may be separate objects, so the caller's
			// food is given the same label, name, per-gram base and values. Servings are not
			// copied here, because the serving dialogs edit foodItem's list directly.
			originalFood.setLabel(foodItem.getLabel());
			originalFood.setName(foodItem.getName());
			//get the amount of grams the food is based on
			originalFood.getNutrients().setPerGrams(foodItem.getNutrients().getPerGrams());
			// The same values array is handed to both foods, and the database below receives
			// foodItem, not originalFood.
			originalFood.getNutrients().setNutrients(values);			
		}//if editing original food		
		//save this food in the database
		database.saveFood(foodItem);
	}//saveFood
	
	/****************************************
	 * Method to fill out the nutrient tree
	 ***************************************/
	
	private void fillNutrientRows(Tree nutrientTree) {
		//set up a cursor for moving through the unit names
		int unitCount = 0;
		//get the unit abbreviations
		String[] unitAbbrevs = Nutrition.getUnits();
		//now fetch the nutrient names we're going to be working with
		String[] names = Nutrition.getNutrientNames();
		//loop through the nutrient names for each row
		for (int i = 0; i < names.length; i++) {
			//make a row
			TreeItem currentItem = new TreeItem(nutrientTree, SWT.BORDER);
			//stick the name in the first column
			currentItem.setText(names[i]);
			//make the unit cell show the unit associated with this nutrient			
			currentItem.setText(2, unitAbbrevs[unitCount]);
			//bump the unit cursor
			unitCount++;
		}//for each nutrient name in the list		
	}//fillNutrientRows

	/**
	 * Put the information from the Food into the UI components
	 * for viewing. A.K.A., push.
	 */
		
	private void populateFields() {
		//first the name
		nameText.setText(foodItem.getName());
		//now the group
		groupCombo.setText((String) groupNames.get(foodItem.getLabel()));
		//get the amount of grams the food is based on
		gramsText.setText(foodItem.getNutrients().getPerGrams());
		//set up a cursor to help us walk the food
		int cursor = 0;
		//get the array of nutrients
		String[] nutrients = foodItem.getNutrients().getNutrients();
		//now walk the array
		for (int i = 0; i < nutrients.length; i++) {
			//dump each one into the right cell of the nutrient tree
			nutrientTree.getItem(cursor).setText(1, nutrients[i]);
			//and bump the row cursor
			cursor++;
		}//for each nutrient
		
		//block selection of the energy row when energy is shown in kJ
		if (profile.isEnergyInKj()) {
			//get a reference to the energy item in the nutrient tree
			nutrientTree.getItem(Nutrient.ENERGY_KCAL.getIndex()).addListener(SWT.Selection, 
					new BlockEnergyEditListener(FoodDialog.this));		
		}//if energy needs to be read only
		
	}//populateFields
	
}//FoodDialog class
