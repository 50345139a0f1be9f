/*
 * Gives each row of ItemListDialog's viewer text only, with no icon. A Food named N with note T
 * shows as "N == T".
 */
package weightgain.gui.shopping;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

import weightgain.core.food.Food;

class ItemLabelProvider extends LabelProvider {

	final ItemListDialog dialog;

	ItemLabelProvider(final ItemListDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public Image getImage(final Object element) {
		return null;
	}

	@Override
	public String getText(Object element) {
		// Every element must be a Food, or the cast throws ClassCastException.
		return ((Food) element).getName() + " == "
		+ ((Food) element).getNote();
	}
}
