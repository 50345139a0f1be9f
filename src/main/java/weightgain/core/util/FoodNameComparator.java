/*
 * Orders foods by label with case-sensitive String.compareTo; a non-Food argument throws
 * ClassCastException.
 */
package weightgain.core.util;

import java.util.Comparator;

import weightgain.core.food.Food;

public class FoodNameComparator implements Comparator {
	
	public int compareByName(Food o1, Food o2){
		return o1.getLabel().compareTo(o2.getLabel());
	}
	
	@Override
	public int compare(Object o1, Object o2){
		return compareByName((Food)o1, (Food) o2);
	}
}
