package weightgain.core.intake;

import java.util.List;

import weightgain.core.UserStore;
import weightgain.core.food.IntakeTotals;
import weightgain.core.food.meal.Meal;

/**
 * Owns function used in daily intake, intakeSelection etc
 * 
 */
public class IntakeBase
{
	/**
	 * <code>userData</code> the top level object
	 */
	protected UserStore userData;

	/**
	 * <code>data</code> the meal state
	 */
	protected IntakeData data;


	public IntakeBase(UserStore userData)
	{
		this.userData = userData;
		// Data is created here so subclass constructors can already use getData.
		setData(new IntakeData(this));
	}


	/**
	 * @return <code>UserStore</code> the user data
	 */
	public UserStore getUserData()
	{
		return userData;
	}


	private void setData(IntakeData data)
	{
		this.data = data;
	}


	/**
	 * @return <code>IntakeData</code> the current state
	 */
	public IntakeData getData()
	{
		return data;
	}


	/**
	 * @return <code>List</code> of meals
	 */
	public List getMeals()
	{
		// Defaults are built only when the list is empty: mealCount numbered meals, then Snacks,
		// then totals last. For example, mealCount 3 gives five entries.
		if(data.meals.isEmpty())
		{
			IntakeTotals totalMeal = new IntakeTotals();
			for(int i = 0; i < data.mealCount; i++)
			{
				Meal meal = new Meal("Meal " + (i + 1), userData);
				data.meals.add(meal);
				totalMeal.addMeal(meal);
			}
			Meal snackMeal = new Meal("Snacks", userData);
			totalMeal.addMeal(snackMeal);
			getData().meals.add(snackMeal);
			data.meals.add(totalMeal);
		}
		return data.meals;
	}
}
