/*
 * Runs as a background thread that reads a remote text file, shows or hides an update button
 * through VisibilityToggle, and then uploads the given foods and recipe files as XML through
 * HttpPoster. All foods go into one document whose root carries the country code, while each
 * recipe is posted as its own document. The two flags report which uploads finished without
 * exception. cancel stops the loop before its next attempt.
 */
package weightgain.core.update;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;

import weightgain.core.AppController;
import weightgain.core.food.Food;
import weightgain.core.food.Measure;
import weightgain.core.util.XmlUtil;

public class UpdateChecker extends Thread {
	private AppController app;
	private VisibilityToggle toggle;
	/**
	 * Holds the thread that constructed the checker, not this thread. cancel clears it, run checks
	 * it before each attempt, and volatile makes the cleared value visible across threads.
	 */
	private volatile Thread worker;
	private List foods, recipeIds;
	private boolean foodsUploaded = false, recipesUploaded = false;
	private String countryCode;

	public UpdateChecker(VisibilityToggle toggle, AppController app, List foods, List recipeIds, String countryCode) {
		this.toggle = toggle;
		this.worker = Thread.currentThread();
		this.foods = foods;
		this.recipeIds = recipeIds;
		this.countryCode = countryCode;
		this.app = app;
	}

	public void cancel() {
		worker = null;
	}
	
	public boolean isRecipesUploaded() {
		return recipesUploaded;
	}

	public boolean isFoodsUploaded() {
		return foodsUploaded;
	}

	/**
	 * Appends the food with its nutrients and servings to the document root.
	 */
	private void addFoodElement(Document xml, Food food) {

		// The wrapper element takes the food's label as its tag name, so the label must be a legal
		// XML name. The result is root > label > food > nutr, descrp, then serving.
		Element foodElem = XmlUtil.createElement(food.getLabel(), "");
		Element actualFood = XmlUtil.createElement("food", "");
		Element nameElement = XmlUtil.createElement("descrp", food.getName());
		Element nutrElement = XmlUtil.createElement("nutr", food.getNutrients().toCsv());
		nutrElement.setAttribute("perGrams", food.getNutrients().getPerGrams());

		XmlUtil.addChild(actualFood, nutrElement);
		XmlUtil.addChild(actualFood, nameElement);
		XmlUtil.addChild(foodElem, actualFood);
		XmlUtil.addChild((Element) XmlUtil.getRoot(xml), foodElem);
		addServings(xml, food, actualFood);

	}

	private void addServings(Document xml, Food food, Element foodElement) {
		Element serving = XmlUtil.createElement("serving", "");

		for(Iterator i = food.getServing().getMeasures().iterator(); i.hasNext();){

			Measure m = (Measure) i.next();
			Element measureElement = XmlUtil.createElement("measure", m.getDescription());
			measureElement.setAttribute("grams", Double.toString(m.getGrams()));
			measureElement.setAttribute("unitMod", Double.toString(m.getUnitMod()));
			XmlUtil.addChild(serving, measureElement);

		}
		XmlUtil.addChild(foodElement, serving);
	}

	@Override
	public void run() {
		boolean run = true;
		try {
			String latest;
		
			URL url = new URL("http://www.vendor.example/updates.txt");
			while (worker != null && run) {
				try {
					// read the latest version number
					BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()));
					latest = in.readLine();

					// Example: a first line of 2.5 shows the button, and 2.1 or lower hides it. A
					// non-numeric line throws NumberFormatException, which no catch here handles,
					// so the thread ends without uploading.
					if (latest != null && Double.valueOf("2.1") < Double.valueOf(latest)) {
						// Both branches clear run, so one successful read ends the loop once the
						// uploads below finish.
						run = false;
						toggle.setVisible(true);
						System.out.println("latest: " + latest);

					} else {
						run = false;
						toggle.setVisible(false);
						System.out.println(" No update latest: " + latest);
					}
					if (foods.size() > 0) {
						String xml;

						Document doc = XmlUtil.newDocument();
						Element rootElem = (Element) XmlUtil.getRoot(doc);
						rootElem.setAttribute("cc", this.countryCode);

						for(Iterator i = foods.iterator(); i.hasNext();){

							addFoodElement(doc, (Food) i.next());
						}
						try {
							xml = XmlUtil.documentToXmlString(doc);
							HttpPoster.postXml(xml, "http://www.vendor.example/fooddbcentral.php");
							// Set only when the post returns without exception; a failed upload is
							// printed and not retried.
							this.foodsUploaded = true;
						} catch (Exception ex) {
							ex.printStackTrace();
						}

					}
					if (recipeIds.size() > 0) {
						String xml;
						try {

							for(Iterator i = recipeIds.iterator(); i.hasNext();){
								Document recipeDoc = XmlUtil.newDocument();
								Element root = (Element) XmlUtil.getRoot(recipeDoc);
								root.setAttribute("cc", this.countryCode);
								String filename = (String) i.next();
								Document toPost = app.getRecipeDb().loadDocument(filename).getDocument();

								// Only the first recipe child is taken. detach removes it from the
								// loaded document so it can be added under the new root.
								Element recipeElem = toPost.getRootElement().getChild("recipe");
								recipeElem.detach();
								root.addContent(recipeElem);

								xml = XmlUtil.documentToXmlString(recipeDoc);
								HttpPoster.postXml(xml, "http://www.vendor.example/recipedbcentral.php");
							}
							// Reached only if every recipe posted; the first failure skips the
							// remaining recipes.
							this.recipesUploaded = true;
						}
						catch (Exception ex) {
							ex.printStackTrace();
						}

					}
				} catch (IOException ex) {
					// retry after a pause
					try {
						// Only failures while reading the version file get here, because upload
						// errors are caught inside. The loop then retries after 12 seconds unless
						// cancelled.
						Thread.sleep(12000);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
				}

			}
		} catch (MalformedURLException ex) {
			ex.printStackTrace();
		}
	}
}
