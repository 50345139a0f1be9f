/*
 * Groups Food and Recipe entries into a named meal and totals their nutrients. A DummyFood
 * placeholder is added at construction and kept last: addChild inserts just before it, and clone
 * skips it because the new Meal already has its own. Each item added through insertItem gets this
 * Meal as its data, which links children back to their container.
 */
package weightgain.core.food.meal;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import weightgain.core.UserStore;
import weightgain.core.food.Container;
import weightgain.core.food.DummyFood;
import weightgain.core.food.Food;
import weightgain.core.food.FoodEntry;
import weightgain.core.food.Nutrient;
import weightgain.core.food.recipe.Recipe;

/**
 * Represents a meal that consists of selected foods and recipes.
 */

public class Meal implements FoodEntry, Container
{

	private String name;
	private List items;
	UserStore userData;
	
	public String getTypeName()
	{
		return "meal";
	}
	
	/**
	 * The placeholder goes in at index 0 of the empty list, so a new Meal holds one item and
	 * getItems() is never empty.
	 */
	public Meal(String name, UserStore userData)
	{
		
		this.name = name;
		items = new LinkedList();
		this.userData = userData;
		
		insertItem(new DummyFood(), 0);
	}
	
	/**
	 * Returns an unmodifiable list of Food and Recipe items.
	 */
	public List getItems()
	{
		return Collections.unmodifiableList(items);
	}
	
	public String toString()
	{
		return name;
	}
	
	/**
	 * Children are copied with copy(), so the new Meal holds separate objects. userData is shared.
	 */
	public Meal clone()
	{
		Meal newObj;
		FoodEntry itemClone;
		
		
		newObj = new Meal(name, userData);
		for(Iterator it = items.iterator(); it.hasNext();)
			{
			itemClone = (FoodEntry) it.next();
			if(!(itemClone instanceof DummyFood))
			{
				newObj.addChild(itemClone.copy(), false);
			}
			
		}
		return newObj;
	}
		
	/**
	 * setData is called only if the list actually grew. A List.add(index, obj) that throws
	 * IndexOutOfBoundsException leaves the entry without a parent link.
	 */
	private void insertItem(FoodEntry obj, int index) {
		boolean ok = false;
		int size;
		
		size = items.size();
		items.add(index, obj);
		
		if(items.size() > size)
		{
			ok = true;
		}
		
		if(ok)
		{
			obj.setData(this);
		}
	}
	
	/**
	 * With only the placeholder present, size() - 1 is 0, so the first child goes to index 0 and
	 * the placeholder moves to index 1. The regroup flag is not used.
	 */
	public void addChild(FoodEntry obj, boolean regroup) {
	
		// inserts before the trailing placeholder item
		insertItem(obj, items.size() - 1);
	}
	
	public Object getData()
	{
		return null;
	}
	
	public void setData(final Object data)
	{
	}
	
	/**
	 * Food items are scaled by their own serving through gramsFor. Recipe totals come back as
	 * strings and are parsed. With no Food or Recipe items the result is "0.0".
	 */
	public String getNutrientTotal(Nutrient n)
	{
		double total = 0;
		Recipe r;
		Food f;
		
		for(Iterator it = items.iterator(); it.hasNext();)
		{
			Object obj = it.next();
			
			// Only Food and Recipe items add to the total. Other FoodEntry types are ignored.
			if(obj instanceof Food)
			{
				f = (Food) obj; 
				
				total += f.getServing().gramsFor(f.getNutrients().getAmount(n));
			}
			
			if(obj instanceof Recipe)
			{
				r = (Recipe) obj;
				total += Double.valueOf(r.getNutrientTotal(n)).doubleValue();
			}
			
		}
		
		return Double.toString(total);
	}

	/**
	 * Two meals match only if the names are equal, the item counts are equal and each pair of
	 * items at the same position matches. The placeholders are compared too, so order matters.
	 */
	public boolean matches(FoodEntry obj)
	{
		boolean ok = false;
		Iterator it;
		Meal m;
		
		if(obj instanceof Meal)
		{
			ok = true;
			m = (Meal) obj;
			
			if(name.equals(m.toString()))
			{
				ok = true;
				it = m.getItems().iterator();
				
				
				if(items.size() == m.getItems().size())
				{
					ok = true;
					for(Iterator it2 = items.iterator(); it2.hasNext();)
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
		}
		return ok;
	}

	/**
	 * Removes by equals(); the regroup flag is not used.
	 */
	public void removeChild(FoodEntry obj, boolean regroup) {
		items.remove(obj);
	}
	
	public FoodEntry copy()
	{
		return this.clone();
	}
}
