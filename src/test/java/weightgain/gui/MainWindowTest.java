package weightgain.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static weightgain.GuiTestSupport.find;
import static weightgain.GuiTestSupport.press;
import static weightgain.GuiTestSupport.whenOpen;

import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.junit.Before;
import org.junit.Test;

import weightgain.GuiTestSupport;
import weightgain.core.AppController;
import weightgain.core.profile.ProfileManager;

/**
 * Job 1: the program starts as Main joins it, an AppController and the main window on the shipped
 * data folder.
 */
public class MainWindowTest {

	@Before
	public void cleanDataFolder() {
		GuiTestSupport.resetData();
	}

	@Test
	public void firstStartOpensTheWizardOverTheMainWindow() throws Exception {
		final MainWindow window = new MainWindow(new AppController());
		final String[] seen = new String[2];
		whenOpen(2, shells -> {
			Shell wizard = shells[1];
			seen[0] = shells[0].getText();
			seen[1] = find(wizard, CLabel.class, "Welcome to eFit") != null ? "welcome" : "none";
			press(find(wizard, Button.class, "Cancel"));
		});
		window.run();
		assertEquals("eFit - Free Edition v2.1", seen[0]);
		assertEquals("welcome", seen[1]);
		assertTrue(window.shell.isDisposed());
	}

	@Test
	public void startWithARecentProfileShowsItsDay() throws Exception {
		ProfileManager saved = new ProfileManager(null, null);
		saved.setProfileName("Bob");
		saved.setGoal("Weight Gain");
		saved.setCountryCode("GB");
		saved.setDayFirst(true);
		saved.saveProfile();
		saved.addToRecent();

		final MainWindow window = new MainWindow(new AppController());
		final String[] seen = new String[3];
		whenOpen(1, shells -> {
			Shell main = shells[0];
			seen[0] = find(main, Label.class, "Profile: Bob") != null ? "Profile: Bob" : null;
			TabFolder tabs = find(main, TabFolder.class, null);
			seen[1] = tabs.getItem(0).getText() + "," + tabs.getItem(1).getText();
			seen[2] = window.app.getCurrentFile();
			main.close();
		});
		window.run();
		assertEquals("Profile: Bob", seen[0]);
		assertEquals("Daily Intake,Measurements", seen[1]);
		assertEquals(new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()), seen[2]);
	}
}
