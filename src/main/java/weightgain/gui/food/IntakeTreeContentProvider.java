/*
 * Supplies the intake tree's structure. The roots are the meals of an IntakeSelection, or else the
 * items of a plain ArrayList. Meals expand to their items and Recipes to their ingredients; every
 * other element is a leaf. hasChildren is derived from getChildren, so the two always agree.
 */
package weightgain.gui.food;

import java.util.ArrayList;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

import weightgain.core.food.Food;
import weightgain.core.food.meal.Meal;
import weightgain.core.food.recipe.Recipe;
import weightgain.core.intake.IntakeSelection;

public class IntakeTreeContentProvider implements ITreeContentProvider {
	/**
	 * One shared empty array for all leaves, so no new array is built per call.
	 */
	private final static Object[] EMPTY_CHILDREN = new Object[] {};

	@Override
	public void dispose() {
	}

	@Override
	public Object[] getChildren(Object element) {
		if (element instanceof Recipe) {
			return ((Recipe) element).getIngredients().toArray();
		}

		if (element instanceof Meal) {
			return ((Meal) element).getItems().toArray();
		}

		return EMPTY_CHILDREN;
	}

	public Object getParent(Object element) {
		if (element instanceof Recipe) {
			// A Recipe's or Food's parent is whatever its getData returns; meals and other
			// elements report no parent.
			return ((Recipe) element).getData();
		}

		if (element instanceof Food) {
			return ((Food) element).getData();
		}

		return null;

	}

	@Override
	public boolean hasChildren(Object element) {
		// Builds the full child array just to test whether its length is above zero.
		return getChildren(element).length > 0;
	}

	@Override
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {

	}

	public Object[] getElements(Object inputElement) {
		// Any input that is not an IntakeSelection must be an ArrayList, or the cast fails.
		if (inputElement instanceof IntakeSelection)
			return (((IntakeSelection) inputElement).getMeals().toArray());
		else
			return ((ArrayList) inputElement).toArray();
	}
}
