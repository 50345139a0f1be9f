/*
 * Saves one day of a DailyIntake into that year's XML file. notifyChanged finds the file from the
 * day's two-digit year, and buildDocument loads it and swaps the day's element for a fresh one
 * built from the meals. The result is written back before threads waiting on the intake are woken.
 * The element layout mirrors what DailyIntake.loadMeals and readFood read.
 */
package weightgain.core.intake;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;

import weightgain.core.AppPaths;
import weightgain.core.XmlDocumentLoader;
import weightgain.core.callback.ItemHolder;
import weightgain.core.callback.SaveListener;
import weightgain.core.food.Food;
import weightgain.core.food.IntakeTotals;
import weightgain.core.food.FoodEntry;
import weightgain.core.food.Measure;
import weightgain.core.food.Serving;
import weightgain.core.food.meal.Meal;
import weightgain.core.food.recipe.Recipe;
import weightgain.core.util.XmlUtil;
import weightgain.gui.editor.UnitFormatter;

/**
 * Writes the daily intake xml files
 */
public class DailyIntakeWriter extends XmlDocumentLoader implements SaveListener
{
	/**
	 * The yyyyMMdd day of the last build, used to name the day element.
	 */
	private String date;
	
	private String filePrefix = "/DailyIntake-";
	
	public DailyIntakeWriter()
	{}
	
	
	/**
	 * Build xml document
	 * 
	 * @param intake the daily intake to write
	 * @param path the profile directory
	 * @param date the day to write
	 * @return the updated document
	 */
	private Document buildDocument(ItemHolder intake, String path, String date)
	{
		this.date = date;
		Document doc = null;
		UnitFormatter formatter = new UnitFormatter();

		DateFormat df = new SimpleDateFormat("yyyyMMdd");
		Date dt = null;
		try {
			dt = df.parse(date);
		} catch (ParseException e1) {		
			e1.printStackTrace();
		}
		// The yy year of the day selects the file, so each year file holds that year's days.
		String loaderDate = new SimpleDateFormat("yy").format(dt);
		
		DailyIntake service = (DailyIntake) intake;
		try
		{
			doc = load(AppPaths.profilesDir + path + filePrefix + loaderDate);
			Element root = doc.getRootElement();
			// Removing the old element first keeps one element per day, so saving a day again
			// replaces it rather than adding a second.
			if(root.getChild("Date" + this.date) != null){
				root.removeChild("Date" + this.date);
			}
			// lastEntry records the day saved most recently.
			root.setAttribute("lastEntry","Date" + this.date);
			Element rootCh = new Element("Date" + this.date);
			rootCh.setAttribute("date", this.date);

			// write meals
			for(FoodEntry meal : (List<FoodEntry>) service.getMeals())
			{
				Element mealNd;
				if(meal instanceof Meal)
				{
					Meal mm = (Meal) meal;
					// The meal's toString text becomes the element text that loadMeals uses as the
					// meal name.
					mealNd = new Element("meal").addContent(mm.toString());
					for(FoodEntry obj : (List<FoodEntry>) mm.getItems())
					{
						if(obj instanceof Recipe)
						{
							Recipe r = (Recipe) obj;
							// The recipe text and its id, servSize and servsPerRecipe attributes
							// match what loadMeals reads, and the ingredients follow as food
							// elements.
							Element recipeDB = new Element("recipe").addContent(r.getName());
							recipeDB.setAttribute("id",r.getRecipeId() );
							recipeDB.setAttribute("servSize",r.getServings());
							recipeDB.setAttribute("servsPerRecipe",r.getBaseServings());
							for(FoodEntry ingr : (List<FoodEntry>) ((Recipe)obj).getIngredients())
							{
								recipeDB.addContent(toElement((Food)ingr,doc));
							}
							mealNd.addContent(recipeDB);
						}else if(obj instanceof Food)
						{
							mealNd.addContent(toElement((Food)obj,doc));
						}
					}
				}
				else
				{
					// Any entry that is not a Meal is cast to IntakeTotals. Of its attributes,
					// DailyIntake reads back only energy.
					IntakeTotals it = ((IntakeTotals)meal);
					mealNd = new Element("totals");
					mealNd.setAttribute("energy", formatter.formatText(it.getEnergy()));
					mealNd.setAttribute("protien", formatter.formatText(it.getProtein()));
					mealNd.setAttribute("fat", formatter.formatText(it.getTotalFat()));
					mealNd.setAttribute("carbs", formatter.formatText(it.getCarbohydrate()));
				}

				rootCh.addContent(mealNd);
			}
			root.addContent(rootCh);
		}
		catch (Exception e)
		{
			// Failures are printed and give null, so a partly built document is never written;
			// the next load reads the file again.
			e.printStackTrace(System.err);
			doc = null;
			file = null;
		}

		return doc;
	}


	/**
	 * Writes a food as an element named by its group, with serving, nutr and descrp children.
	 * readFood finds the children by name, so their order does not matter, and numbers are written
	 * with Double.toString.
	 */
	private Element toElement(Food f, Document doc)
	{
		Element group = XmlUtil.createElement(f.getGroup(), "");
		
		Element name = XmlUtil.createElement("descrp",f.getName());
		
		Element nutr = XmlUtil.createElement("nutr",f.getNutrients().toCsv());
		
		nutr.setAttribute("perGrams",f.getNutrients().getPerGrams());
		
		Element serving = XmlUtil.createElement("serving","");		
		
		serving.setAttribute("servSize",Double.toString(f.getServing().getServSize()));
		
		Serving s = f.getServing();
		Measure m = s.getMeasure();
		Element measure = XmlUtil.createElement("measure",m.getDescription());
		measure.setAttribute("grams",Double.toString(m.getGrams()));
		measure.setAttribute("unitMod",Double.toString(m.getUnitMod()));
		
		XmlUtil.addChild(serving,measure);
		
		XmlUtil.addChild(group, serving);
		XmlUtil.addChild(group, nutr);
		XmlUtil.addChild(group, name);
		
		return group;
	}


	@Override
	public synchronized void notifyChanged(ItemHolder intake, String path, String date)
	{
		// Holding the intake's monitor is required for notifyAll and wakes the thread waiting in
		// DailyIntake.saveAndWait.
		synchronized(intake)
		{
			// The year is worked out the same way as in buildDocument, so the write goes to the
			// file that was just loaded.
			DateFormat df = new SimpleDateFormat("yyyyMMdd");
			Date dt = null;
			try {
				dt = df.parse(date);
			} catch (ParseException e1) {		
				e1.printStackTrace();
			}
			String loaderDate = new SimpleDateFormat("yy").format(dt);

			Document document = buildDocument(intake, path, date);
			File file = new File(AppPaths.profilesDir + path + filePrefix + loaderDate);
			try
			{
				// A null document means the build failed, and the old file is left as it was.
				if(document != null) XmlUtil.writeDocument(document, file);
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			// This is reached even when the build returned null or the write threw IOException, so
			// the caller waiting in saveAndWait is still woken.
			intake.notifyAll();
		}
	}

}
