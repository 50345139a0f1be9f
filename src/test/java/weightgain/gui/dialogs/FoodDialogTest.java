/*
 * Drives the food dialogs through GuiTestSupport. A whenOpen callback works the open dialog while
 * showFood runs, and arrays carry what it reads out to the asserts. The first test types
 * kilojoules into the energy row, reads the kilocalorie row, then presses Create with no name and
 * reads the warning's labels. The second test double-clicks the recipe dialog's food table with no
 * food chosen.
 */
package weightgain.gui.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static weightgain.GuiTestSupport.find;
import static weightgain.GuiTestSupport.press;
import static weightgain.GuiTestSupport.whenOpen;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.Before;
import org.junit.Test;

import weightgain.GuiTestSupport;
import weightgain.core.food.FoodDatabase;
import weightgain.core.food.Nutrient;
import weightgain.core.food.recipe.RecipeStore;
import weightgain.core.profile.ProfileManager;

/**
 * Job 16: the food dialog's energy mirroring and the checks before a food is saved.
 */
public class FoodDialogTest {

	private FoodDatabase foods;

	@Before
	public void loadDatabase() throws Exception {
		GuiTestSupport.resetData();
		foods = new FoodDatabase();
	}

	@Test
	public void kilojoulesMirrorIntoKilocaloriesAndAnEmptyNameIsRefused() {
		// A profile that reads energy in kilojoules, so the editable energy row takes kJ and the
		// kcal row is worked out from it.
		ProfileManager metric = new ProfileManager(null, null);
		metric.setEnergyInKj(true);
		final Shell parent = new Shell();
		// Lambdas can only capture effectively final locals, so the kcal text (index 0) and the
		// warning text (index 1) come out through this array.
		final String[] seen = new String[2];
		whenOpen(1, shells -> {
			Shell dialog = shells[shells.length - 1];
			Tree nutrients = find(dialog, Tree.class, null);
			TreeItem energy = nutrients.getItem(Nutrient.ENERGY.getIndex());
			nutrients.setSelection(energy);
			Event select = new Event();
			select.item = energy;
			nutrients.notifyListeners(SWT.Selection, select);
			Text editor = find(nutrients, Text.class, null);
			editor.setText("1000");
			seen[0] = nutrients.getItem(Nutrient.ENERGY_KCAL.getIndex()).getText(1);
			// Create with no name opens a second shell, the warning; it is closed and the dialog
			// cancelled so that showFood returns.
			whenOpen(2, warnings -> {
				seen[1] = find(warnings[warnings.length - 1], Label.class, null) == null ? ""
						: warningText(warnings[warnings.length - 1]);
				warnings[warnings.length - 1].close();
				press(find(dialog, Button.class, "Cancel"));
			});
			press(find(dialog, Button.class, "Create"));
		});
		new FoodDialog(parent, foods, metric).showFood();
		parent.dispose();
		assertEquals("238.9", seen[0]);
		assertTrue(seen[1], seen[1].contains("A food name has not been entered!"));
		assertTrue(foods.getCustomFoods().isEmpty());
	}

	@Test
	public void aDoubleClickOnNoFoodAddsNothingToTheRecipe() {
		Shell parent = new Shell();
		RecipeDialog dialog = new RecipeDialog(parent, new java.util.Properties(), foods, new RecipeStore(),
				new ProfileManager(null, null));
		// With blocking off, JFace's open returns at once instead of running its own event loop,
		// so the test can go on against the live dialog.
		dialog.setBlockOnOpen(false);
		dialog.open();
		dialog.foodTable.notifyListeners(SWT.MouseDoubleClick, new Event());
		assertTrue(dialog.recipeItems.isEmpty());
		parent.dispose();
	}

	private static String warningText(Shell warning) {
		StringBuilder all = new StringBuilder();
		collect(warning, all);
		return all.toString();
	}

	private static void collect(org.eclipse.swt.widgets.Composite parent, StringBuilder all) {
		for (org.eclipse.swt.widgets.Control c : parent.getChildren()) {
			if (c instanceof Label) {
				all.append(((Label) c).getText());
			} else if (c instanceof org.eclipse.swt.widgets.Composite) {
				collect((org.eclipse.swt.widgets.Composite) c, all);
			}
		}
	}
}
