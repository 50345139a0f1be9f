/*
 * Opens a popup menu on the recipe dialog's ingredient tree when the secondary mouse button is
 * pressed while a Food is selected. The menu offers removing the entry from the working ingredient
 * list or editing it in the database. Each menu item gets its own listener that holds the selected
 * entry. A menu replaced by a newer one is disposed when the newer one is built.
 */
package weightgain.gui.dialogs;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Tree;

import weightgain.core.food.Food;
import weightgain.core.food.FoodEntry;

class RecipeTreeMouseListener implements MouseListener {
	
	final Tree tree;
	final RecipeDialog owner;
	// the menu shown last, disposed when the next one is built
	private Menu shownMenu;
	
	RecipeTreeMouseListener(final RecipeDialog d, final Tree t) {
		this.owner = d;
		this.tree = t;
	}

	public void mouseDoubleClick(final MouseEvent me) {
		
	}
	
	public void mouseDown(final MouseEvent me) {
		final Object selection = ((IStructuredSelection) owner.recipeViewer.getSelection()).getFirstElement();
		
		// The cast comes before the type check. A null selection passes the cast and is then
		// stopped by the check below.
		final FoodEntry selectedItem = (FoodEntry) selection;
		
		boolean showMenu = false;
		Menu menu = null;

		if (selection instanceof Food) {
			showMenu = true;
		} else {
			// No menu is built without a selected Food entry, so both item listeners always
			// receive a Food.
			return;
		}

		if (showMenu && me.button == 3) {
			menu = new Menu(this.tree.getShell(), SWT.POP_UP);
			if (shownMenu != null) shownMenu.dispose();
			shownMenu = menu;
			final MenuItem removeItem = new MenuItem(menu, SWT.PUSH);
			removeItem.setText("Remove from Recipe");
			removeItem.addSelectionListener(new RemoveItemListener(this, selectedItem));
		
			final MenuItem editDatabaseItem = new MenuItem(menu, SWT.PUSH);
			// The edit label embeds the entry's type name between fixed text, so it follows
			// whatever getTypeName returns.
			editDatabaseItem.setText("Edit selected " + selectedItem.getTypeName() + " in database");
			editDatabaseItem.addSelectionListener(new EditItemListener(this, selectedItem));
			
			final Point pt = new Point(me.x, me.y);
			// Converts tree-relative mouse coordinates to the display coordinates the menu
			// position needs.
			final Point toDisplay = this.tree.toDisplay(pt);
			menu.setLocation(toDisplay.x, toDisplay.y);
			menu.setVisible(true);	
		}
	}

	public void mouseUp(final MouseEvent me) {
	}
}
