/*
 * Keeps one day's meals in memory, read from a per-year XML file in the profile directory and
 * saved back through DailyIntakeWriter. Loading picks the year file and the day element. loadMeals
 * then rebuilds meals, recipes and foods with a trailing IntakeTotals entry, and the attached
 * IntakeSelection gets a clone of that state. saveAndWait blocks until the writer calls notifyAll
 * on this object.
 */
package weightgain.core.intake;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;

import weightgain.core.AppController;
import weightgain.core.AppPaths;
import weightgain.core.SaveThread;
import weightgain.core.UserStore;
import weightgain.core.callback.Chained;
import weightgain.core.callback.Filterable;
import weightgain.core.callback.ItemHolder;
import weightgain.core.food.Food;
import weightgain.core.food.IntakeTotals;
import weightgain.core.food.FoodEntry;
import weightgain.core.food.Measure;
import weightgain.core.food.Nutrition;
import weightgain.core.food.Serving;
import weightgain.core.food.meal.Meal;
import weightgain.core.food.recipe.Recipe;
import weightgain.core.util.XmlUtil;

/**
 * Owns mealcount and meal items
 *
 */
public class DailyIntake extends IntakeBase implements ItemHolder
{
	/**
	 * <code>writer</code> the daily writer
	 */
	private DailyIntakeWriter writer;

	/**
	 * <code>document</code> the loaded xmlFile
	 */
	private org.jdom.Document document;

	/**
	 * <code>selection</code> the selected meal container
	 */
	private IntakeSelection selection;


	private AppController app;


	/**
	 * The superclass constructor has already created the data, so resetMeals can run before
	 * app is assigned.
	 */
	public DailyIntake(AppController app, UserStore userData)
	{
		super(userData);
		resetMeals();
		this.app = app;
		writer = new DailyIntakeWriter();
	}


	@Override
	public void accept(Chained record)
	{
		data = (IntakeData)record;
	}


	@Override
	public IntakeData getItem()
	{
		// IntakeData.clone copies each meal into a new list and rebuilds the totals entry, so
		// callers never share this state's list.
		return getData().clone();
	}


	/**
	 * Load meals from element
	 * 
	 * @param dayNode
	 */
	private void loadMeals(Element dayNode)
	{
		// The text of a meal element is the meal name. Its children are either recipe elements,
		// whose children are ingredient foods, or food elements named after the food group.
		List nodes = dayNode.getChildren("meal");
		IntakeTotals totals = new IntakeTotals();

		for(Element mealElement : (List<Element>) nodes)
		{
			Meal meal = new Meal(mealElement.getText(), userData);
			getData().meals.add(meal);
			totals.addMeal(meal);

			for(Element mealNode : (List<Element>) mealElement.getChildren())
			{
				if(mealNode.getName().equals("recipe"))
				{
					Recipe recipe = new Recipe(mealNode.getText());
					recipe.setRecipeId(mealNode.getAttributeValue("id"));
					recipe.setServings(mealNode.getAttributeValue("servSize"));
					recipe.setBaseServings(mealNode.getAttributeValue("servsPerRecipe"));

					for(Element foodNode : (List<Element>) mealNode.getChildren())
					{
						recipe.addChild(parseFood(foodNode), false);
					}
					meal.addChild(recipe, false);
				}
				else
				{
					meal.addChild(parseFood(mealNode), false);
				}
			}
		}
		// The totals entry goes last, the same layout IntakeBase.getMeals builds and the writer
		// saves as a totals element.
		getData().meals.add(totals);
	}


	private Food parseFood(Element node)
	{
		return readFood(new Food(), node);
	}


	/**
	 * The element name gives the group, descrp gives the name, nutr text with perGrams gives the
	 * nutrients, and serving with its measure child gives the portion. The nutr, serving and
	 * measure children must be present, since getChild returns null for a missing one.
	 */
	private Food readFood(Food food, Element node)
	{
		food.setGroup(node.getName());
		food.setName(node.getChildText("descrp"));

		Element nutrNode = (Element) node.getChild("nutr");
		food.setNutrients(new Nutrition(nutrNode.getText(), nutrNode.getAttributeValue("perGrams")));

		Element servingNode = (Element) node.getChild("serving");
		Serving serving = new Serving();
		serving.setServSize(servingNode.getAttributeValue("servSize"));

		Element measureNode = (Element) servingNode.getChild("measure");
		serving.setMeasure(new Measure(measureNode.getAttributeValue("unitMod"), measureNode.getText(), measureNode
				.getAttributeValue("grams")));

		food.setServing(serving);
		return food;
	}


	/**
	 * Reads from the document loaded last, not from disk. A yyyy-MM-dd day becomes Date plus its
	 * eight digits, and null comes back when nothing is loaded or the day is absent.
	 */
	public String getEnergyForDate(String day)
	{
		String energy = null;
		String date = "Date" + day;
		date = date.replaceAll("-", "");

		if(document != null)
		{
			Element node = document.getRootElement().getChild(date);
			if(node != null)
				energy = node.getChild("totals").getAttributeValue("energy");
		}
		return energy;
	}


	/**
	 * Load DailyIntake file
	 * 
	 * @param year the two digit year of the file
	 * @param day the day to load
	 */
	private void loadDailyIntake(String year, String day)
	{
		try
		{
			String filename = AppPaths.profilesDir + app.getProfile().getProfileName() + "/DailyIntake-" + year;
			String mealdate = "Date" + day;

			// strip the dashes from the date
			mealdate = mealdate.replaceAll("-", "");

			document = writer.load(filename);
			// Clearing first means a day missing from the file leaves an empty list, which
			// getMeals then fills with default meals.
			resetMeals();

			try
			{
				Element node = document.getRootElement().getChild(mealdate);
				if(node != null)
				{
					loadMeals(node);
				}
				if(getSelection() != null)
					getSelection().copyFrom(this);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				throw new Exception("Unable to load daily intake file");
			}

		}
		catch (Throwable t)
		{
			// Any failure, checked or not, leaves the method unchecked through rethrow.
			throw rethrow(t);
		}
	}


	public void setMealCount(int mealCount)
	{
		data.mealCount = mealCount;
		if(data.mealCount == 0)
			data.mealCount = 3;// default

		// Reloading rebuilds the meals, so an empty day picks up the new count through getMeals.
		if(app.getCurrentFile() != null)
			loadSelectedDate();
	}


	public void loadSelectedDate()
	{
		String filename = app.getCurrentFile().replaceAll("-", "");
		// Once the dashes are gone the value is yyyyMMdd, so characters 2 and 3 are the last two
		// digits of the year, which name the file.
		String date = filename.substring(2, 4);
		loadDailyIntake(date, filename);
	}


	public void loadToday()
	{
		Calendar cal = Calendar.getInstance();
		String date = Integer.toString(cal.get(Calendar.YEAR)).substring(2);
		Date time = new Date(cal.getTimeInMillis());
		DateFormat df = new SimpleDateFormat("yyyyMMdd");
		loadDailyIntake(date, df.format(time));
	}


	private void resetMeals()
	{
		getData().meals = new ArrayList<FoodEntry>();
	}


	/**
	 * Starts a SaveThread for the given day and waits until it notifies this intake
	 * 
	 * @param path the profile directory
	 * @param date the day
	 */
	public void saveAndWait(String path, String date)
	{
		// The thread starts while this monitor is held. A notifyAll under the same monitor, as
		// notifyChanged issues, cannot run until wait releases it, so the wakeup is not lost.
		synchronized(this)
		{
			SaveThread saveThread = new SaveThread(this, path, date, writer);
			saveThread.start();
			try
			{
				wait();
			}
			catch (InterruptedException exc)
			{
				// On an interrupt the method returns while the save may still be running.
				exc.printStackTrace();
			}
		}
	}


	public IntakeSelection getSelection()
	{
		return selection;
	}


	public void setSelection(Filterable selection)
	{
		this.selection = (IntakeSelection) selection;
	}


	/**
	 * Query database by using xml style xpath's
	 * 
	 * @param bDate the first day
	 * @param eDate the last day
	 * @return the foods eaten in that range
	 */
	private List queryEntriesBetween(String bDate, String eDate)
	{
		// saveIntake runs first. The writer gives each day element a date attribute in yyyyMMdd
		// form, so the bounds must use that form.
		app.saveIntake();
		List nodes = XmlUtil.selectNodes(document, "//*[(@date>='" + bDate + "') and (@date<='" + eDate + "')]");
		return collectFoods(nodes);
	}


	private List queryEntriesFrom(String bDate)
	{
		app.saveIntake();
		List nodes = XmlUtil.selectNodes(document, "//*[@date>='" + bDate + "']");
		return collectFoods(nodes);
	}


	/**
	 * Walks the day, meal and food levels: a recipe contributes its ingredient elements, and a
	 * totals element adds nothing because it has no children. Each food is the object that
	 * findFood returns for the element name, overwritten by readFood.
	 */
	private List collectFoods(List nodes)
	{
		List foods = new ArrayList();
		for(Element node : (List<Element>) nodes)
		{
			for(Element childNode : (List<Element>) node.getChildren())
			{
				for(Element foodNode : (List<Element>) childNode.getChildren())
				{
					if(foodNode.getName().equals("recipe"))
					{
						for(Element subFoodNode : (List<Element>) foodNode.getChildren())
						{
							foods.add(readFood(app.getFoodDatabase().findFood(subFoodNode.getName()), subFoodNode));
						}
					}
					else
					{
						foods.add(readFood(app.getFoodDatabase().findFood(foodNode.getName()), foodNode));
					}
				}
			}
		}
		return foods;
	}


	public List getEntries()
	{
		List list;
		// Without an end date, the range runs open-ended from the start date.
		if(app.getShopDatabase().getEndDate() == null)
		{
			list = queryEntriesFrom(app.getShopDatabase().getStartDate());
		}
		else
		{
			list = queryEntriesBetween(app.getShopDatabase().getStartDate(), app.getShopDatabase().getEndDate());
		}
		return list;
	}


	/**
	 * Rethrows any throwable without declaring it
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		// The cast is erased, so a checked Throwable escapes as it is. The return type only lets
		// callers write throw rethrow(t).
		throw (T) thrown;
	}
}
