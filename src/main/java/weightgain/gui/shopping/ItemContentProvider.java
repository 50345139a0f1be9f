/*
 * Content provider for ItemListDialog's viewer. It turns the input List into the element array and
 * logs disposal and input changes to standard output.
 */
package weightgain.gui.shopping;

import java.util.List;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

class ItemContentProvider implements IStructuredContentProvider {
	final ItemListDialog dialog;

	ItemContentProvider(final ItemListDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public Object[] getElements(final Object input) {
		// The input must be a java.util.List, or this cast throws ClassCastException. Each list
		// entry becomes one viewer row, in list order.
		return ((List) input).toArray();
	}

	@Override
	public void dispose() {
		System.out.println("Disposing ...");
	}

	@Override
	public void inputChanged(final Viewer viewer, final Object oldInput,
			final Object newInput) {
		System.out.println("Input changed: old=" + oldInput + ", new="
				+ newInput);
	}

}
