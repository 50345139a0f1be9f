/*
 * Models a recipe as a named list of ingredient entries plus string fields (id, group, calories,
 * cooking time, directions, servings, base servings) that RecipeStore reads from and writes to
 * XML. Nutrient totals and both scaling methods cast every ingredient to Food, so those only work
 * when all ingredients are Food. Added ingredients get this Recipe as their data. The Recipe's own
 * data is a payload set by whatever contains it, such as Meal.insertItem.
 */
package weightgain.core.food.recipe;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import weightgain.core.food.Container;
import weightgain.core.food.Food;
import weightgain.core.food.FoodEntry;
import weightgain.core.food.Nutrient;

public class Recipe implements FoodEntry, Container
{
	private List ingredients;
	private String name;
	private String recipeId;
	private String calories;
	private String cookingTime;
	private String recipeGroup;
	private String directions;
	private String servings;
	private String baseServings;
	/**
	 * Set through setData, usually to the containing Meal.
	 */
	private Object payload;
	
	public Recipe(String name) {
		this.name = name;
		ingredients = new ArrayList();		
	}
	
	public void clearIngredients()
	{
		ingredients.clear();
	}

	public Object getData()
	{
		return payload;
	}
	
	/**
	 * The link back to this Recipe is set only when the add succeeds. The regroup flag is not
	 * used.
	 */
	public void addChild(FoodEntry obj, boolean regroup) {
		if(ingredients.add(obj)){
			obj.setData(this);
		}
	}
	
	public List getIngredients()
	{
		return ingredients;
	}

	public void setRecipeId(String recipeId) {
		this.recipeId = recipeId;
	}

	public String getRecipeId() {
		return recipeId;
	}

	public void setCalories(String calories) {
		this.calories = calories;
	}

	public String getCalories() {
		return calories;
	}

	public void setRecipeGroup(String recipeGroup) {
		this.recipeGroup = recipeGroup;
	}

	public String getRecipeGroup() {
		return recipeGroup;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public String getName()
	{
		return name;
	}

	public void setCookingTime(String cookingTime) {
		this.cookingTime = cookingTime;
	}

	public String getCookingTime() {
		return cookingTime;
	}

	public void setDirections(String directions) {
		this.directions = directions;
	}

	public String getDirections() {
		return directions;
	}

	public void setBaseServings(String baseServings) {
		this.baseServings = baseServings;
	}

	public String getBaseServings() {
		return baseServings;
	}
	
	public void setData(final Object data)
	{
		payload = data;
	}
	
	/**
	 * Ingredients are copied one by one through copy() and relinked to the new Recipe. The payload
	 * is not carried over, so the clone starts with no container.
	 */
	public Recipe clone()
	{
		Recipe clonedObj;
		FoodEntry itemClone;
		
		clonedObj = new Recipe(name);
		
		
		for(Iterator it = ingredients.iterator(); it.hasNext();)
		{
			itemClone = (FoodEntry) it.next();
			clonedObj.addChild(itemClone.copy(), false);
		}
		
		clonedObj.setRecipeId(recipeId);
		clonedObj.setCalories(calories);
		clonedObj.setCookingTime(cookingTime);
		clonedObj.setRecipeGroup(recipeGroup);
		clonedObj.setDirections(directions);
		clonedObj.setBaseServings(baseServings);
		clonedObj.setServings(servings);
		
		return clonedObj;
	}
	

	/**
	 * Every ingredient must be a Food, since any other FoodEntry fails the cast.
	 */
	public String getNutrientTotal(Nutrient n)
	{
		double total = 0;
		double amount = 0;
		Food f;
		
		for(Iterator it = ingredients.iterator(); it.hasNext();)
		{
			
			f = (Food) it.next(); 
			amount = f.getNutrients().getAmount(n);
			// amount is per gram: a food with 20 g per 100 g (0.2) at 2 servings of a 30 g measure
			// adds 0.2 × 2 × 30 = 12. An empty ingredient list gives "0.0".
			total += f.getServing().gramsFor(amount);
			
		}
		
		return Double.toString(total);
	}
	
	public String getCarbohydrate()
	{
		return getNutrientTotal(Nutrient.CARBOHYDRATE);
	}
	
	public String getTotalFat()
	{
		return getNutrientTotal(Nutrient.TOTAL_FAT);
	}
	
	public String getProtein()
	{
		return getNutrientTotal(Nutrient.PROTEIN);
	}
	
	public String getEnergy()
	{
		return getNutrientTotal(Nutrient.ENERGY);
	}

	public String getServings() {
		return servings;
	}

	public void setServings(String servings) {
		this.servings = servings;
	}

	/**
	 * Sets each ingredient's serving count from its current f.getServingSize() divided by
	 * baseServings, times the new count. A size of 2 with base "4" and target "6" becomes 2 / 4 ×
	 * 6 = 3. baseServings must already be a numeric string.
	 */
	public void scaleFromBaseServings(String toServings) {

		this.servings = toServings;
		
		for(Iterator it = ingredients.iterator(); it.hasNext();)
		{		
			Food f;
			f = (Food) it.next();
			f.getServing().setServSize(Double.toString(f.getServingSize() / Double.valueOf(baseServings) * Double.valueOf(toServings)));
		}
	}
	
	/**
	 * Rescales relative to the current servings, which must already hold a numeric string:
	 * Double.valueOf(null) throws NullPointerException. A size of 2 going from "3" to "6" servings
	 * becomes 2 × 6 / 3 = 4.
	 */
	public void scaleFromServings(String toServings)
	{
		
		String oldServings = this.servings;
		this.servings = toServings;
		
		for(Iterator it = ingredients.iterator(); it.hasNext();)
		{		
			Food f;
			f = (Food) it.next();
			f.getServing().setServSize(Double.toString(f.getServingSize() * Double.valueOf(this.servings) / Double.valueOf(oldServings)));
		}
	}
	
	/**
	 * Matches only another Recipe with the same recipeId and servings and pairwise-matching
	 * ingredients in the same order. recipeId and servings must be non-null on this side.
	 */
	public boolean matches(FoodEntry obj)
	{
		boolean ok = false;
		Recipe r;
		Iterator it;
		
		if(obj instanceof Recipe)
		{
			ok = true;
			r = (Recipe) obj;
			
			if(recipeId.equals(r.getRecipeId()))
			{
				if(servings.equals(r.getServings()))
				{
					ok = true;
					it = r.getIngredients().iterator();
					
					if(ingredients.size() == r.getIngredients().size())
					{
						for(Iterator it2 = ingredients.iterator(); it2.hasNext();)
						{
							if(!((FoodEntry) it2.next()).matches((FoodEntry) it.next()))
							{
								ok = false;
								break;
							}
						}
					} else {
						ok = false;
					}
				} else {
					ok = false;
				}
			} else {
				ok = false;
			}
		}
		return ok;
	}

	public void removeChild(FoodEntry obj, boolean regroup) {
		ingredients.remove(obj);
		
	}
	
	public String getTypeName()
	{
		return "recipe";
	}
	
	public FoodEntry copy()
	{
		return this.clone();
	}

}
