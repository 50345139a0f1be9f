/*
 * Drives the real main window end to end through GuiTestSupport. Each test resets the data folder,
 * starts the program with a saved profile, and runs its checks in a callback that receives the
 * main shell while the program runs. Widgets are located by class and text with find and activated
 * with press. Dialogs are answered by whenOpen callbacks registered before the action that opens
 * them, so each callback is in place when its shell appears. The controller captured by run lets
 * tests read the current day file and profile, and some tests read settings and preference files
 * once the program has exited.
 */
package weightgain.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static weightgain.GuiTestSupport.find;
import static weightgain.GuiTestSupport.press;
import static weightgain.GuiTestSupport.whenOpen;

import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Properties;
import java.util.function.Consumer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.Before;
import org.junit.Test;

import weightgain.GuiTestSupport;
import weightgain.core.AppController;
import weightgain.core.AppPaths;
import weightgain.gui.calendar.CalendarPanel;
import weightgain.gui.food2.FoodSearchPanel;
import weightgain.gui.online.OnlineServicesPanel;

/**
 * The main window as Main runs it, on the shipped data folder: start, profiles from the menu,
 * exit, the date bar, calendar, planner, online services, help and window memory.
 */
public class MainWindowTest {

	/**
	 * Set by run to the controller of the program under test, so assertions after the program
	 * exits can still read it.
	 */
	private AppController app;

	@Before
	public void cleanDataFolder() {
		GuiTestSupport.resetData();
	}

	/**
	 * Wraps runProgram so the controller is recorded in app before each step runs.
	 */
	private void run(String profile, final Consumer<Shell> step) throws Exception {
		GuiTestSupport.runProgram(profile, (main, controller) -> {
			app = controller;
			step.accept(main);
		});
	}

	/**
	 * Formats today shifted by amount units of the given Calendar field as yyyyMMdd, the form
	 * getCurrentFile returns; day(Calendar.DATE, 1) is tomorrow's key.
	 */
	private static String day(int field, int amount) {
		Calendar c = Calendar.getInstance();
		c.add(field, amount);
		return new SimpleDateFormat("yyyyMMdd").format(c.getTime());
	}

	/**
	 * Looks for a top-level menu whose text equals menu, then for an entry equal to item in its
	 * drop-down; returns null when either is absent.
	 */
	private static MenuItem menuItem(Shell shell, String menu, String item) {
		for (MenuItem top : shell.getMenuBar().getItems()) {
			if (top.getText().equals(menu)) {
				for (MenuItem i : top.getMenu().getItems()) {
					if (i.getText().equals(item)) {
						return i;
					}
				}
			}
		}
		return null;
	}

	@Test
	public void firstStartOpensTheWizardOverTheMainWindow() throws Exception {
		// The window is built directly rather than through runProgram, with no profile passed in,
		// so the wizard opens as a second shell.
		final MainWindow window = new MainWindow(new AppController());
		final String[] seen = new String[2];
		whenOpen(2, shells -> {
			seen[0] = shells[0].getText();
			seen[1] = find(shells[1], CLabel.class, "Welcome to eFit") != null ? "welcome" : "none";
			// Cancelling the wizard ends the run: run returns and the main shell is disposed.
			press(find(shells[1], Button.class, "Cancel"));
		});
		window.run();
		assertEquals("eFit - Free Edition v2.1", seen[0]);
		assertEquals("welcome", seen[1]);
		assertTrue(window.shell.isDisposed());
	}

	@Test
	public void startWithARecentProfileShowsItsDay() throws Exception {
		run("Bob", main -> {
			assertNotNull(find(main, Label.class, "Profile: Bob"));
			TabFolder tabs = find(main, TabFolder.class, null);
			assertEquals("Daily Intake", tabs.getItem(0).getText());
			assertEquals("Measurements", tabs.getItem(1).getText());
			// A started profile opens on today: the current file key equals today's yyyyMMdd.
			assertEquals(day(Calendar.DATE, 0), app.getCurrentFile());
			// day first, as the profile's country (AU) writes dates
			assertNotNull(find(main, Label.class, new SimpleDateFormat("dd/MM/yyyy").format(new java.util.Date())));
		});
	}

	@Test
	public void dateBarMovesByDayAndMonth() throws Exception {
		run("Bob", main -> {
			// Steps +1, then -2 to yesterday, then +1 back to today before the month buttons, so
			// Month >> lands one month from today and << Month returns to today.
			press(find(main, Button.class, "  Day > "));
			assertEquals(day(Calendar.DATE, 1), app.getCurrentFile());
			press(find(main, Button.class, " < Day  "));
			press(find(main, Button.class, " < Day  "));
			assertEquals(day(Calendar.DATE, -1), app.getCurrentFile());
			press(find(main, Button.class, "  Day > "));
			press(find(main, Button.class, "Month >>"));
			assertEquals(day(Calendar.MONTH, 1), app.getCurrentFile());
			press(find(main, Button.class, "<< Month"));
			assertEquals(day(Calendar.DATE, 0), app.getCurrentFile());
		});
	}

	@Test
	public void calendarOpensADoubleClickedDayInThePlanner() throws Exception {
		run("Bob", main -> {
			Group navigation = find(main, Group.class, null);
			// The navigation group's children are used by position: 0 opens the calendar, 1 the
			// planner.
			Button calendarButton = (Button) navigation.getChildren()[0];
			Button plannerButton = (Button) navigation.getChildren()[1];
			press(calendarButton);
			CalendarPanel calendar = find(main, CalendarPanel.class, null);
			StackLayout stack = (StackLayout) calendar.getParent().getLayout();
			assertSame(calendar, stack.topControl);
			// After one month forward, the label "1" is the first of next month.
			press(find(calendar, Button.class, "Month >"));
			CLabel first = find(calendar, CLabel.class, "1");
			Event click = new Event();
			click.widget = first;
			// Firing the event on the label itself runs the calendar's double-click handling with
			// no real mouse input.
			first.notifyListeners(SWT.MouseDoubleClick, click);
			Calendar next = Calendar.getInstance();
			next.add(Calendar.MONTH, 1);
			next.set(Calendar.DATE, 1);
			assertEquals(new SimpleDateFormat("yyyyMMdd").format(next.getTime()), app.getCurrentFile());
			assertTrue(stack.topControl != calendar);

			press(calendarButton);
			press(plannerButton);
			assertTrue(stack.topControl != calendar);
			// The planner now on top is recognised by the TabFolder inside it.
			assertNotNull(find((Composite) stack.topControl, TabFolder.class, null));
		});
	}

	@Test
	public void recentProfileOpensFromTheMenu() throws Exception {
		// Saves a second profile so the Profile menu lists Carol among the recent profiles.
		GuiTestSupport.saveProfile("Carol", false, "US");
		run("Bob", main -> {
			press(menuItem(main, "Profile", "Carol"));
			assertEquals("Carol", app.getProfile().getProfileName());
			assertNotNull(find(main, Label.class, "Profile: Carol"));
			// loadFromFile reports success as a boolean: true for a .wmp profile file.
			assertTrue(app.getProfile().loadFromFile(AppPaths.profilesDir + "Bob.wmp", app));
			// a file that is not a profile is refused
			assertTrue(!app.getProfile().loadFromFile(AppPaths.foodGroupsFile, app));
		});
	}

	@Test
	public void exitStoresBoundsAndPutsTheProfileFirst() throws Exception {
		GuiTestSupport.saveProfile("Carol", false, "US");
		run("Bob", main -> {
			press(menuItem(main, "Profile", "Carol"));
			// Exit disposes the main shell; afterwards the settings file holds the window width,
			// and the recent list starts with Carol, the last profile opened.
			press(menuItem(main, "Profile", "Exit"));
			assertTrue(main.isDisposed());
		});
		Properties settings = new Properties();
		settings.load(new FileInputStream(AppPaths.settingsFile));
		assertNotNull(settings.getProperty("MainWindow-width"));
		assertEquals("Carol", app.getProfile().listRecentProfiles().keySet().iterator().next());
	}

	@Test
	public void onlineServicesShowTheForumAndGoBack() throws Exception {
		run("Bob", main -> {
			Group navigation = find(main, Group.class, null);
			// Child 3 of the navigation group opens the online services panel.
			press(navigation.getChildren()[3]);
			OnlineServicesPanel online = find(main, OnlineServicesPanel.class, null);
			StackLayout stack = (StackLayout) main.getLayout();
			assertSame(online, stack.topControl);
			Group buttons = find(online, Group.class, null);
			// In the panel's own button group, child 1 shows the forum and child 0 goes back to
			// the navigation view.
			press(buttons.getChildren()[1]);
			press(buttons.getChildren()[0]);
			assertSame(navigation.getParent(), stack.topControl);
		});
	}

	@Test
	public void aboutOpensFromTheHelpMenu() throws Exception {
		final String[] title = new String[1];
		run("Bob", main -> {
			whenOpen(2, shells -> {
				// The About dialog is the second shell; its Link text is read before it is closed
				// so the run can continue.
				title[0] = find(shells[1], org.eclipse.swt.widgets.Link.class, null).getText();
				shells[1].close();
			});
			press(menuItem(main, "Help", "About"));
		});
		assertTrue(title[0].contains("www.diet-journal.example"));
	}

	@Test
	public void theFoodSearchPanelBuiltAtStartShowsWhatItFinds() throws Exception {
		run("Bob", main -> {
			// The food search panel is built at startup even while not shown; typing into its Text
			// fills its Table, two rows for "chicken", the same count the database search gives.
			FoodSearchPanel hidden = find(main, FoodSearchPanel.class, null);
			find(hidden, Text.class, null).setText("chicken");
			assertEquals(2, find(hidden, Table.class, null).getItemCount());
		});
	}

	@Test
	public void windowBoundsComeBackOnTheNextStart() throws Exception {
		// Settings written before the start: window size and position, and intake sash weights of
		// 40 and 60.
		Properties saved = new Properties();
		saved.setProperty("MainWindow-maximised", "false");
		saved.setProperty("MainWindow-width", "1100");
		saved.setProperty("MainWindow-height", "800");
		saved.setProperty("MainWindow-top", "10");
		saved.setProperty("MainWindow-left", "20");
		saved.setProperty("intakeSash-0", "40");
		saved.setProperty("intakeSash-1", "60");
		saved.store(new java.io.FileOutputStream(AppPaths.settingsFile), "");
		run("Bob", main -> {
			assertEquals(1100, main.getSize().x);
			assertEquals(800, main.getSize().y);
			org.eclipse.swt.custom.SashForm sash = find(main, org.eclipse.swt.custom.SashForm.class, null);
			// Weights are compared as per-mille shares, 40 of 100 giving 400, so only the ratio
			// must survive whatever scaling the sash applies to the stored numbers.
			assertEquals(40 * 1000 / 100, sash.getWeights()[0] * 1000 / (sash.getWeights()[0] + sash.getWeights()[1]));
		});
	}

	@Test
	public void preferencesSetTheMealsPerDay() throws Exception {
		run("Bob", main -> {
			whenOpen(2, shells -> {
				// The "5" button sets the meals per day, and Apply and Close stores the choice and
				// closes the dialog.
				press(find(shells[1], Button.class, "5"));
				press(find(shells[1], Button.class, "Apply and Close"));
			});
			press(menuItem(main, "Settings", "Preferences"));
			// five meals, snacks and the totals row
			assertEquals(7, app.getIntakeTracker().getSelection().getMeals().size());
		});
		Properties preferences = new Properties();
		// The choice is kept per profile, in Bob/pref.properties under DailyIntake.noMeals.
		preferences.load(new FileInputStream(AppPaths.profilesDir + "Bob/pref.properties"));
		assertEquals("5", preferences.getProperty("DailyIntake.noMeals"));
	}
}
