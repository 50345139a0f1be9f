/*
 * Builds a panel with a "Select Food" group and a tree of foods with nutrient columns; the group
 * holds Food, Recipes and Exercise tabs above one results table. Each tab pairs a search box with
 * a create button. Every edit to a box hands the panel to a listener that replaces the results
 * table's input, so the three tabs share that one table and it shows the list from whichever box
 * was edited last. The listeners reach the data stores, profile and properties through the panel's
 * package-level fields, which the constructor fills before building any widget.
 */
package weightgain.gui.food2;

import java.util.Properties;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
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
import weightgain.core.food.FoodDatabase;
import weightgain.core.food.recipe.RecipeStore;
import weightgain.core.profile.ProfileManager;
import weightgain.gui.editor.FoodTableContentProvider;
import weightgain.gui.editor.GridDataFactory;
import weightgain.gui.editor.NameLabelProvider;

public class FoodSearchPanel extends Composite {

	private AppController app;
	

	/**
	 * Created empty here and handed to each recipe dialog opened from the Recipes tab.
	 */
	Properties properties;
	
	private Text foodSearchText;
	private Text recipeSearchText;
	private Text exerciseSearchText;

	/**
	 * Package-level so the listener classes in this package can read them when an event fires; the
	 * constructor sets them once from the controller.
	 */
	FoodDatabase foods;
	RecipeStore recipes;
	ProfileManager profile;
	/**
	 * Shared by all three search listeners, each of which calls setInput with its own result list;
	 * nothing gives it input until the first edit of a search box.
	 */
	TableViewer resultsViewer;
	
	public FoodSearchPanel(Composite parent, int style, AppController app) {
		super(parent, style);

		this.app= app;
		foods= app.getFoodDatabase();
		recipes= app.getRecipeDb();
		profile= app.getProfile();
		properties= new Properties();

		setLayout(new GridLayout());		
		setLayoutData(GridDataFactory.fillBoth());

		createControls();
	}

    //------------------------------------------
    //	GUI
    //------------------------------------------

	private Tree foodTree;
	private TreeColumn spareColumn;
	/**
	 * Package-level so ColumnResizeAdapter can change its width whenever the tree is resized.
	 */
	TreeColumn foodColumn;

	void createControls() {

		Group resultGroup= new Group(this, SWT.NONE);
		resultGroup.setText("Select Food");
		resultGroup.setLayout(new GridLayout());
		resultGroup.setLayoutData(GridDataFactory.fillSpan(0, 2, 257, 596));

		// Parented to the panel itself rather than to the result group, so the panel's grid lays
		// it out as its own cell after the group.
		TreeViewer treeViewer= new TreeViewer(this, SWT.SINGLE | SWT.H_SCROLL | SWT.BORDER | SWT.FULL_SELECTION);
		foodTree= treeViewer.getTree();
		foodTree.setLinesVisible(true);
		foodTree.setHeaderVisible(true);
		foodTree.setLayoutData(GridDataFactory.fillBoth());

		// Starts at 285 wide, but the resize listener added below replaces this width each time
		// the tree's size changes.
		foodColumn= new TreeColumn(foodTree, SWT.NONE);
		foodColumn.setWidth(285);
		foodColumn.setText("Foods");
		foodColumn.setAlignment(SWT.LEFT);

		TreeColumn servingColumn= new TreeColumn(foodTree, SWT.NONE);
		servingColumn.setWidth(75);
		servingColumn.setText("Serving");

		// Kept in a field and, unlike the other five columns, given no header text.
		spareColumn= new TreeColumn(foodTree, SWT.NONE);
		spareColumn.setWidth(64);
		
		TreeColumn protColumn= new TreeColumn(foodTree, SWT.NONE);
		protColumn.setWidth(74);
		protColumn.setText("Protein (g)");
		
		TreeColumn carbsColumn= new TreeColumn(foodTree, SWT.NONE);
		carbsColumn.setWidth(64);
		carbsColumn.setText("Carbs (g)");
		
		TreeColumn fatColumn= new TreeColumn(foodTree, SWT.NONE);
		fatColumn.setWidth(64);
		fatColumn.setText("Fat (g)");
		
		// On every resize the adapter sets the food column to the tree width minus 345; a tree 700
		// wide gives the food column 355.
		foodTree.addControlListener(new ColumnResizeAdapter(this));
		String[] columnNames= new String[] {"name", "MALE", "AGE", "SHIRT_COLOR", "SHIRT_COLOR2", "SHIRT_COLOR3"};
		CellEditor[] cellEditors= new CellEditor[6];

		TabFolder tabs= new TabFolder(resultGroup, SWT.NONE);
		tabs.setLayoutData(GridDataFactory.fillBoth());
		
		//===Foods===
		TabItem foodTab= new TabItem(tabs, SWT.SINGLE);
		foodTab.setText("Food");

		// Each tab's content is a Group created as a child of the folder and attached with
		// setControl; this variable is reused for the Recipes and Exercise groups.
		Group searchGroup= new Group(tabs, SWT.NONE);
		searchGroup.setText("Search for");
		searchGroup.setLayout(new GridLayout());
		foodTab.setControl(searchGroup);

		foodSearchText= new Text(searchGroup, SWT.BORDER);
		foodSearchText.setLayoutData(GridDataFactory.fillHorizontal());
		// The listener holds the panel, not this box; it reads the text back from the event source
		// on each change.
		foodSearchText.addModifyListener(new FoodSearchListener(this));
		
		Button createFoodButton= new Button(searchGroup, SWT.NONE);
		createFoodButton.setText("Create new food");
		createFoodButton.setBounds(10, 52, 95, 23);
		createFoodButton.addSelectionListener(new CreateFoodListener(this));

		
		//===Recipes===
		TabItem recipeTab= new TabItem(tabs, SWT.NONE);
		recipeTab.setText("Recipes");

		searchGroup= new Group(tabs, SWT.SINGLE);
		searchGroup.setText("Search for");
		searchGroup.setLayout(new GridLayout());
		recipeTab.setControl(searchGroup);

		recipeSearchText= new Text(searchGroup, SWT.BORDER);
		recipeSearchText.setLayoutData(GridDataFactory.fillHorizontal());
		recipeSearchText.addModifyListener(new RecipeSearchListener(this));

		Button createRecipeButton= new Button(searchGroup, SWT.NONE);
		createRecipeButton.setText("Create Recipe");
		createRecipeButton.setSize(86, 23);
		createRecipeButton.addSelectionListener(new CreateRecipeListener(this));

		
		//===Exercise===
		TabItem exerciseTab= new TabItem(tabs, SWT.NONE);
		exerciseTab.setText("Exercise");

		searchGroup= new Group(tabs, SWT.SINGLE);
		searchGroup.setText("Search for");
		searchGroup.setLayout(new GridLayout());
		exerciseTab.setControl(searchGroup);

		exerciseSearchText= new Text(searchGroup, SWT.BORDER);
		exerciseSearchText.setLayoutData(GridDataFactory.fillHorizontal());
		exerciseSearchText.addModifyListener(new ExerciseSearchListener(this));
		Button createExerciseButton= new Button(searchGroup, SWT.NONE);
		createExerciseButton.setText("Create Exercise");
		createExerciseButton.setSize(86, 23);
		createExerciseButton.addSelectionListener(new CreateExerciseListener(this));

		// the search boxes show what they find here
		resultsViewer= new TableViewer(resultGroup, SWT.SINGLE | SWT.BORDER | SWT.FULL_SELECTION);
		// Created after the tab folder, so in the group's one-column grid it sits below the tabs
		// and fills the remaining space.
		resultsViewer.getTable().setLayoutData(GridDataFactory.fillBoth());
		// Every search result list, whether foods or recipes, goes through this same content and
		// label provider pair.
		resultsViewer.setContentProvider(new FoodTableContentProvider());
		resultsViewer.setLabelProvider(new NameLabelProvider());
	}
}
