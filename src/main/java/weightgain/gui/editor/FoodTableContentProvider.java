package weightgain.gui.editor;

import java.util.List;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Supplies the rows of a search result table; the input is the list of found foods or recipes.
 */
public class FoodTableContentProvider implements IStructuredContentProvider {

	public Object[] getElements(final Object inputElement) {
		return ((List) inputElement).toArray();
	}

	public void dispose() {
	}

	public void inputChanged(final Viewer viewer, final Object oldInput, final Object newInput) {
	}
}
