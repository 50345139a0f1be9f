/*
 * Works the profile wizard in a LogoWizardDialog over a fresh AppController and checks what it
 * writes to the profiles folder. The wizard helper hands the dialog shell to a step through
 * whenOpen while open blocks. It rethrows any failure of that step once the dialog is closed.
 * choose and type fire Modify events so the pages react as to a user, and setUp and measure fill
 * the pages in the order Next reaches them.
 */
package weightgain.gui.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static weightgain.GuiTestSupport.find;
import static weightgain.GuiTestSupport.nth;
import static weightgain.GuiTestSupport.press;
import static weightgain.GuiTestSupport.whenOpen;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.function.Consumer;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.Before;
import org.junit.Test;

import weightgain.GuiTestSupport;
import weightgain.core.AppController;
import weightgain.core.AppPaths;
import weightgain.core.measurements.BodyCompositionCalculator;
import weightgain.core.measurements.Measurement;
import weightgain.core.profile.ProfileManager;

/**
 * Jobs 2 and 3: the profile wizard as the first start and Profile > New open it.
 */
public class ProfileWizardTest {

	private AppController app;

	@Before
	public void cleanDataFolder() throws Exception {
		GuiTestSupport.resetData();
		// A new controller per test, made after resetData, so it reads the emptied data folder.
		app = new AppController();
	}

	/** Opens the wizard and runs the step on its shell; returns the dialog's result. */
	private int wizard(final Consumer<Shell> step) {
		final Shell parent = new Shell();
		// A failure inside the step is kept here and the dialog closed, so that open returns and
		// the failure is rethrown as an AssertionError in the test itself.
		final Throwable[] failure = new Throwable[1];
		whenOpen(1, shells -> {
			Shell dialog = shells[shells.length - 1];
			try {
				step.accept(dialog);
			} catch (Throwable t) {
				failure[0] = t;
				dialog.close();
			}
		});
		int result = new LogoWizardDialog(parent, new ProfileWizard(app)).open();
		parent.dispose();
		if (failure[0] != null) {
			throw new AssertionError(failure[0]);
		}
		return result;
	}

	private static void choose(Combo combo, String item) {
		// indexOf gives -1 for an item the combo lacks, and SWT's select ignores an index out of
		// range, so a wrong item leaves the selection as it was.
		combo.select(combo.indexOf(item));
		// The Modify event is sent explicitly so the page's listeners update its state and the
		// enabling of Next and Finish.
		combo.notifyListeners(SWT.Modify, new Event());
	}

	private static void type(Text text, String value) {
		text.setText(value);
		text.notifyListeners(SWT.Modify, new Event());
	}

	/** Fills the setup page: name, kilojoules, cm, kg, a goal; the country stays the default. */
	private static void setUp(Shell dialog, String name) {
		// The first Next leaves the opening page; the setup page's fields are then found by their
		// order among its Texts and Combos.
		press(find(dialog, Button.class, "Next >"));
		type(nth(dialog, Text.class, 0), name);
		choose(nth(dialog, Combo.class, 0), "kilojoules");
		choose(nth(dialog, Combo.class, 1), "cm");
		choose(nth(dialog, Combo.class, 2), "kg");
		choose(nth(dialog, Combo.class, 3), "Weight Loss");
	}

	/** Fills the measurements page: 7/3 of 30 years ago, male, 175 cm, 70 kg, waist 86 cm. */
	private static void measure(Shell dialog) {
		// Thirty years before this year gives age 30, which the metabolic-rate estimate below
		// uses.
		int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 30;
		choose(nth(dialog, Combo.class, 1), "7");
		choose(nth(dialog, Combo.class, 0), "3");
		choose(nth(dialog, Combo.class, 2), Integer.toString(year));
		press(find(dialog, Button.class, "Male"));
		type(nth(dialog, Text.class, 0), "175");
		type(nth(dialog, Text.class, 1), "70");
		type(nth(dialog, Text.class, 2), "86");
	}

	@Test
	public void finishWritesTheProfileAndTodaysMeasurements() throws Exception {
		int result = wizard(dialog -> {
			setUp(dialog, "Dana");
			press(find(dialog, Button.class, "Next >"));
			measure(dialog);
			assertTrue(find(dialog, Button.class, "Finish").isEnabled());
			press(find(dialog, Button.class, "Finish"));
		});
		assertEquals(Window.OK, result);
		Properties wmp = new Properties();
		// The profile's settings are saved as a Properties file named after the profile, with the
		// country left at its default, US.
		wmp.load(new FileInputStream(AppPaths.profilesDir + "Dana.wmp"));
		assertEquals("kilojoules", wmp.getProperty("EnergyType"));
		assertEquals("kg", wmp.getProperty("WeightType"));
		assertEquals("US", wmp.getProperty("CountryCode"));
		assertEquals("Weight Loss", wmp.getProperty("Goal"));
		// Today's measurements go to BodyDimensions in a folder named after the profile, under an
		// element whose name and date attribute both carry the yyyyMMdd date.
		String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
		String body = new String(java.nio.file.Files.readAllBytes(new File(AppPaths.profilesDir + "Dana/BodyDimensions").toPath()));
		assertTrue(body.contains("<Date" + today + " date=\"" + today + "\">"));
		assertTrue(body.contains("<Weight>70.0</Weight>"));
		assertEquals("Dana", app.getProfile().getProfileName());
		// an adult profile is offered no baby food
		assertTrue(app.getFoodDatabase().searchFoods("babyfood").isEmpty());
	}

	@Test
	public void anExistingNameIsRefused() throws Exception {
		GuiTestSupport.saveProfile("Dana", true, "AU");
		wizard(dialog -> {
			setUp(dialog, "Dana");
			// Next stays disabled while the name matches a saved profile and comes back once the
			// name is unique.
			assertFalse(find(dialog, Button.class, "Next >").isEnabled());
			type(nth(dialog, Text.class, 0), "Dana2");
			assertTrue(find(dialog, Button.class, "Next >").isEnabled());
			press(find(dialog, Button.class, "Cancel"));
		});
		assertFalse(new File(AppPaths.profilesDir + "Dana2.wmp").exists());
	}

	@Test
	public void estimateButtonsFillTheirFields() throws Exception {
		wizard(dialog -> {
			setUp(dialog, "Eve");
			press(find(dialog, Button.class, "Next >"));
			measure(dialog);
			// Both estimates read the sex, age, height, weight and waist that measure entered; the
			// result fields cut them, to two characters for body fat and five for the metabolic
			// rate.
			press(find(dialog, Button.class, "Estimate Body Fat"));
			press(find(dialog, Button.class, "Estimate Meta/Rate"));
			// 86 cm and 70 kg give 19.6 %, cut to the field's two characters
			assertEquals("19", nth(dialog, Text.class, 3).getText());
			// 66 + 13.7 * 70 + 5 * 175 - 6.8 * 30 = 1696 kcal = 7096.1 kJ
			assertEquals("7096.", nth(dialog, Text.class, 4).getText());
			press(find(dialog, Button.class, "Cancel"));
		});
	}

	@Test
	public void typingOverAShownNumberReplacesIt() throws Exception {
		wizard(dialog -> {
			setUp(dialog, "Fay");
			press(find(dialog, Button.class, "Next >"));
			Text height = nth(dialog, Text.class, 0);
			// setText puts a shown value in, selectAll marks it, and insert then replaces the
			// marked text as a typed entry would.
			height.setText("170");
			height.selectAll();
			// as typing does under GTK: the selection is deleted, then the typed text inserted
			height.insert("175");
			assertEquals("175", height.getText());
			press(find(dialog, Button.class, "Cancel"));
		});
	}

	@Test
	public void estimatesConvertUnits() {
		// A profile made with no arguments gives imperial units here, so the height and weight
		// below are inches and pounds.
		ProfileManager imperial = new ProfileManager(null, null);
		BodyCompositionCalculator calculator = new BodyCompositionCalculator(null);
		calculator.setMale(false);
		calculator.setAge((short) 40);
		calculator.setHeight(65);
		calculator.setValue(Measurement.Weight, 150);
		calculator.setValue(Measurement.Waist, 32);
		calculator.calculateMetabolicRate(imperial);
		calculator.calculateBodyFat(imperial);
		// 655 + 9.6 * 68.04 + 1.8 * 165.1 - 4.7 * 40 = 1417.4 kcal
		assertEquals("1417.4", calculator.getValueText(Measurement.MetabolicRate));
		// (-76.76 + 4.15 * 32 - 0.082 * 150) / 150 * 100 = 29.2 %
		assertEquals("29.2", calculator.getValueText(Measurement.BodyFat));
	}
}
