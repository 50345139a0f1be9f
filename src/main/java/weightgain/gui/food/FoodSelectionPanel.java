/*
 * Intake editing panel: a left group holds Food and Recipes search tabs, and a right intake tree
 * shows the day's selection with serving, energy and macronutrient columns. The constructor wraps
 * the daily intake in an IntakeSelection that both the tree and the intake use. buildLayout then
 * creates the widgets and wires this package's listener classes, which read the panel's
 * package-private fields. Search results reach the tree by drag and drop, which calls
 * addSelectedItem or showSelectedRecipe; these add the selected result under the meal or recipe
 * picked in the tree.
 */
package weightgain.gui.food;

import java.util.Properties;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSource;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;

import weightgain.core.AppController;
import weightgain.core.food.Food;
import weightgain.core.food.FoodDatabase;
import weightgain.core.food.FoodEntry;
import weightgain.core.food.meal.Meal;
import weightgain.core.food.recipe.Recipe;
import weightgain.core.food.recipe.RecipeStore;
import weightgain.core.intake.DailyIntake;
import weightgain.core.intake.IntakeSelection;
import weightgain.core.profile.ProfileManager;
import weightgain.gui.WindowSettings;
import weightgain.gui.dialogs.EditRecipeDialog;
import weightgain.gui.dialogs.ServingSizeDialog;
import weightgain.gui.editor.FoodTableContentProvider;
import weightgain.gui.editor.GridDataFactory;
import weightgain.gui.editor.NameLabelProvider;
import weightgain.gui.listpanels.FoodListPanel;
import weightgain.gui.listpanels.RecipeListPanel;

public class FoodSelectionPanel extends Composite {
	/**
	 * Settings that sash weights are loaded from and saved into.
	 */
	Properties settings;
	FoodListPanel foodSearch;
	private Text foodSearchText;
	private Text recipeSearchText;
	RecipeListPanel recipeSearch;
	FoodDatabase foodDatabase;
	RecipeStore recipeDatabase;
	private DailyIntake dailyIntake;
	private IntakeSelection intakeModel;
	ProfileManager profile;
	AppController app;
	/**
	 * Viewers over the two search tables; their selections are the items added to the intake.
	 */
	TableViewer foodResults;
	TableViewer recipeResults;
	private TreeColumn energyColumn;
	TreeColumn foodColumn;
	Tree foodTree;
	/**
	 * The listeners use the viewer for selection and refresh, and the raw tree for SWT selection
	 * and placement.
	 */
	IntakeTreeViewer foodTreeViewer;
	SashForm outerSash;
	SashForm innerSash;

	public FoodSelectionPanel(Composite parent, int style,
			AppController app, FoodDatabase foodDatabase,
			DailyIntake dailyIntake, ProfileManager profile,
			RecipeStore recipeDatabase, Properties settings) {

		super(parent, style);
		this.app = app;
		this.foodDatabase = foodDatabase;
		this.dailyIntake = dailyIntake;
		this.profile = profile;
		this.recipeDatabase = recipeDatabase;
		this.settings = settings;
		// The model is built from the intake's user data and filled by copying the intake. It is
		// then registered back on the intake, and the tree shows this model rather than the intake
		// itself.
		intakeModel = new IntakeSelection(this.dailyIntake.getUserData());
		intakeModel.copyFrom(this.dailyIntake);
		this.dailyIntake.setSelection(intakeModel);

		buildLayout();

	}

	/**
	 * Builds every widget. The tree gets providers, editors and its input before row 0 is
	 * selected, because getItem(0) needs rows to exist.
	 */
	void buildLayout() {

		outerSash = new SashForm(this, SWT.HORIZONTAL);
		outerSash.setLayout(new GridLayout());
		outerSash.setLayoutData(GridDataFactory.fillBoth());

		Group foodGroup = new Group(outerSash, SWT.NONE);
		foodGroup.setText("Select Food");
		foodGroup.setLayout(new GridLayout());
		foodGroup.setLayoutData(GridDataFactory.fillBoth());

		innerSash = new SashForm(outerSash, SWT.VERTICAL);
		innerSash.setLayout(new GridLayout());
		innerSash.setLayoutData(GridDataFactory.fillBoth());

		// Restores the outer split from settings under the intakeSash- prefix, with 1:2 passed as
		// the default weights.
		WindowSettings.loadSashWeights(outerSash, settings, "intakeSash-",
				new int[] { 1, 2 });

		

		// The TreeViewer serves only to create the tree, which is then wrapped by the
		// IntakeTreeViewer that the rest of the code uses.
		foodTree = new TreeViewer(innerSash, SWT.SINGLE | SWT.BORDER
				| SWT.FULL_SELECTION | SWT.H_SCROLL).getTree();
		foodTree.setLinesVisible(true);
		foodTree.setHeaderVisible(true);
		foodTree.setLayoutData(GridDataFactory.fillBoth());

		foodColumn = new TreeColumn(foodTree, SWT.NONE);
		foodColumn.setWidth(285);
		foodColumn.setText("Foods");
		foodColumn.setAlignment(SWT.LEFT);

		final TreeColumn measureColumn = new TreeColumn(foodTree, SWT.NONE);
		measureColumn.setWidth(75);
		measureColumn.setText("Serving");

		energyColumn = new TreeColumn(foodTree, SWT.NONE);
		energyColumn.setWidth(64);
		// The header follows the profile's energy unit; refreshEnergyColumn repeats this when the
		// unit changes.
		if (profile.isEnergyInKj())
			energyColumn.setText("KiloJoules");
		else
			energyColumn.setText("Calories");

		final TreeColumn proteinColumn = new TreeColumn(foodTree, SWT.NONE);
		proteinColumn.setWidth(74);
		proteinColumn.setText("Protein (g)");

		final TreeColumn carbColumn = new TreeColumn(foodTree, SWT.NONE);
		carbColumn.setWidth(64);
		carbColumn.setText("Carbs (g)");

		final TreeColumn fatColumn = new TreeColumn(foodTree, SWT.NONE);
		fatColumn.setWidth(64);
		fatColumn.setText("Fat (g)");

		// TreeResizeListener widens the Foods column to fill the width the fixed columns leave.
		foodTree.addControlListener(new TreeResizeListener(this));

		foodTreeViewer = new IntakeTreeViewer(foodTree);

		foodTreeViewer.setContentProvider(new IntakeTreeContentProvider());
		foodTreeViewer.setLabelProvider(new IntakeTableLabelProvider(profile));

		// Properties and editors match columns by position, so only column 1, Serving, can be
		// edited in place.
		String[] tblColumnProperties = new String[] { "name", "MALE",
				"AGE", "SHIRT_COLOR", "SHIRT_COLOR2", "SHIRT_COLOR3" };
		CellEditor[] editors = new CellEditor[6];
		editors[1] = new FoodAmountCellEditor(foodTree, app, foodTreeViewer);
		foodTreeViewer.setCellModifier(new FoodCellModifier());
		foodTreeViewer.setCellEditors(editors);
		foodTreeViewer.setColumnProperties(tblColumnProperties);
		foodTreeViewer.setInput(intakeModel);
		foodTreeViewer.refresh();

		foodTree.setSelection(foodTree.getItem(0));

		foodTree.addKeyListener(new DeleteKeyListener(this));
		foodTree.addMouseListener(new FoodMenuListener(this));

		// The tree accepts text drops; FoodDropListener reads the tag placed there by the drag
		// sources.
		DropTarget dTarget = new DropTarget(foodTree, DND.DROP_COPY
				| DND.DROP_DEFAULT);
		dTarget.setTransfer(new Transfer[] { TextTransfer.getInstance() });

		dTarget.addDropListener(new FoodDropListener(this));

		TabFolder tabFolder = new TabFolder(foodGroup, SWT.NONE);
		tabFolder.setLayoutData(GridDataFactory.fillBoth());

		TabItem foodTab = new TabItem(tabFolder, 4);
		foodTab.setText("Food");

		Group foodTabGroup = new Group(tabFolder, SWT.NONE);
		foodTabGroup.setText("Search for");
		foodTabGroup.setLayout(new GridLayout());
		foodTab.setControl(foodTabGroup);

		foodSearchText = new Text(foodTabGroup, SWT.BORDER);
		foodSearchText.setLayoutData(GridDataFactory.fillHorizontal());
		foodSearchText.addModifyListener(new SearchTextListener(this));

		Button createFoodButton = new Button(foodTabGroup, SWT.NONE);
		createFoodButton.setText("Create new food");
		createFoodButton.setBounds(10, 52, 95, 23);
		createFoodButton.addSelectionListener(new CreateFoodListener(this));
		
		foodSearch = new FoodListPanel(foodTabGroup, this, SWT.NONE, foodDatabase,
				profile);

		// SearchTextListener sets this viewer's input on every edit of the search box.
		foodResults = new TableViewer(foodSearch.getTable());
		foodSearch.setViewer(foodResults);
		foodResults.setContentProvider(new FoodTableContentProvider());
		foodResults.setLabelProvider(new NameLabelProvider());

		DragSource foodDrag = new DragSource(foodSearch.getTable(),
				DND.DROP_MOVE | DND.DROP_COPY);
		foodDrag.setTransfer(new Transfer[] { TextTransfer.getInstance() });
		foodDrag.addDragListener(new FoodDragSource(this));

		TabItem recipeTab = new TabItem(tabFolder, SWT.NONE);
		recipeTab.setText("Recipes");

		final Group recipeListGroup = new Group(tabFolder, 4);
		recipeListGroup.setText("Search for");
		recipeListGroup.setLayout(new GridLayout());
		recipeTab.setControl(recipeListGroup);

		recipeSearchText = new Text(recipeListGroup, SWT.BORDER);
		recipeSearchText.setLayoutData(GridDataFactory.fillHorizontal());
		recipeSearchText.addModifyListener(new RecipeSearchTextListener(this));

		Button createRecipeButton = new Button(recipeListGroup, SWT.NONE);
		createRecipeButton.setText("Create Recipe");
		createRecipeButton.setSize(86, 23);
		createRecipeButton
				.addSelectionListener(new OpenFoodDialogListener(this));

		recipeSearch = new RecipeListPanel(recipeListGroup, this, SWT.NONE,
				foodDatabase, profile, recipeDatabase, settings);

		recipeResults = new TableViewer(recipeSearch.getTable());

		recipeSearch.setViewer(recipeResults);

		recipeResults.setContentProvider(new FoodTableContentProvider());
		recipeResults.setLabelProvider(new NameLabelProvider());

		DragSource recipeDrag = new DragSource(recipeSearch.getTable(),
				DND.DROP_MOVE | DND.DROP_COPY);
		recipeDrag.setTransfer(new Transfer[] { TextTransfer.getInstance() });

		// The recipe tag makes a drop call showSelectedRecipe instead of addSelectedItem.
		recipeDrag.addDragListener(new RecipeDragListener(this));

		// Any resize of the tree saves both sash splits into settings.
		foodTree.addControlListener(new SashResizeListener(this));

	}

	/**
	 * Adds the food selected in the search results to a target in the tree: a selected meal
	 * directly, or otherwise the selected row's parent when that parent is a meal or a recipe.
	 * Nothing happens when no search result is selected.
	 */
	public void addSelectedItem() {
		if (!foodResults.getSelection().isEmpty()) {

			if (((IStructuredSelection) foodTreeViewer.getSelection())
							.getFirstElement() instanceof Meal) {
				addRecipeToIntake(((Meal) (((IStructuredSelection) foodTreeViewer
						.getSelection()).getFirstElement())));

			}

			else {
				// The database is queried with the selected result's group value, and the food it
				// returns is the one that gets added; its serving becomes the dialog's starting
				// value.
				Food results = foodDatabase
						.findFood(((Food) (((IStructuredSelection) foodResults
								.getSelection()).getFirstElement()))
								.getGroup());
				FoodEntry entry = (FoodEntry) ((IStructuredSelection) foodTreeViewer
						.getSelection()).getFirstElement();
				// A row under a meal adds to that meal. A row under a recipe asks for a serving
				// size and adds to the recipe only if the dialog confirms.
				if (entry.getData() instanceof Meal) {
					addRecipeToIntake((Meal) entry.getData());

				} else if (entry.getData() instanceof Recipe) {
					ServingSizeDialog dlg = new ServingSizeDialog(
							foodTreeViewer.getTree().getShell(),
							results.getServing());
					if (dlg.show()) {
						((Recipe) entry.getData()).addChild(results, true);
					}
				}

				foodTreeViewer.refresh();
			}

		}
	}

	/**
	 * Adds the selected search food to the given meal only after the serving-size dialog is
	 * confirmed; cancelling still refreshes the tree.
	 */
	private void addRecipeToIntake(Meal recipeObject) {
		Food results = foodDatabase
				.findFood(((Food) (((IStructuredSelection) foodResults
						.getSelection()).getFirstElement())).getGroup());

		ServingSizeDialog dlg = new ServingSizeDialog(foodTreeViewer.getTree()
				.getShell(), results.getServing());
		if (dlg.show()) {
			recipeObject.addChild(results, true);
		}

		foodTreeViewer.refresh();
	}

	/**
	 * Recipe counterpart of addSelectedItem: the meal that receives the recipe is the selected
	 * meal, a selected row's parent meal, or the meal that holds the row's parent recipe.
	 */
	public void showSelectedRecipe() {
		if (!recipeResults.getSelection().isEmpty()) {

			if (((IStructuredSelection) foodTreeViewer.getSelection())
							.getFirstElement() instanceof Meal) {
				System.out.println("\nDisplay Recipe\n");
				openRecipe(((Meal) (((IStructuredSelection) foodTreeViewer
						.getSelection()).getFirstElement())));

			}

			else {

				FoodEntry entry = (FoodEntry) ((IStructuredSelection) foodTreeViewer
						.getSelection()).getFirstElement();
				if (entry.getData() instanceof Meal) {
					openRecipe((Meal) entry.getData());

				} else if (entry.getData() instanceof Recipe) {
					openRecipe((Meal) ((Recipe) entry.getData()).getData());

				}

				foodTreeViewer.refresh();
			}

		}

	}

	/**
	 * Reloads the selected search recipe from the store by id, so the dialog and the meal receive
	 * what loadRecipe returns.
	 */
	private void openRecipe(Meal recipeObject) {

		Recipe recipe = (Recipe) ((IStructuredSelection) recipeResults
				.getSelection()).getFirstElement();
		recipe = recipeDatabase.loadRecipe(recipe.getRecipeId());

		// A null load is treated as a missing or unreadable recipe file: the user is told, and the
		// selected row is removed from the results table.
		if (recipe != null) {
			EditRecipeDialog dlg = new EditRecipeDialog(foodTreeViewer
					.getTree().getShell(), recipe, profile);
			if (dlg.open()) {
				recipeObject.addChild(recipe, true);
			}
		} else {

			MessageDialog
					.openInformation(
							getShell(),
							"Cannot add Recipe",
							"Recipe file is missing or corrupted, recipe will be deteled from database.");
			recipeSearch.getTable().remove(
					recipeResults.getTable().getSelectionIndex());
		}

		foodTreeViewer.refresh();
	}

	/**
	 * Call this after the profile's energy unit changes: it renames the header, refreshes the rows
	 * and selects the first row again.
	 */
	public void refreshEnergyColumn() {

		if (profile.isEnergyInKj()) {
			energyColumn.setText("KiloJoules");
		} else {
			energyColumn.setText("Calories");
		}

		foodTreeViewer.refresh();
		foodTreeViewer.getTree().setSelection(foodTreeViewer.getTree().getItem(0));
	}
}
