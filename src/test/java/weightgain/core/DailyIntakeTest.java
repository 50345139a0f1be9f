package weightgain.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import weightgain.GuiTestSupport;
import weightgain.core.food.Food;
import weightgain.core.food.IntakeTotals;
import weightgain.core.food.Measure;
import weightgain.core.food.meal.Meal;
import weightgain.core.intake.DailyIntakeWriter;
import weightgain.core.intake.IntakeSelection;
import weightgain.core.measurements.BodyCompositionCalculator;
import weightgain.core.measurements.Measurement;
import weightgain.core.shop.FoodXmlExporter;
import weightgain.gui.table.MeasurementCellModifier;
import weightgain.gui.table.MeasurementsPanel;

/**
 * Jobs 9, 14, 20 and the list part of 22: the day's intake and measurements as the controller
 * saves and reads them, copy and paste, and the foods of a date range.
 */
public class DailyIntakeTest {

	private AppController app;
	private IntakeSelection selection;
	private Shell shell;

	@Before
	public void startProfile() throws Exception {
		GuiTestSupport.resetData();
		GuiTestSupport.saveProfile("Fay", true, "AU");
		app = new AppController();
		// as the intake panel joins the tree's model to the day
		selection = new IntakeSelection(app.getIntakeTracker().getUserData());
		selection.copyFrom(app.getIntakeTracker());
		app.getIntakeTracker().setSelection(selection);
		// the measurements panel hands its calculator to the day's store, as in the main window
		shell = new Shell();
		new MeasurementsPanel(app, shell, SWT.NONE);
		app.setCurrentFile(day(0));
	}

	@After
	public void closeWindow() {
		shell.dispose();
	}

	private static String day(int offset) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, offset);
		return new SimpleDateFormat("yyyyMMdd").format(c.getTime());
	}

	private Food food(String id, String amount) {
		Food f = app.getFoodDatabase().findFood(id);
		f.getServing().setServSize(amount);
		f.getServing().setMeasure((Measure) f.getServing().getMeasures().get(0));
		return f;
	}

	private Meal meal(int i) {
		return (Meal) selection.getMeals().get(i);
	}

	@Test
	public void theDayIsSavedWhenLeftAndReadBack() {
		meal(0).addChild(food("food05064", "2"), true);
		meal(1).addChild(food("food09040", "1"), true);
		app.setCurrentFile(day(1));
		assertEquals(1, meal(0).getItems().size());
		app.setCurrentFile(day(0));

		Food chicken = (Food) meal(0).getItems().get(0);
		assertEquals("Chicken, breast, meat only, roasted", chicken.getName());
		assertEquals(2.0, chicken.getServingSize(), 0);
		assertEquals("half breast", chicken.getServing().getMeasure().getDescription());
		// 2 x 86 g of 690 kJ per 100 g, and a 118 g banana of 372 kJ per 100 g
		IntakeTotals totals = (IntakeTotals) selection.getMeals().get(selection.getMeals().size() - 1);
		assertEquals(1186.8 + 438.96, Double.parseDouble(totals.getEnergy()), 0.01);
		assertEquals(1186.8 + 438.96, Double.parseDouble(app.getIntakeTracker().getEnergyForDate(day(0))), 0.1);
	}

	@Test
	public void pastesAreCopies() {
		Food chicken = food("food05064", "2");
		chicken.setNote("skinless");
		meal(0).addChild(chicken, true);
		app.getIntakeTracker().getSelection().setSelected(chicken);
		selection.applySelection(meal(1));
		selection.applySelection(meal(1));
		List items = meal(1).getItems();
		assertEquals(3, items.size());
		assertNotSame(items.get(0), items.get(1));
		((Food) items.get(0)).getServing().setServSize("5");
		assertEquals(2.0, ((Food) items.get(1)).getServingSize(), 0);
		assertEquals(2.0, chicken.getServingSize(), 0);
		assertEquals("skinless", ((Food) items.get(1)).getNote());

		// a copied meal pastes its items, into a meal or beside an item
		selection.setSelected(meal(1));
		selection.applySelection(meal(2));
		selection.applySelection((Food) items.get(0));
		assertEquals(3, meal(2).getItems().size());
		assertEquals(5, meal(1).getItems().size());
	}

	@Test
	public void anEditedMeasurementIsSavedWithTheDay() {
		BodyCompositionCalculator calculator = app.getBodyDimensions().getCalculator();
		Object[] rows = calculator.toTableRows();
		MeasurementCellModifier cells = new MeasurementCellModifier(calculator, new TableViewer(shell));
		cells.modify(rows[Measurement.Weight.ordinal()], "curr", "72");
		// a cleared cell keeps its value
		cells.modify(rows[Measurement.Weight.ordinal()], "curr", "");
		app.setCurrentFile(day(1));
		// the next day shows it as the previous value
		assertEquals("72.0", ((List) app.getBodyDimensions().getCalculator().toTableRows()[Measurement.Weight.ordinal()]).get(1));
		app.setCurrentFile(day(0));
		assertEquals("72.0", app.getBodyDimensions().getCalculator().getValueText(Measurement.Weight));
		// read back and not changed, it is not written again
		assertTrue(app.getBodyDimensions().getCalculator().matches(app.getBodyDimensions()));
	}

	@Test
	public void aDayThatCannotBeWrittenLeavesTheFileAsItWas() throws Exception {
		meal(0).addChild(food("food05064", "2"), true);
		app.setCurrentFile(day(1));
		app.setCurrentFile(day(0));
		// a food with no id cannot be written
		Food unknown = food("food09040", "1");
		unknown.setGroup(null);
		meal(1).addChild(unknown, true);
		app.saveIntake();
		app.setCurrentFile(day(1));
		app.setCurrentFile(day(0));
		assertEquals("Chicken, breast, meat only, roasted", ((Food) meal(0).getItems().get(0)).getName());

		// a file that cannot be read is not answered with the one read before it
		File broken = new File(AppPaths.profilesDir + "Fay/DailyIntake-00");
		Files.write(broken.toPath(), "<root>".getBytes());
		DailyIntakeWriter loader = new DailyIntakeWriter();
		loader.load(AppPaths.profilesDir + "Fay/BodyDimensions");
		for (int i = 0; i < 2; i++) {
			try {
				loader.load(broken.getPath());
				fail("read a broken file");
			} catch (Exception expected) {
			}
		}
	}

	@Test
	public void theListHoldsTheRangesFoodsMerged() {
		meal(0).addChild(food("food05064", "2"), true);
		app.setCurrentFile(day(2));
		meal(0).addChild(food("food05064", "1"), true);
		meal(1).addChild(food("food09040", "1"), true);
		app.setCurrentFile(day(5));
		app.getShopDatabase().setStartDate(day(0));
		app.getShopDatabase().setEndDate(day(2));
		String list = FoodXmlExporter.exportFoods(app);
		assertTrue(list, list.contains("<foodGrp0500>    <food unitModAndMeasure=\"3 half breast\">Chicken, breast, meat only, roasted</food>  </foodGrp0500>"));
		assertTrue(list, list.contains("<food unitModAndMeasure=\"1 medium\">Bananas, raw</food>"));

		// the end date is part of the range, a day after it is not
		app.getShopDatabase().setEndDate(day(1));
		assertFalse(FoodXmlExporter.exportFoods(app).contains("Bananas"));
		app.getShopDatabase().setStartDate(day(3));
		app.getShopDatabase().setEndDate(null);
		assertFalse(FoodXmlExporter.exportFoods(app).contains("<food "));

		// foods of no group, or of a group that is no XML name, are listed under Other
		for (String label : new String[] { "", "Fruit and veg" }) {
			Food f = new Food();
			f.setLabel(label);
			f.setName(label.isEmpty() ? "Apple" : "Pear");
			f.setNote("2 medium");
			app.getShopDatabase().getFoods().add(f);
		}
		list = FoodXmlExporter.exportMeals(app);
		assertTrue(list, list.contains("<Other>    <food unitModAndMeasure=\"2 medium\">Apple</food>  </Other>"));
		assertTrue(list, list.contains("<Other>    <food unitModAndMeasure=\"2 medium\">Pear</food>  </Other>"));
	}
}
