/*
 * Runs the whole program for profile "Gus" through GuiTestSupport.runProgram and works the Daily
 * Intake tab's FoodSelectionPanel, reaching its viewers and tables directly from this package.
 * Foods and recipes are picked by setting the result viewers' selection, and meals are read back
 * through the intake tracker's selected day. A dialog an action opens is answered by a whenOpen
 * callback registered just before that action, as shells[1] beside the main shell. Results are
 * also read from the third column of the tree's last row.
 */
package weightgain.gui.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static weightgain.GuiTestSupport.find;
import static weightgain.GuiTestSupport.press;
import static weightgain.GuiTestSupport.whenOpen;

import java.util.List;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.Before;
import org.junit.Test;

import weightgain.GuiTestSupport;
import weightgain.core.AppController;
import weightgain.core.food.Food;
import weightgain.core.food.Measure;
import weightgain.core.food.meal.Meal;
import weightgain.core.food.recipe.Recipe;

/**
 * Jobs 11, 12, 13, 15 and 19: the Daily Intake tab of the running program.
 */
public class IntakePanelTest {

	@Before
	public void cleanDataFolder() {
		GuiTestSupport.resetData();
	}

	private static FoodSelectionPanel panel(Shell main) {
		return find(main, FoodSelectionPanel.class, null);
	}

	/**
	 * Index i counts the meals of the day selected in the intake tracker; the cast assumes that
	 * list holds Meal objects.
	 */
	private static Meal meal(AppController app, int i) {
		return (Meal) app.getIntakeTracker().getSelection().getMeals().get(i);
	}

	/** Searches foods as typing does and selects the first found. */
	private static void findFood(FoodSelectionPanel panel, String words) {
		Text search = find(panel, Text.class, null);
		search.setText(words);
		// Picks the first element of the viewer's input, so the words must find at least one food,
		// else get(0) fails.
		panel.foodResults.setSelection(new StructuredSelection(((List) panel.foodResults.getInput()).get(0)));
	}

	/** Puts one medium banana into the first meal, as the serving dialog would. */
	private static Food addBanana(AppController app, FoodSelectionPanel panel) {
		Food banana = app.getFoodDatabase().findFood("food09040");
		banana.getServing().setServSize("1");
		banana.getServing().setMeasure((Measure) banana.getServing().getMeasures().get(0));
		meal(app, 0).addChild(banana, true);
		panel.foodTreeViewer.refresh();
		return banana;
	}

	/** Answers the serving-size dialog once it opens. */
	private static void serve(final String amount) {
		whenOpen(2, shells -> {
			find(shells[1], Text.class, null).setText(amount);
			press(find(shells[1], Button.class, "Add Serving"));
		});
	}

	@Test
	public void aDoubleClickedFoodGoesIntoTheSelectedMeal() throws Exception {
		GuiTestSupport.runProgram("Gus", (main, app) -> {
			FoodSelectionPanel panel = panel(main);
			findFood(panel, "chick brea");
			// Tree row 1 stands for the second meal, which is where the chicken is then looked
			// for.
			panel.foodTree.setSelection(panel.foodTree.getItem(1));
			// The answer is set up before the double-click, since the double-click is what opens
			// the serving dialog.
			serve("2");
			panel.foodSearch.getTable().notifyListeners(SWT.MouseDoubleClick, new Event());
			Food chicken = (Food) meal(app, 1).getItems().get(0);
			assertEquals("Chicken, breast, meat only, roasted", chicken.getName());
			assertEquals(2.0, chicken.getServingSize(), 0);
			assertEquals("1186.8", panel.foodTree.getItem(panel.foodTree.getItemCount() - 1).getText(2));

			// closing the dialog's window adds nothing
			whenOpen(2, shells -> shells[1].close());
			panel.addSelectedItem();
			assertEquals(2, meal(app, 1).getItems().size());
		});
	}

	@Test
	public void theServingCellChangesTheAmount() throws Exception {
		GuiTestSupport.runProgram("Gus", (main, app) -> {
			FoodSelectionPanel panel = panel(main);
			Food banana = addBanana(app, panel);
			// Column 1 of the food tree edits the amount; giving the editor the banana tells it
			// which food the dialog changes.
			FoodAmountCellEditor editor = (FoodAmountCellEditor) panel.foodTreeViewer.getCellEditors()[1];
			editor.setValue(banana);
			serve("3");
			editor.openDialogBox(panel.foodTree);
			assertEquals(3.0, banana.getServingSize(), 0);
			// 3 x 118 g of 372 kJ per 100 g
			assertEquals("1316.9", panel.foodTree.getItem(panel.foodTree.getItemCount() - 1).getText(2));
		});
	}

	@Test
	public void theDeleteKeyRemovesTheSelectedItem() throws Exception {
		GuiTestSupport.runProgram("Gus", (main, app) -> {
			FoodSelectionPanel panel = panel(main);
			Food banana = addBanana(app, panel);
			panel.foodTreeViewer.setSelection(new StructuredSelection(banana));
			Event delete = new Event();
			// 127 is the DEL character, the same value as SWT.DEL, which the tree's key listener
			// takes as the delete key.
			delete.character = 127;
			panel.foodTree.notifyListeners(SWT.KeyDown, delete);
			assertEquals(1, meal(app, 0).getItems().size());
			assertEquals("", panel.foodTree.getItem(panel.foodTree.getItemCount() - 1).getText(2));
		});
	}

	@Test
	public void editOpensTheItemsFoodDialog() throws Exception {
		final String[] title = new String[1];
		GuiTestSupport.runProgram("Gus", (main, app) -> {
			Food banana = app.getFoodDatabase().findFood("food09040");
			whenOpen(2, shells -> {
				title[0] = shells[1].getText();
				press(find(shells[1], Button.class, "Cancel"));
			});
			// The listener is called straight with a null event, so its handling must not read the
			// event.
			new EditItemListener(new FoodMenuListener(panel(main)), banana).widgetSelected(null);
		});
		assertEquals("Edit food entry", title[0]);
	}

	@Test
	public void aRecipeIsAddedScaledToTheServingsAsked() throws Exception {
		GuiTestSupport.runProgram("Gus", (main, app) -> {
			Recipe bowl = new Recipe("Rice bowl");
			bowl.setRecipeGroup("addrecipegroups");
			// Base servings 2 with 2 servings of rice; asking for 4 servings scales by 4 / 2 = 2,
			// so the rice becomes 4.0 servings as asserted below.
			bowl.setBaseServings("2");
			bowl.setCookingTime("");
			bowl.setDirections("");
			Food rice = app.getFoodDatabase().findFood("food20045");
			rice.getServing().setServSize("2");
			rice.getServing().setMeasure((Measure) rice.getServing().getMeasures().get(0));
			bowl.addChild(rice, false);
			app.getRecipeDb().saveRecipe(bowl);

			FoodSelectionPanel panel = panel(main);
			// The result table is filled straight from searchRecipes instead of from typed search
			// words.
			panel.recipeResults.setInput(app.getRecipeDb().searchRecipes("bowl"));
			panel.recipeResults.setSelection(new StructuredSelection(((List) panel.recipeResults.getInput()).get(0)));
			// Row 0 picks the first meal, the one the recipe is read back from.
			panel.foodTree.setSelection(panel.foodTree.getItem(0));
			whenOpen(2, shells -> {
				find(shells[1], Text.class, null).setText("4");
				press(find(shells[1], Button.class, "Add Recipe"));
			});
			panel.recipeSearch.getTable().notifyListeners(SWT.MouseDoubleClick, new Event());
			Recipe added = (Recipe) meal(app, 0).getItems().get(0);
			assertEquals("4", added.getServings());
			assertEquals(4.0, ((Food) added.getIngredients().get(0)).getServingSize(), 0);
		});
	}
}
