package weightgain.core.intake;

import java.util.ArrayList;
import java.util.List;

import weightgain.core.callback.Chained;
import weightgain.core.food.FoodEntry;
import weightgain.core.food.IntakeTotals;
import weightgain.core.food.meal.Meal;

/**
 * Owns state updated by daily intake
 * 
 */
class IntakeData implements Chained
{
	/**
	 * <code>mealCount</code> number of meals
	 */
	int mealCount;

	/**
	 * <code>meals</code> the intake data
	 */
	List meals;

	/**
	 * <code>owner</code> the base state
	 */
	final IntakeBase owner;


	/**
	 * @param owner the intake this state belongs to
	 */
	IntakeData(IntakeBase owner)
	{
		this.owner = owner;
	}


	@Override
	public IntakeData clone()
	{
		// Non-totals items must be Meals. Each is copied, and one new totals item, fed by every
		// copy, takes the old totals' place.
		IntakeData data = new IntakeData(owner);
		data.meals = new ArrayList<FoodEntry>();
		IntakeTotals totals = new IntakeTotals();
		for(FoodEntry meal : (List<FoodEntry>) meals)
		{
			if(meal instanceof IntakeTotals == false)
			{
				FoodEntry newMeal = meal.copy();
				data.meals.add(newMeal);
				totals.addMeal((Meal) newMeal);
			}
			else
			{
				data.meals.add(totals);
			}
		}
		data.mealCount = mealCount;
		return data;
	}


	@Override
	public Chained next()
	{
		// Each step in the chain is an independent copy.
		return clone();
	}

}
