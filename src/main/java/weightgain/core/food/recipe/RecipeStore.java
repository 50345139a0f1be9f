/*
 * Keeps recipes on disk in two forms. The field document is a global index read from
 * AppPaths.recipeDbFile, with one short entry per recipe under its group element. Each recipe also
 * has a file in AppPaths.recipesDir named after its id, holding the full recipe and its foods.
 * saveRecipe writes both files and assigns an id from the index's nextRecipeID counter on first
 * save; loadRecipe rebuilds a Recipe with Food ingredients from the per-recipe file. searchRecipes
 * matches words against descrp nodes cached from the index, and saveDocument refreshes that cache
 * after every write.
 */
package weightgain.core.food.recipe;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;

import weightgain.core.AppPaths;
import weightgain.core.food.Food;
import weightgain.core.food.Measure;
import weightgain.core.food.Nutrition;
import weightgain.core.food.Serving;
import weightgain.core.util.XmlException;
import weightgain.core.util.XmlUtil;

public class RecipeStore
{
	
	/**
	 * Package-visible so RecipeStatusThread can edit and save it from another thread.
	 */
	Document document;
	/**
	 * Cached result of "//descrp" on the index. It goes stale whenever the index changes until
	 * loadDescriptions runs again.
	 */
	private List descriptionNodes;
	File file;
	
	private final String descrpTag = "descrp";
	private final String caloriesTag = "calories";
	private final String cookingTimeTag = "cookingTime";
	private final String directionsTag = "directions";
	private final String servsPerRecipeTag = "servsPerRecipe";
	private final String recipeGroupTag = "recipeGroup";

	public RecipeStore()
	{
		reload();
	}

	/**
	 * Scans the whole index for descrp elements at any depth, so both index entries and any full
	 * recipe nodes in the index are picked up.
	 */
	private void loadDescriptions()
	{
		descriptionNodes = XmlUtil.selectNodes(document, "//" + descrpTag);
	}
	
	/**
	 * Reloading re-reads the file into document. The cached descriptions are then rebuilt from
	 * whatever document ends up holding.
	 */
	public void reload()
	{
		file = new File(AppPaths.recipeDbFile);
		
		if(file.exists())
		{
			try {
				// If parsing fails, document keeps its earlier value; on first construction there
				// is none, and a new index is started as for a missing file.
				document = XmlUtil.parseFile(file);
			} catch (XmlException e) {
				e.printStackTrace();
			}

		}
		// A new index is created when the file is missing or no document could be parsed. On a
		// later reload where parsing fails, the previous document is kept.
		if(document == null || !file.exists()) {
			document = XmlUtil.newDocumentWithRoot("recipes");
			((Element) XmlUtil.getRoot(document)).setAttribute("nextRecipeID", "00001");
			System.out.println("New Recipes database created");
		}
		
		loadDescriptions();
		System.out.println("Recipes Loaded");
	}
	
	/**
	 * Writes one ingredient as an element named after the food's group. That name is read back as
	 * the group in loadRecipe, so the group must be a valid XML element name. Its child elements
	 * hold the label, name, nutrient CSV with perGrams, and the selected measure with its
	 * servSize.
	 */
	private void writeFood(Document document, Element parent, Food f)
	{
				
		// <BEEF PORK>
		Element groupNode = XmlUtil.createElement(f.getGroup(), "");
		
		// <foodGroup>
		Element labelNode = 
			XmlUtil.createElement("foodGroup", f.getLabel());
		
		// <descrp>
		Element descrpNode = 
			XmlUtil.createElement("descrp", f.getName());

		// <nutr>
		Element nutNode = 
			XmlUtil.createElement("nutr", f.getNutrients().toCsv());
		nutNode.setAttribute("perGrams", f.getNutrients().getPerGrams());

		// <measure>
		Element measureNode =
					XmlUtil.createElement("measure", f.getServing().getMeasure().getDescription());
		measureNode.setAttribute("grams", Double.toString(f.getServing().getMeasure().getGrams()));
		measureNode.setAttribute("unitMod", Double.toString(f.getServing().getMeasure().getUnitMod()));
		measureNode.setAttribute("servSize", Double.toString(f.getServing().getServSize()));

		// loadRecipe reads these children by name, not position, so their order does not matter on
		// read.
		XmlUtil.addChild(groupNode, measureNode);
		XmlUtil.addChild(groupNode, nutNode);
		XmlUtil.addChild(groupNode, descrpNode);
		XmlUtil.addChild(groupNode, labelNode);
	
		XmlUtil.addChild(parent, groupNode);
	}
	
	/**
	 * Takes the current counter and writes back the next value, zero-padded to five digits. With
	 * "00007" it returns "recipeId00007" and leaves "00008". Counters past 99999 simply grow
	 * wider.
	 */
	private String nextRecipeId()
	{
		Element root = document.getRootElement();
		String nextID = root.getAttribute("nextRecipeID").getValue();
		int id = Integer.parseInt(nextID);
		root.getAttribute("nextRecipeID").setValue(String.format("%05d", id + 1));
		return "recipeId" + nextID;
	}
	
	/**
	 * For a recipe with no id, first assigns one and adds an entry to the global index. That entry
	 * is always added to this.document, whatever document was passed in. The full recipe node is
	 * then written into the passed document.
	 */
	private void writeRecipe(Document document, Recipe r)
	{


		String localRecipeId;
		
		localRecipeId = r.getRecipeId();
		if(localRecipeId == null)
		{
			//Make an entry for this recipe in the recipes XML database
			
			//Generate a recipe ID
			localRecipeId = nextRecipeId();
			r.setRecipeId(localRecipeId);
			
			//recipes
			//	BEEF_PORK (recipeGroup)
			//		<recipeId00001 sTW="F"> (recipeId)
			//			<descrp></descrp>
			//			<calories></calories>
			//		</recipeId00001>
			//	</BEEF_PORK>
			//</recipes>
			
			Element groupNode = XmlUtil.createElement(r.getRecipeGroup(), "");
			
			// The id becomes an element name, which is why it starts with letters rather than
			// digits. sTW="F" is what listRecipeIds selects on.
			Element recipeIdNode = XmlUtil.createElement(localRecipeId, "");
			recipeIdNode.setAttribute("sTW", "F");
	
			Element descrpNode = 
				XmlUtil.createElement("descrp", r.getName());
	        
			XmlUtil.addChild(recipeIdNode, 
					XmlUtil.createElement("calories", r.getCalories()));
			
			XmlUtil.addChild(recipeIdNode, descrpNode);
			
			XmlUtil.addChild(groupNode, recipeIdNode);

			// The index entry sits at recipes/group/recipeIdNNNNN/descrp. searchRecipes relies on
			// this shape to read the id from the descrp's parent and the group from its
			// grandparent.
			XmlUtil.addChild((Element) XmlUtil.getRoot(this.document), groupNode);
			
		}
		
		//Now perform the writing - create the recipe node
		//<recipe>
		Element recipeNode = XmlUtil.createElement("recipe", "");

		Element groupNode = 
			XmlUtil.createElement("recipeGroup", r.getRecipeGroup());

		Element recipeIdNode = 
			XmlUtil.createElement(localRecipeId, "");

		Element descrpNode = 
			XmlUtil.createElement(descrpTag, r.getName());

		Element caloriesNode =
			XmlUtil.createElement(caloriesTag, r.getCalories());
		
		Element directionsNode =
			XmlUtil.createElement(directionsTag, r.getDirections());

		Element cookingTimeNode =
			XmlUtil.createElement(cookingTimeTag, r.getCookingTime());

		Element servsPerRecipeNode =
			XmlUtil.createElement(servsPerRecipeTag, r.getBaseServings());

		// <foods>
		Element foodsNode = XmlUtil.createElement("foods", "");
        
		XmlUtil.addChild(recipeNode, foodsNode);
		
		XmlUtil.addChild(recipeNode, servsPerRecipeNode); //<servsPerRecipe>1</servsPerRecipe>
		XmlUtil.addChild(recipeNode, cookingTimeNode); //<cookingTime>Melt.</cookingTime>
		XmlUtil.addChild(recipeNode, directionsNode); //<directions>No directions</directions>
		XmlUtil.addChild(recipeNode, caloriesNode);
		XmlUtil.addChild(recipeNode, descrpNode);
		
		XmlUtil.addChild(recipeNode, recipeIdNode);
		
		XmlUtil.addChild(recipeNode, groupNode);


		// The recipe node has to be attached to the root before the foods loop. Foods are appended
		// to foodsNode, which is already inside it.
		XmlUtil.addChild((Element) XmlUtil.getRoot(document), recipeNode);
			
		Iterator it;
		
		it = r.getIngredients().iterator();
		while(it.hasNext())
		{
			writeFood(document, foodsNode, (Food) it.next());
		}
	}
	
	/**
	 * Detaches the old node, then writes a fresh one with the same id. The id is already set, so
	 * no new index entry is made.
	 */
	private void replaceRecipe(Document document, Element currentRecipeNode, Recipe r)
	{
		currentRecipeNode.detach();
		writeRecipe(document, r);
	}
	
	/**
	 * A write failure is only printed, but the description cache is still reloaded from the index
	 * in memory.
	 */
	void saveDocument(Document doc, File f)
	{
		try {
			XmlUtil.writeDocument(doc, f);
		} catch (IOException e) {
			e.printStackTrace();
		}
		loadDescriptions();
	}

	
	/**
	 * A new recipe is written into a fresh document. Its id is assigned inside writeRecipe, so the
	 * file name can only be built afterwards. An existing recipe's file is parsed, and its first
	 * recipe node is replaced.
	 */
	public void saveRecipe(Recipe r)
	{		
		Document doc = null;		
		File f = null;
		
		//Open the individual recipe
		if(r.getRecipeId() == null) {
			//Save a brand new Recipe
			doc = XmlUtil.newDocument();
			writeRecipe(doc, r);
			
			//	Save into new Recipe Document
			File d = new File(AppPaths.recipesDir); 
			if ( ! (d.exists()) ) {
				d.mkdirs();	
			}
			// recipesDir is joined by string concatenation, so it must end with a path separator.
			f = new File(AppPaths.recipesDir + r.getRecipeId() + ".xml");
		} else {
			//Modify already saved Recipe
			
			f = new File(AppPaths.recipesDir + r.getRecipeId() + ".xml");
			try {
				doc = XmlUtil.parseFile(f);
				//Replace recipe in Document
				replaceRecipe(doc, (Element) XmlUtil.selectNode(doc, "//recipe"), r);
			} catch ( XmlException e ) {
				e.printStackTrace();
				// A missing or unreadable file is written anew, so the edit is kept
				doc = XmlUtil.newDocument();
				writeRecipe(doc, r);
			}
			
		}

		
		// The index is saved too because writeRecipe may have added an entry and advanced
		// nextRecipeID.
		saveDocument(document, file); // save to global database file
		saveDocument(doc, f); // save to individual database file
	}
	
	public void save()
	{
		saveDocument(document, file);
	}
	
	/**
	 * Returns null when the recipe file is missing or cannot be parsed. In both cases
	 * loadRecipeAsync marks the id's index entry with status="d", hiding it from later searches.
	 */
	public Recipe loadRecipe(String recipeId)
	{
		
		Recipe r = null;
		Document doc = null;
		Element recipeNode = null;
		
		//Check if Recipe exists
		File f = null;
		f = new File(AppPaths.recipesDir + recipeId + ".xml");
		
		if ( f.exists() ) {
			
			try {
				doc = XmlUtil.parseFile(f);
				// Takes the root's first child as the recipe node, matching the single recipe
				// element that writeRecipe adds.
				recipeNode = (Element) doc.getRootElement().getChildren().get(0);
			} catch ( XmlException e ) {
				e.printStackTrace();
				// An unreadable file is handled as a missing one
				loadRecipeAsync(recipeId);
				return r;
			}
			
			r = new Recipe(recipeNode.getChild(descrpTag).getText());
			r.setCalories(recipeNode.getChild(caloriesTag).getText());
			r.setCookingTime(recipeNode.getChild(cookingTimeTag).getText());
			r.setDirections(recipeNode.getChild(directionsTag).getText());
			r.setRecipeId(recipeId);
			r.setBaseServings(recipeNode.getChild(servsPerRecipeTag).getText());
			r.setRecipeGroup(recipeNode.getChild(recipeGroupTag).getText());
			
			for(Iterator it=recipeNode.getChild("foods").getChildren().iterator(); it.hasNext();)
			{
				Element e = (Element) it.next();
				
				Food ingredient = new Food();
				ingredient.setName(e.getChildText("descrp"));
				// Each child of foods is one ingredient. Its element name is the food group, as
				// written by writeFood.
				ingredient.setGroup(e.getName());
				ingredient.setLabel(e.getChildText("foodGroup"));
				// A missing perGrams attribute gives null, which Nutrition turns into 100.
				ingredient.setNutrients(new Nutrition(e.getChildText("nutr"), e.getChild("nutr").getAttributeValue("perGrams")));
				
				Serving s = new Serving();
				Element measureNode = e.getChild("measure");
				s.setServSize(measureNode.getAttributeValue("servSize"));
				s.setMeasure(new Measure(measureNode.getAttributeValue("unitMod"), measureNode.getText(), measureNode.getAttributeValue("grams")));
				ingredient.setServing(s);		
				
				r.addChild(ingredient, false);
			}
			
			System.out.println("Recipe Loaded");
		} else {
			loadRecipeAsync(recipeId);
			System.out.println("Recipes database missing" + (recipeId)); 
		}
		
		return r;
	}
	
	/**
	 * Returns null when the file is missing or fails to parse.
	 */
	public Document loadDocument(String docFile)
	{
		
		File f = new File(AppPaths.recipesDir + docFile + ".xml");
		Document doc = null;
		if(f.exists())
		{
			
			try {
				doc = XmlUtil.parseFile(f);
				
			} catch ( XmlException e ) {
				e.printStackTrace();
			}
		}
		return doc;
	}
	
	/**
	 * A description matches when it contains every space-separated word as a case-insensitive
	 * substring. "beef stew" matches "Hearty Beef Stew" but not "Beef Pie". An empty search, or
	 * repeated spaces, yields empty words that match every description. Results are stub Recipes
	 * holding only name, group and id.
	 */
	public ArrayList searchRecipes(String search) 
	{
	
		
		ArrayList results = new ArrayList();
		Recipe r;
		String[] searchArray;
		String desc;
		String lower;
		Element descrpNode;
		searchArray = search.split(" ");
		boolean wordFound;
		boolean allWordsFound;
		
		for(Iterator it = descriptionNodes.iterator(); it.hasNext(); )
		{
			allWordsFound = false;		
			descrpNode = (Element) it.next();
			desc = descrpNode.getText();
			lower = desc.toLowerCase();
			
			
			for ( String p : searchArray ) {
				wordFound = false;
				if ( lower.indexOf(p.toLowerCase()) > -1 ) { 
					wordFound = true;
				} else {
					allWordsFound = false; 
					break;
				}
				
				if ( wordFound && allWordsFound == false ) {
					allWordsFound = true;
				}
			}
			
			// Entries with any status attribute, as set by RecipeStatusThread, are left out.
			if(allWordsFound && ((Element)descrpNode.getParent()).getAttribute("status") == null)
			{
				r = new Recipe(desc);
				r.setRecipeGroup(
						((Element) descrpNode.getParent().getParent()).getName());
				r.setRecipeId(
						((Element) descrpNode.getParent()).getName());
				results.add(r);
			}
		}
		
		return results;
	}	
	
	/**
	 * Returns the element names (recipe ids) of index entries two levels under the root whose sTW
	 * is still "F".
	 */
	public List listRecipeIds() {
		List nodeList = XmlUtil.selectNodes(document, "/recipes/*/*[@sTW='F']");
		List finalList = new ArrayList();
		Element e;
		for(Iterator it=nodeList.iterator(); it.hasNext();) {
			e = (Element) it.next();
			finalList.add(e.getName());
			
		}
		
		return finalList;
	}
	
	/**
	 * The thread sets status="d" on this recipe's index entry and saves the index. The started
	 * thread is returned so callers can join it.
	 */
	public Thread saveRecipeAsync(Recipe r)
	{
		RecipeStatusThread rst = new RecipeStatusThread(this, r);
		rst.start();
		
		return rst;
	}
	
	public Thread loadRecipeAsync(String recipeName)
	{
		RecipeStatusThread rst = new RecipeStatusThread(this, recipeName);
		rst.start();
		
		return rst;
	}
	
	/**
	 * Setting sTW to "T" drops the id from listRecipeIds. The change stays in memory until save()
	 * or another save writes the index.
	 */
	public void markTested(String recipeId)
	{
		Element recipeNode = (Element) XmlUtil.selectNode(this.document, "//" + recipeId);
		if(recipeNode != null)
		{
			recipeNode.setAttribute("sTW", "T");
		}
	}
}
