/*
 * Exercises the food and recipe stores against a data folder reset before each test, so every case
 * starts from the shipped foods with no custom foods or recipes. Each test builds its input with
 * small helpers (granola, chickenRiceBowl) and saves it. It then checks the result twice: through
 * the live FoodDatabase or RecipeStore, and through a freshly constructed one that sees only what
 * reached disk. The names and descriptions helpers turn results into bracketed strings, so a whole
 * list compares in one assertion. Deletions go through the asynchronous save calls, which are
 * joined before the check.
 */
package weightgain.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import weightgain.GuiTestSupport;
import weightgain.core.food.Food;
import weightgain.core.food.FoodDatabase;
import weightgain.core.food.Measure;
import weightgain.core.food.Nutrition;
import weightgain.core.food.recipe.Recipe;
import weightgain.core.food.recipe.RecipeStore;

/**
 * Jobs 10, 16, 17 and 18: searching the shipped foods, custom foods and recipes.
 */
public class FoodDatabaseTest {

	/**
	 * Rebuilt by loadDatabase before every test, so it never carries foods saved by an earlier
	 * test.
	 */
	private FoodDatabase foods;

	@Before
	public void loadDatabase() throws Exception {
		// The reset comes first so the database built on the next line sees the reset data rather
		// than the previous test's files.
		GuiTestSupport.resetData();
		foods = new FoodDatabase();
	}

	/**
	 * Search results mix Food and Recipe objects in a raw list; anything that is not a Food is
	 * cast to Recipe, so any other type would fail with ClassCastException.
	 */
	private List<String> names(List found) {
		List<String> names = new ArrayList<String>();
		for (Object o : found) {
			names.add(o instanceof Food ? ((Food) o).getName() : ((Recipe) o).getName());
		}
		return names;
	}

	@Test
	public void searchMatchesTheFirstWordAtAWordStartAndTheOthersAnywhere() {
		// Only the roasted breast has a word starting with "Chick" and also contains "brea"; the
		// comma inside its name belongs to that single entry.
		assertEquals("[Chicken, breast, meat only, roasted]", names(foods.searchFoods("Chick brea")).toString());
		assertEquals(2, foods.searchFoods("chicken").size());
		assertTrue(names(foods.searchFoods("brea")).contains("Bread, whole-wheat"));
		// "hicken" occurs inside "Chicken" but never at a word start, so as the first word it
		// matches nothing.
		assertTrue(foods.searchFoods("hicken").isEmpty());
		// The query is not trimmed: a leading space alone makes the search find nothing.
		assertTrue(foods.searchFoods(" chicken").isEmpty());
	}

	@Test
	public void babyFoodsAreOfferedOnlyWhenIncluded() {
		// Excluded by default; after setIncludeBabyFoods(true) the same query returns exactly one
		// shipped food.
		assertTrue(foods.searchFoods("babyfood").isEmpty());
		foods.setIncludeBabyFoods(true);
		assertEquals(1, foods.searchFoods("babyfood").size());
	}

	/**
	 * Builds an unsaved custom food with two household measures of 40 g and 20 g; the nutrient
	 * string is a comma list with blank fields, and the second argument is the gram basis, written
	 * as perGrams in the stored XML (see the hand-written file below).
	 */
	private Food granola() {
		Food food = new Food();
		food.setLabel("foodGrp1800");
		food.setName("Granola bar");
		food.setNutrients(new Nutrition("10,20,64,470.6,,,,,,1970,", "100"));
		food.getServing().addMeasure(new Measure("1", "bar", "40"));
		food.getServing().addMeasure(new Measure("1", "piece", "20"));
		return food;
	}

	@Test
	public void aCustomFoodIsSavedFoundEditedAndDeleted() throws Exception {
		foods.saveFood(granola());
		Food found = (Food) foods.searchFoods("granola").get(0);
		// The search hit is turned back into the stored Food through its getGroup value, the key
		// findFood takes.
		Food stored = foods.findFood(found.getGroup());
		// Stored measures keep their order, with a grams measure appended after them.
		assertEquals("[bar, piece, grams]", descriptions(stored));
		// 1970 divided by the 100-gram basis gives 19.7, so amounts come back per gram.
		assertEquals(1970 / 100.0, stored.getNutrients().getAmount(weightgain.core.food.Nutrient.ENERGY), 0);
		// the same food is found by a new database, as at the next start
		assertEquals(1, new FoodDatabase().searchFoods("granola bar").size());

		// Saving the edited food replaces the entry instead of adding one, so one custom food
		// remains and only the new name is found.
		stored.setName("Granola bar, oat");
		foods.saveFood(stored);
		assertEquals("[Granola bar, oat]", names(foods.searchFoods("granola")).toString());
		assertEquals(1, foods.getCustomFoods().size());

		// The task is started with the earlier search hit; join waits for it to finish, after
		// which the food is no longer found.
		foods.startSaveTask(found).join();
		assertTrue(foods.searchFoods("granola").isEmpty());
	}

	@Test
	public void sentFoodsAreFlaggedAndNotOfferedAgain() throws Exception {
		foods.saveFood(granola());
		Food custom = (Food) foods.getCustomFoods().get(0);
		// A flagged food, once the database is saved, is not listed by a fresh FoodDatabase, so it
		// is not offered again.
		foods.flagFood(custom);
		foods.saveCustomDatabase();
		assertTrue(new FoodDatabase().getCustomFoods().isEmpty());
	}

	@Test
	public void namesWithMarkupAndFoodsWithoutServingsAreStoredAsWritten() throws Exception {
		// Ampersands and angle brackets in the name and in a measure description must survive a
		// round trip through the stored XML, read back by a new database each time.
		Food mac = granola();
		mac.setName("Mac & cheese <kids>");
		mac.getServing().addMeasure(new Measure("1", "bowl & spoon", "250"));
		foods.saveFood(mac);
		FoodDatabase restarted = new FoodDatabase();
		Food stored = restarted.findFood(((Food) restarted.searchFoods("mac").get(0)).getGroup());
		assertEquals("Mac & cheese <kids>", stored.getName());
		assertEquals("[bar, piece, bowl & spoon, grams]", descriptions(stored));
		stored.setName("Mac & cheese, <large>");
		restarted.saveFood(stored);
		assertEquals("[Mac & cheese, <large>]", names(new FoodDatabase().searchFoods("mac")).toString());

		// a food written with no serving element gets one when saved
		Files.write(new File(AppPaths.customDbFile).toPath(), ("<foods nextFoodID=\"00002\"><foodGrp1800>"
				+ "<cfoodId00001 sTW=\"F\"><descrp>Rusk</descrp><nutr perGrams=\"100\">10,5,70,400,,,,,,1670,</nutr>"
				+ "</cfoodId00001></foodGrp1800></foods>").getBytes());
		// The hand-written file has no serving element; after one measure is added and saved,
		// grams comes first and the new measure after it, unlike foods built in memory.
		restarted = new FoodDatabase();
		Food rusk = restarted.findFood("cfoodId00001");
		rusk.getServing().addMeasure(new Measure("1", "piece", "10"));
		restarted.saveFood(rusk);
		assertEquals("[grams, piece]", descriptions(new FoodDatabase().findFood("cfoodId00001")));
	}

	/**
	 * Lists measure descriptions in stored order as a bracketed string.
	 */
	private static String descriptions(Food food) {
		List<String> d = new ArrayList<String>();
		for (Measure m : food.getServing().getMeasures()) {
			d.add(m.getDescription());
		}
		return d.toString();
	}

	/**
	 * Builds a recipe from two shipped foods, each set to two of its first listed measure.
	 */
	private Recipe chickenRiceBowl() {
		Recipe bowl = new Recipe("Chicken rice bowl");
		bowl.setRecipeGroup("addrecipegroups");
		bowl.setBaseServings("2");
		bowl.setCookingTime("20 min");
		bowl.setDirections("Cook the rice.");
		for (String id : new String[] { "food20045", "food05064" }) {
			Food f = foods.findFood(id);
			f.getServing().setServSize("2");
			f.getServing().setMeasure((Measure) f.getServing().getMeasures().get(0));
			bowl.addChild(f, false);
		}
		return bowl;
	}

	@Test
	public void aRecipeIsSavedFoundEditedAndDeleted() throws Exception {
		// Removing one ingredient and saving overwrites the same recipe id: a new store loads the
		// edited directions and one ingredient, and the index still lists one recipe.
		RecipeStore recipes = new RecipeStore();
		Recipe bowl = chickenRiceBowl();
		recipes.saveRecipe(bowl);
		Recipe found = (Recipe) recipes.searchRecipes("rice bowl").get(0);
		Recipe loaded = recipes.loadRecipe(found.getRecipeId());
		assertEquals(2, loaded.getIngredients().size());
		assertEquals("Cook the rice.", loaded.getDirections());

		loaded.setDirections("Cook the rice, slice the chicken.");
		loaded.removeChild((Food) loaded.getIngredients().get(0), false);
		recipes.saveRecipe(loaded);
		Recipe edited = new RecipeStore().loadRecipe(found.getRecipeId());
		assertEquals("Cook the rice, slice the chicken.", edited.getDirections());
		assertEquals(1, edited.getIngredients().size());
		assertEquals(1, recipes.listRecipeIds().size());

		// As with foods, once the joined async save of the earlier search hit completes, nothing
		// is found for "chicken".
		recipes.saveRecipeAsync(found).join();
		assertTrue(recipes.searchRecipes("chicken").isEmpty());
	}

	@Test
	public void unreadableRecipeFilesAreHandledAsMissingOnes() throws Exception {
		// an index that cannot be read is started anew
		Files.write(new File(AppPaths.recipeDbFile).toPath(), "<recipes".getBytes());
		// The truncated index written above must not stop the store from being built or from
		// saving.
		RecipeStore recipes = new RecipeStore();
		Recipe bowl = chickenRiceBowl();
		recipes.saveRecipe(bowl);
		assertEquals(1, recipes.searchRecipes("rice bowl").size());

		// a recipe whose file is gone is written again with the edit
		File file = new File(AppPaths.recipesDir + bowl.getRecipeId() + ".xml");
		// Deleting only the recipe file leaves its index entry, so the next save must write the
		// file again.
		file.delete();
		bowl.setDirections("Stir.");
		recipes.saveRecipe(bowl);
		assertEquals("Stir.", recipes.loadRecipe(bowl.getRecipeId()).getDirections());

		// an unreadable one loads as a missing one, and its entry is marked deleted
		Files.write(file.toPath(), "<root>".getBytes());
		// The unreadable file loads as null rather than throwing.
		assertNull(recipes.loadRecipe(bowl.getRecipeId()));
		File index = new File(AppPaths.recipeDbFile);
		// The index is marked in the background, so the loop polls up to 50 times at 100 ms, about
		// 5 seconds, for a status="d" entry before searching.
		for (int i = 0; i < 50 && !new String(Files.readAllBytes(index.toPath())).contains("status=\"d\""); i++) {
			Thread.sleep(100);
		}
		assertTrue(recipes.searchRecipes("rice bowl").isEmpty());
	}
}
