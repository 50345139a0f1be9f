package weightgain.gui.dialogs;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

import weightgain.core.food.Food;

/**
 * Supplies the serving table of the FoodDialog with the measures of the food it shows.
 */
class ServingContentProvider implements IStructuredContentProvider {

	//the dialog that owns the serving table
	final FoodDialog owner;

	ServingContentProvider(FoodDialog owner) {
		this.owner = owner;
	}

	public Object[] getElements(Object inputElement) {
		return ((Food) inputElement).getServing().getMeasures().toArray();
	}

	public void dispose() {
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}
}
