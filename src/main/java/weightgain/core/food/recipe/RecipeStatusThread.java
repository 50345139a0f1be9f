/*
 * Runs on its own thread to set status="d" on one recipe's entry in a RecipeStore's index
 * document, then writes the index to the store's file. The entry is found either from a Recipe's
 * id or from a name string, depending on which constructor was used.
 */
package weightgain.core.food.recipe;

import org.jdom.Element;

import weightgain.core.util.XmlUtil;

class RecipeStatusThread extends Thread
{
	String recipeName;
	Recipe recipe;
	final RecipeStore store;
	
	RecipeStatusThread(RecipeStore store, Recipe recipe)
	{
		super();
		this.store = store;
		this.recipe = recipe;
	}
	
	RecipeStatusThread(RecipeStore store, String name)
	{
		super();
		this.store = store;
		this.recipeName = name;
	}
	
    public void run()
    {
    	Element currentElement;
    	
    	// The Recipe constructor leaves recipeName null and the name constructor leaves recipe
    	// null, so only one branch applies. The name branch expects a recipe id such as those
    	// passed to RecipeStore.loadRecipe.
    	if ( recipe != null ) {
    		currentElement = (Element) XmlUtil.selectNode(store.document, "//" + recipe.getRecipeId());
    	} else {
    		currentElement = (Element) XmlUtil.selectNode(store.document, "//" + recipeName);
    	}
		// searchRecipes skips any entry that has a status attribute, so once this runs the recipe
		// drops out of search results.
		currentElement.setAttribute("status", "d");
		store.saveDocument(store.document, store.file);	
    }
}
