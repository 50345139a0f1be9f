/*
 * Runs the program against a local HTTP server started by vendor.VendorServer on a free port,
 * reached through the http.proxyHost and http.proxyPort properties, so update checks, uploads and
 * store pages are answered locally. The server reports a version number and stores received
 * uploads in a temporary folder that is emptied before each test, so tests can count and read what
 * the program sent. offer restarts the server with a different version, and the test that needs
 * the program's own version restores the newer one afterwards. Shopping tests drive the list page
 * inside the embedded Browser and read its state with JavaScript.
 */
package weightgain.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static weightgain.GuiTestSupport.find;
import static weightgain.GuiTestSupport.nth;
import static weightgain.GuiTestSupport.pause;
import static weightgain.GuiTestSupport.press;
import static weightgain.GuiTestSupport.whenOpen;

import java.io.File;
import java.nio.file.Files;

import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import weightgain.GuiTestSupport;
import weightgain.core.AppController;
import weightgain.core.AppPaths;
import weightgain.core.food.Food;
import weightgain.core.food.FoodDatabase;
import weightgain.core.food.Measure;
import weightgain.core.food.Nutrition;
import weightgain.core.food.meal.Meal;
import weightgain.core.food.recipe.Recipe;
import weightgain.core.food.recipe.RecipeStore;
import weightgain.core.shop.ShopDatabase;
import weightgain.core.shop.ShopType;
import weightgain.core.shop.Website;
import weightgain.gui.shopping.ShoppingListPanel;

/**
 * Jobs 22, 23 and 25, with the stand-in for the vendor's servers reached through Java's proxy
 * settings: the update check and uploads, the shopping list and the online shop.
 */
public class OnlineTest {

	/**
	 * Shared by all tests: the server writes received uploads here and cleanDataFolder empties it.
	 */
	private static File uploads;
	private static HttpServer server;

	@BeforeClass
	public static void startVendor() throws Exception {
		uploads = Files.createTempDirectory("vendor").toFile();
		offer("2.2");
	}

	/**
	 * Stops any running server, starts a new one on port 0 so the system picks a free port, and
	 * points the proxy properties at that port.
	 */
	private static void offer(String version) throws Exception {
		if (server != null) {
			server.stop(0);
		}
		server = vendor.VendorServer.start(0, version, uploads);
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", Integer.toString(server.getAddress().getPort()));
	}

	@Before
	public void cleanDataFolder() {
		GuiTestSupport.resetData();
		// Emptying the folder makes each test's upload count start at zero.
		for (File f : uploads.listFiles()) {
			f.delete();
		}
	}

	/**
	 * Returns the i-th child of the first Group in the main shell, the navigation bar: 2 opens
	 * shopping, and 4 is the button shown when a newer version is offered.
	 */
	private static Button navigation(Shell main, int i) {
		return (Button) find(main, Group.class, null).getChildren()[i];
	}

	/**
	 * Polls up to 100 times at 100 ms, about 10 seconds, and returns silently on timeout, leaving
	 * the following assertion to report the failure.
	 */
	private static void waitFor(java.util.function.BooleanSupplier done) {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			pause(100);
		}
	}

	@Test
	public void aNewerVersionShowsTheButtonAndNewFoodsAndRecipesAreSentOnce() throws Exception {
		// One custom food and one recipe are saved before the program starts, so the startup run
		// has exactly two items to upload.
		FoodDatabase foods = new FoodDatabase();
		Food granola = new Food();
		granola.setLabel("foodGrp1800");
		granola.setName("Granola bar");
		granola.setNutrients(new Nutrition("10,20,64,470.6,,,,,,1970,", "100"));
		foods.saveFood(granola);
		Recipe bowl = new Recipe("Rice bowl");
		bowl.setRecipeGroup("addrecipegroups");
		bowl.setBaseServings("1");
		bowl.setCookingTime("");
		bowl.setDirections("");
		Food rice = foods.findFood("food20045");
		rice.getServing().setServSize("1");
		rice.getServing().setMeasure((Measure) rice.getServing().getMeasures().get(0));
		bowl.addChild(rice, false);
		new RecipeStore().saveRecipe(bowl);

		GuiTestSupport.runProgram("Ida", (main, app) -> {
			// Waits until the button is visible and both uploads have arrived, then pauses briefly
			// before the run ends.
			waitFor(() -> navigation(main, 4).isVisible() && uploads.list().length == 2);
			assertTrue(navigation(main, 4).isVisible());
			pause(500);
		});
		String[] sent = uploads.list();
		java.util.Arrays.sort(sent);
		// The numbered prefixes make sorting put the food upload first.
		assertEquals("[001-fooddbcentral.xml, 002-recipedbcentral.xml]", java.util.Arrays.toString(sent));
		String food = new String(Files.readAllBytes(new File(uploads, sent[0]).toPath()));
		// The food upload carries the profile's country code, AU here, and the food's name as
		// written.
		assertTrue(food, food.contains("cc=\"AU\"") && food.contains("<descrp>Granola bar</descrp>"));
		// flagged as sent, so the next start has nothing to send
		assertTrue(new FoodDatabase().getCustomFoods().isEmpty());
		assertTrue(new RecipeStore().listRecipeIds().isEmpty());
	}

	@Test
	public void theSameVersionLeavesTheButtonHidden() throws Exception {
		// "2.1" matches the version the program reports, and the finally block restores "2.2" for
		// later tests even if the assertion fails.
		offer("2.1");
		try {
			GuiTestSupport.runProgram("Ida", (main, app) -> {
				// A fixed three-second wait gives the update check time to answer before checking
				// that the button stays hidden.
				pause(3000);
				assertFalse(navigation(main, 4).isVisible());
			});
		} finally {
			offer("2.2");
		}
	}

	/**
	 * Calls a JavaScript function of the loaded list page; generate polls until it returns
	 * non-null, and an empty list gives an empty string.
	 */
	private static Object pageList(Browser browser) {
		return browser.evaluate("return getShoppingListXml()");
	}

	/** Generates the list of today on: the date dialog is answered with its defaults. */
	private static Browser generate(Shell main) {
		ShoppingListPanel shopping = find(main, ShoppingListPanel.class, null);
		press(navigation(main, 2));
		final Browser browser = find(shopping, Browser.class, null);
		// The OK handler is registered before Generate is pressed, because the date dialog opens
		// during that press.
		whenOpen(2, shells -> press(find(shells[1], Button.class, "OK")));
		press(find(shopping, Button.class, "Generate Shopping List"));
		waitFor(() -> pageList(browser) != null);
		return browser;
	}

	@Test
	public void theListShowsTodaysFoodsByGroupAndOpensAStoreWithIt() throws Exception {
		GuiTestSupport.runProgram("Ida", (main, app) -> {
			// Two units of chicken's first measure go into today's first meal, which the generated
			// list shows as "2 half breast".
			Food chicken = app.getFoodDatabase().findFood("food05064");
			chicken.getServing().setServSize("2");
			chicken.getServing().setMeasure((Measure) chicken.getServing().getMeasures().get(0));
			((Meal) app.getIntakeTracker().getSelection().getMeals().get(0)).addChild(chicken, true);

			// with no list yet, shopping online generates one first: Yes, then the date dialog's defaults
			ShoppingListPanel shopping = find(main, ShoppingListPanel.class, null);
			press(navigation(main, 2));
			Browser browser = find(shopping, Browser.class, null);
			// The date-dialog handler is registered inside the question handler, before Yes is
			// pressed, because answering Yes opens the date dialog.
			whenOpen(2, question -> {
				whenOpen(2, dates -> press(find(dates[1], Button.class, "OK")));
				press(find(question[1], Button.class, "Yes"));
			});
			press(find(main, Button.class, "Use List To Buy Grocerys Online"));

			// once the list has loaded, a new store is added, sent to the registry, chosen and opened
			// with the list below it
			whenOpen(2, stores -> {
				assertTrue(((String) pageList(browser)).contains("2 half breast"));
				String page = (String) browser.evaluate("return document.body.innerText");
				assertTrue(page, page.contains("Poultry Products") && page.contains("Chicken, breast, meat only, roasted"));
				// Waits for a third shell, the website dialog that Add opens over the stores
				// dialog.
				whenOpen(3, add -> {
					Shell website = add[2];
					nth(website, Text.class, 0).setText("Fresh Market");
					nth(website, Text.class, 1).setText("www.freshmarket.example/");
					press(find(website, Button.class, "Create"));
				});
				press(find(stores[1], Button.class, "Add"));
				org.eclipse.swt.widgets.List sites = find(stores[1], org.eclipse.swt.widgets.List.class, null);
				// The new site is picked by its visible name before OK.
				sites.select(sites.indexOf("Fresh Market"));
				press(find(stores[1], Button.class, "OK"));
			});
			// The store loads in the Browser while the list moves to a Table below it, one row per
			// food with its amount.
			waitFor(() -> browser.getUrl().startsWith("http://www.freshmarket.example"));
			assertEquals("http://www.freshmarket.example/", browser.getUrl());
			Table list = find(shopping, Table.class, null);
			assertTrue(((Control) list).isVisible());
			assertEquals("Chicken, breast, meat only, roasted", list.getItem(0).getText(0));
			assertEquals("2 half breast", list.getItem(0).getText(1));

			// Back shows the list page again, without a second store dialog
			waitFor(browser::isBackEnabled);
			// A timer closes and counts any other visible shell after 3 seconds; the 3.5-second
			// pause lets it fire before checking that Back reopened the list page and no dialog
			// appeared.
			final int[] dialogs = new int[1];
			main.getDisplay().timerExec(3000, () -> {
				for (Shell s : main.getDisplay().getShells()) {
					if (s != main && s.isVisible()) {
						dialogs[0]++;
						s.close();
					}
				}
			});
			press(nth(shopping, Button.class, 0));
			pause(3500);
			assertTrue(browser.getUrl().endsWith("xml_to_table.html"));
			assertEquals(0, dialogs[0]);
		});
		// Only one upload arrives, the new store sent to the registry.
		assertEquals(1, uploads.list().length);
	}

	@Test
	public void theStoresAreThoseOfTheProfilesCountry() throws Exception {
		// The shop data in the reset folder has one online grocer for AU; setUrl and getUrl
		// round-trip the value given.
		ShopDatabase shops = new ShopDatabase();
		java.util.List sites = shops.loadWebsites("AU", ShopType.GroceriesOnline);
		assertEquals(1, sites.size());
		assertEquals("Grocer Example AU", ((Website) sites.get(0)).getName());
		shops.setUrl("https://www.grocer.example/");
		assertEquals("https://www.grocer.example/", shops.getUrl());

		// a shop file that cannot be read is started anew
		Files.write(new File(AppPaths.osDbFile).toPath(), "<root".getBytes());
		// Unreadable XML gives an empty list instead of an exception.
		assertTrue(new ShopDatabase().loadWebsites("AU", ShopType.GroceriesOnline).isEmpty());
	}

	@Test
	public void anEmptyListWarnsBeforeShopping() throws Exception {
		final String[] warning = new String[1];
		GuiTestSupport.runProgram("Ida", (main, app) -> {
			Browser browser = generate(main);
			// With nothing logged today, the page's list is an empty string.
			assertEquals("", pageList(browser));
			whenOpen(2, stores -> {
				whenOpen(2, shells -> {
					// The warning is the last shell in the array, since the stores dialog is still
					// open beneath it.
					warning[0] = shells[shells.length - 1].getText();
					shells[shells.length - 1].close();
				});
				press(find(stores[1], Button.class, "OK"));
			});
			press(find(main, Button.class, "Use List To Buy Grocerys Online"));
		});
		assertEquals("Shopping List Empty", warning[0]);
	}
}
