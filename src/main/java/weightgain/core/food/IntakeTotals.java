/*
 * Sums nutrient totals across the Meal objects passed to addMeal and exposes four of them as
 * strings, so a totals row can sit among other FoodEntry rows. It carries no data, and matches
 * treats any two IntakeTotals as equal.
 */
package weightgain.core.food;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import weightgain.core.food.meal.Meal;

public class IntakeTotals implements FoodEntry
{
	private List items;
	
	public IntakeTotals()
	{
		items = new ArrayList();

	}
	
	public String getTypeName()
	{
		return "intaketotals";
	}
	
	public Object getData() {
		return null;
	}
	
	public void setData(final Object data) {
		
	}
	
	/**
	 * Each meal's total is a string, which is parsed back to a double before adding.
	 * Meal.getNutrientTotal builds it with Double.toString, so the parse succeeds.
	 */
	private String sumNutrient(Nutrient nutrient)
	{
		double sum = 0;
		Meal m;
		
		for(Iterator it = items.iterator(); it.hasNext();)
		{
			m = (Meal) it.next();
			sum += Double.valueOf(m.getNutrientTotal(nutrient)).doubleValue();
		}
		
		// A sum of exactly zero, including when no meals were added, gives "" rather than "0.0".
		// Any other sum uses Double.toString: meals of 300.0 and 450.5 give "750.5".
		return sum != 0?Double.toString(sum):"";
	}
	
	public String getEnergy()
	{
		return sumNutrient(Nutrient.ENERGY);
	}
	
	public String getProtein()
	{
		return sumNutrient(Nutrient.PROTEIN);
	}
	
	public String getCarbohydrate()
	{
		return sumNutrient(Nutrient.CARBOHYDRATE);
	}
	
	public String getTotalFat()
	{
		return sumNutrient(Nutrient.TOTAL_FAT);
	}
	
	public void addMeal(Meal m)
	{
		items.add(m);
	}
	
	public IntakeTotals clone() {
		return null;
	}
	
	public boolean matches(FoodEntry obj)
	{
		if(obj instanceof IntakeTotals)
		{
			return true;
		} else {
			return false;
		}
	}	
	
	public FoodEntry copy()
	{
		return this.clone();
	}
}
