/*
 * Cell modifier for the intake tree that lets only food and recipe rows be edited, and gives the
 * cell editor the row object itself as its value, whatever the column.
 */
package weightgain.gui.food;

import org.eclipse.jface.viewers.ICellModifier;

import weightgain.core.food.Food;
import weightgain.core.food.recipe.Recipe;

public class FoodCellModifier implements ICellModifier {

	public FoodCellModifier() {
		super();
	}

	public boolean canModify(Object element, String property) {
		if (element instanceof Food || element instanceof Recipe)
			return true;
		return false;

	}

	public Object getValue(Object element, String property) {

		return element;

	}

	public void modify(Object element, String property, Object value) {

	}

}
