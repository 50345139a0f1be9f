/*
 * Builds and runs the dialog that creates a new recipe or edits an existing one from ingredients
 * picked in the food database. Typing in the search box fills the food table. A double-click or a
 * drag onto the tree adds a food, and the tree's popup menu removes or edits entries. All of this
 * runs through the package's listener classes, which reach into this dialog's package-visible
 * fields. The tree's input list, recipeItems, is the shared working copy of the ingredients. OK
 * copies it and the text fields into the recipe and saves it to the RecipeStore; any other button
 * closes without saving.
 */
package weightgain.gui.dialogs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSource;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;

import weightgain.core.food.Food;
import weightgain.core.food.FoodDatabase;
import weightgain.core.food.recipe.Recipe;
import weightgain.core.food.recipe.RecipeStore;
import weightgain.core.profile.ProfileManager;
import weightgain.gui.editor.FoodTableContentProvider;
import weightgain.gui.editor.NameLabelProvider;
import weightgain.gui.food.IntakeTableLabelProvider;
import weightgain.gui.food.IntakeTreeContentProvider;

public class RecipeDialog extends PersistentDialog {
	/**
	 * Set only by the constructor that takes an existing recipe. It selects the title, the OK
	 * button text and whether createDialogArea loads stored values.
	 */
	private boolean	editMode = false;
	private Text searchText;
	Table foodTable;
	TableViewer foodViewer;

    TreeViewer recipeViewer;
	FoodDatabase database;
	private RecipeStore recipeRepository;
	private Text nameText;
	private Text cookTimeText;
	private Text directionsText;
	private Text servingsText;
	private Recipe recipe;
	ProfileManager profile;

	/**
	 * Working list of ingredients shown in the recipe tree. addSelectedFood and RemoveItemListener
	 * change it and then refresh the viewer; in edit mode loadRecipe replaces it with the stored
	 * ingredient list.
	 */
	List	recipeItems;
	
	/**
	 * Starts a new recipe named "unnamed recipe". Both constructors use the same settings key, so
	 * creating and editing share the saved window settings.
	 */
	public RecipeDialog(final Shell parent, final Properties properties, final FoodDatabase database, final RecipeStore recipeStore, final ProfileManager profile) {
		super(parent, properties, "CreateRecipeD");
		this.database = database;
		this.recipeRepository = recipeStore;
		this.recipe = new Recipe("unnamed recipe");
		this.profile = profile;
	}
	
	/**
	 * Edit mode: the recipe's id is later used to reload its stored values, and saving writes back
	 * into this same object.
	 */
	public RecipeDialog(final Shell parent, final Properties properties, final FoodDatabase database, final RecipeStore recipeStore, final Recipe existingRecipe, final ProfileManager profile) {
		super(parent, properties, "CreateRecipeD");
		this.database = database;
		this.recipeRepository = recipeStore;
		this.editMode = true;
		this.recipe = existingRecipe;
		this.profile = profile;
	}
	
	/**
	 * Allows the user to resize the shell, which fires the resize listener that PersistentDialog
	 * attaches to record the bounds.
	 */
	protected boolean isResizable() {
	    return true;
	  }

	
	@Override
	protected Control createDialogArea(final Composite parent) {
		final Composite composite = (Composite) super.createDialogArea(parent);
		
		// With two columns, widgets fill cells in creation order. Name, cooking time and servings
		// each take a label-and-text row. The search box and the button each get a row padded by
		// an empty label. The food table spans three rows in the first column, so the tree, the
		// directions label and the directions text stack in the second column beside it.
		final GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		composite.setLayout(gridLayout); 
		
		final Shell shell = getShell();
		if (!this.editMode) {
			shell.setText("Create new recipe entry");
		} else {
			shell.setText("Edit recipe entry");
		}
		// Created before the viewer so that setInput below has a list; loadRecipe may swap it for
		// the stored one.
		recipeItems = new ArrayList();
		
		layoutContents(composite);
		
		final Label nameLabel = new Label(composite, SWT.NONE);
		final GridData nameLabelGridData = new GridData();
		nameLabel.setLayoutData(nameLabelGridData);
		nameLabel.setText("Recipe Name: ");
		
		// Because the composite uses a GridLayout, the grid decides each widget's final position
		// when layout runs, so explicit bounds like these only hold until then.
		nameLabel.setBounds(10, 10, 70, 20);
		
		this.nameText = new Text(composite, SWT.BORDER);
		final GridData descriptionGridData = new GridData();
		this.nameText.setLayoutData(descriptionGridData);
		this.nameText.setBounds(85, 10, 200, 20);
				
		final Label cookTimeLabel = new Label(composite, SWT.NONE);
		final GridData cookTimeLabelGridData = new GridData();
		cookTimeLabel.setLayoutData(cookTimeLabelGridData);
		cookTimeLabel.setText("Cooking Time: ");
		
		cookTimeLabel.setBounds(10, 30, 70, 20);
		
		this.cookTimeText = new Text(composite, SWT.BORDER);
		final GridData cookTimeTextGridData = new GridData();
		this.cookTimeText.setLayoutData(cookTimeTextGridData);
		this.cookTimeText.setBounds(85, 30, 200, 20);
		
		final Label servingsLabel = new Label(composite, SWT.NONE);
		final GridData servingsLabelGridData = new GridData();
		servingsLabel.setLayoutData(servingsLabelGridData);
		servingsLabel.setText("Servs per recipe: ");
		
		servingsLabel.setBounds(10, 50, 70, 20);
		
		this.servingsText = new Text(composite, SWT.BORDER);
		final GridData servingsTextGridData = new GridData();
		this.servingsText.setLayoutData(servingsTextGridData);
		this.servingsText.setBounds(85, 50, 200, 20);
		
		this.searchText = new Text(composite, SWT.BORDER);
		final GridData searchTextGridData = new GridData();
		this.searchText.setLayoutData(searchTextGridData);
		this.searchText.setBounds(5, 90, 242, 20);
		this.searchText.addModifyListener(new RecipeSearchListener(this));
		
		// Empty label filling the second column so the button starts a new row.
		new Label(composite, SWT.NONE);
		
		final Button button = new Button(composite, SWT.NONE);
		final GridData buttonGridData = new GridData();
		button.setLayoutData(buttonGridData);
		button.setText("Create new food");
		button.setBounds(10, 111, 95, 23);
		button.addSelectionListener(new CreateFoodAdapter(this));
		
		// Fills the second column after the button so the food table starts its own row.
		new Label(composite, SWT.NONE);
		this.foodTable = new Table(composite, SWT.FULL_SELECTION|SWT.BORDER|SWT.H_SCROLL|SWT.V_SCROLL);
		this.foodTable.setBounds(5, 145, 242, 259);
		
		final GridData foodTableGridData = new GridData(SWT.FILL, SWT.FILL, true, true);
		foodTableGridData.verticalSpan = 3;
		this.foodTable.setLayoutData(foodTableGridData);
		// Dragged rows carry plain text. The tree's drop target below accepts the same
		// TextTransfer type, which lets a drop from this table reach RecipeDropListener.
		final DragSource dragSource = new DragSource(foodTable, DND.DROP_COPY | DND.DROP_MOVE);
		dragSource.setTransfer(new Transfer[] { TextTransfer.getInstance() });
		dragSource.addDragListener(new FoodDragAdapter(this));
		// The viewer gets no input here, so the table stays empty until the search text is first
		// modified and RecipeSearchListener supplies the matching foods.
		this.foodViewer = new TableViewer(foodTable);
		this.foodViewer.setContentProvider(new FoodTableContentProvider());	        
		this.foodViewer.setLabelProvider(new NameLabelProvider());
		this.foodTable.addMouseListener(new FoodMouseListener(this));
		
		this.recipeViewer = new TreeViewer(composite, SWT.BORDER);
        final Tree tree = recipeViewer.getTree();
        
        final GridData treeGridData = new GridData(SWT.FILL, SWT.FILL, false, true);
		tree.setLayoutData(treeGridData);
		tree.addMouseListener(new RecipeTreeMouseListener(this, tree));
		recipeViewer.setContentProvider(new IntakeTreeContentProvider());    
        recipeViewer.setLabelProvider(new IntakeTableLabelProvider(profile));
        // The viewer keeps this list as its input, so later additions to or removals from
        // recipeItems appear after a refresh.
        recipeViewer.setInput(recipeItems);
        final DropTarget dropTarget = new DropTarget(tree, DND.DROP_COPY | DND.DROP_DEFAULT);
	    dropTarget.setTransfer(new Transfer[] { TextTransfer.getInstance()});
	    dropTarget.addDropListener(new RecipeDropListener(this));
        
	    tree.setLinesVisible(true);
	    tree.setHeaderVisible(true);
        tree.setBounds(310, 90, 362, 255);

        TreeColumn foodColumn = new TreeColumn(tree, SWT.NONE);
        foodColumn.setWidth(378);
        foodColumn.setResizable(false);
        foodColumn.setText("Food");
        TreeColumn servingColumn = new TreeColumn(tree, SWT.NONE);
        servingColumn.setWidth(90);
        servingColumn.setResizable(false);
        servingColumn.setText("Serving");

        final Label directionsLabel = new Label(composite, SWT.NONE);
		final GridData directionsLabelGridData = new GridData();
		directionsLabel.setLayoutData(directionsLabelGridData);
		directionsLabel.setBounds(310, 355, 100, 20);
		directionsLabel.setText("Directions: ");
        
		this.directionsText = new Text(composite, SWT.MULTI|SWT.BORDER|SWT.V_SCROLL);
		final GridData directionsTextGridData = new GridData(SWT.FILL, SWT.FILL, false, true);
		this.directionsText.setLayoutData(directionsTextGridData);
		this.directionsText.setBounds(310, 375, 362, 300);
        
        // Loading happens last because it writes into the text fields and the tree viewer, which
        // must already exist.
        if (this.editMode) {
        	loadRecipe();
        }
		
		return composite;
	}
	
	private void layoutContents(final Composite parent) {
		
	}
	
	/**
	 * Adds the food selected in the table to the recipe once a serving size is confirmed.
	 */
	final void addSelectedFood() {
		// With no selected row, getFirstElement returns null and nothing is added.
		Food selectedFood = (Food) ((IStructuredSelection) foodViewer.getSelection()).getFirstElement();
		if (selectedFood == null) {
			return;
		}
		
		// The selected row is replaced by the food the database returns for its group, and that
		// object is what goes into the recipe.
		final Food databaseFood = this.database.findFood(selectedFood.getGroup());
		
		// The dialog starts from the food's stored serving. The food is added only when show()
		// returns true, and the same food can be added more than once.
		ServingSizeDialog ssd = new ServingSizeDialog(getShell(), databaseFood.getServing());
		if (ssd.show()) {
			this.recipeItems.add(databaseFood);			
		}
        // Refreshes even when the serving dialog was cancelled.
        recipeViewer.refresh();
	}
	
	private void loadRecipe() {
		// Values come from the stored copy fetched by id, not from the object passed to the
		// constructor.
		Recipe recipe = this.recipeRepository.loadRecipe(this.recipe.getRecipeId());
		nameText.setText(recipe.getName());
		cookTimeText.setText(recipe.getCookingTime());
		directionsText.setText(recipe.getDirections());
		servingsText.setText(recipe.getBaseServings());
		// The stored ingredient list becomes the working list and the viewer's input, so the tree
		// shows it and later removals act on it.
		this.recipeItems = recipe.getIngredients();
		this.recipeViewer.setInput(this.recipeItems);
	}
	
	/**
	 * Call Dialog#close() to close (without saving), or
	 * saveRecipe() to update the database and close.
	 */
	@Override
	protected void buttonPressed(final int buttonId) {
		// save the recipe if user presses OK (Create or Update)
		if (buttonId == IDialogConstants.OK_ID) {
			// The group is always the fixed string "addrecipegroups". Since saveRecipe returns
			// true on every path shown, OK always saves and then closes.
			if (saveRecipe(nameText.getText(), cookTimeText.getText(), directionsText.getText(), "addrecipegroups", servingsText.getText())) {
				close();
			}
		} else {
			close();
		}
	}
	
	protected void createButtonsForButtonBar(final Composite parent) {
		// create OK button, and give it different text if modifying item
		final Button button =
			createButton(parent, IDialogConstants.OK_ID,
			IDialogConstants.OK_LABEL, true);
		// The OK button is the dialog's default button; only its text differs between the two
		// modes.
		if (this.editMode) {
			button.setText("Update");
		} else {
			button.setText("Create");
		}
		createButton(parent, IDialogConstants.CANCEL_ID,
				IDialogConstants.CANCEL_LABEL, false);
	}
	
	/**
	 * Size used when the shell is first created. PersistentDialog.open then applies any saved
	 * window settings for this dialog's key.
	 */
	protected Point getInitialSize() {
		return new Point(700, 790);
	}

	/**
	 * Copies the entered values and the ingredients into the recipe and saves it.
	 * @return true
	 */
	private boolean saveRecipe(final String recipeName, 
								 final String cookingTime, 
								 final String directions, 
								 final String recipeGroup,
								 final String recipeServings) {
		boolean success = true;
		// Clearing first makes the recipe's ingredients match the tree's list exactly, instead of
		// adding to those it already holds.
		this.recipe.clearIngredients();
		this.recipe.setName(recipeName);
		this.recipe.setCookingTime(cookingTime);
		this.recipe.setDirections(directions);
		this.recipe.setRecipeGroup(recipeGroup);
		this.recipe.setBaseServings(recipeServings);
		// The viewer's input is recipeItems, set in createDialogArea or loadRecipe. Each entry is
		// cast to Food and added with false as addChild's second argument.
		final ArrayList ingredients = (ArrayList) this.recipeViewer.getInput();
		for (Iterator iter = ingredients.iterator(); iter.hasNext();) {
			recipe.addChild((Food)iter.next(), false);			
		}
		// Saves the same Recipe object in both modes; in edit mode it is the recipe passed to the
		// constructor, carrying its id.
		this.recipeRepository.saveRecipe(this.recipe);
		return success;
	}
	
}
