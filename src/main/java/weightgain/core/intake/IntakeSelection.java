package weightgain.core.intake;

import java.util.Iterator;
import java.util.List;

import weightgain.core.UserStore;
import weightgain.core.callback.Chained;
import weightgain.core.callback.Filterable;
import weightgain.core.callback.ItemHolder;
import weightgain.core.food.Container;
import weightgain.core.food.DummyFood;
import weightgain.core.food.FoodEntry;
import weightgain.core.food.meal.Meal;
import weightgain.core.food.recipe.Recipe;

/**
 * Intake state with a selected item that can be added to the meals
 *
 */
public class IntakeSelection extends IntakeBase implements Filterable
{
	/**
	 * <code>selected</code> the highlighted meal
	 */
	private FoodEntry selected;


	public IntakeSelection(UserStore userData)
	{
		super(userData);
	}


	@Override
	public boolean matches(ItemHolder item)
	{
		// Meals are compared pairwise in order. The result is false if this selection runs out
		// first; extra meals here are ignored.
		boolean result = true;
		DailyIntake service = (DailyIntake) item;
		Iterator mealItr = getMeals().iterator();
		for(FoodEntry meal : (List<FoodEntry>) service.getMeals())
		{
			if(mealItr.hasNext() == false)
			{
				result = false;
				break;
			}
			if(meal.matches((FoodEntry) mealItr.next()) == false)
			{
				result = false;
				break;
			}
		}
		return result;
	}


	public void copyFrom(ItemHolder owner)
	{
		// getItem returns a clone, so this selection does not share meals with the intake.
		data = (IntakeData) owner.getItem();
	}


	public boolean hasSelection()
	{
		return selected != null;
	}


	public void setSelected(FoodEntry selected)
	{
		// A copy is stored, so later edits to the source do not change the selection.
		this.selected = selected.copy();
	}


	/**
	 * Adds the selected item, or the items of a selected meal, to the container of seek
	 * 
	 * @param seek the item to add to
	 * @return the selected item
	 */
	public FoodEntry applySelection(FoodEntry seek)
	{
		// Each paste adds a fresh copy, so pasted items never share one object.
		FoodEntry selected = this.selected.copy();
		// For a selected meal, its items except DummyFood are added to seek if it is a meal.
		// Otherwise they go into seek's data container, one level further if that is a Recipe.
		if(selected instanceof Meal)
		{
			Container node;
			if(seek instanceof Meal)
			{
				node = (Container) seek;
			}
			else
			{
				node = (Container) seek.getData();
				if(node instanceof Recipe)
				{
					node = (Container) ((FoodEntry) node).getData();
				}
			}
			for(FoodEntry item : (List<FoodEntry>) ((Meal) selected).getItems())
			{
				if(item instanceof DummyFood == false)
				{
					node.addChild(item, true);
				}
			}
		}
		else if(seek instanceof Meal)
		{
			((Container) seek).addChild(selected, true);
		}
		else if(seek instanceof Recipe)
		{
			((Container) seek.getData()).addChild(selected, true);
		}
		else
		{
			// A selected recipe goes into the recipe's own data container; other items go into the
			// recipe.
			Container node = (Container) seek.getData();
			if(node instanceof Recipe)
			{
				if(selected instanceof Recipe)
					node = (Container) ((FoodEntry) node).getData();
			}
			node.addChild(selected, true);
		}

		return selected;
	}


	@Override
	public Chained getCurrent()
	{
		return getData();
	}

}
