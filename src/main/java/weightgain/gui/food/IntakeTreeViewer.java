/*
 * TreeViewer that, after every refresh, paints each top-level item orange and expands the tree to
 * level 2, so the meals show their items.
 */
package weightgain.gui.food;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

import weightgain.gui.theme.Palette;

public class IntakeTreeViewer extends TreeViewer {

	public IntakeTreeViewer(Composite parent, int style) {
		super(parent, style);
	}

	public IntakeTreeViewer(Tree table) {
		super(table);
	}

	@Override
	public void refresh() {
		super.refresh();

		// Only top-level items are coloured; nested items keep their default background.
		for (TreeItem item : getTree().getItems()) {
			item.setBackground(Palette.orangeColor());
		}

		// Done after super.refresh so that it acts on the rebuilt items.
		expandToLevel(2);
	}
}
