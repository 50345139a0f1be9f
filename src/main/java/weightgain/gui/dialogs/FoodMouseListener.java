/*
 * Reacts to mouse input on the recipe dialog's food table. A double-click adds the selected food
 * to the recipe. A secondary-button press over a selected Food opens a popup menu whose Edit item
 * opens the food in the database editor. A menu replaced by a newer one is disposed when the newer
 * one is built.
 */
package weightgain.gui.dialogs;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

import weightgain.core.food.Food;

class  FoodMouseListener implements MouseListener {
	
	final RecipeDialog owner;
	// the menu shown last, disposed when the next one is built
	private Menu shownMenu;
	
	FoodMouseListener(final RecipeDialog d) {
		owner = d;
	}

	public void mouseDoubleClick(final MouseEvent me) {
		// Delegates to the dialog, which asks for a serving size before adding anything.
		owner.addSelectedFood();
	}

	public void mouseDown(final MouseEvent me) {
		final Object selection = ((IStructuredSelection) owner.foodViewer.getSelection()).getFirstElement();

		boolean showMenu = false;
		Menu menu = null;

		if (selection instanceof Food) {
			showMenu = true;
		} else {
			// No menu appears when nothing is selected or the selected element is not a Food.
			return;
		}

		// Button 3 is SWT's secondary (usually right) mouse button. Presses of any other button
		// stop here, since the type check above has already passed.
		if (showMenu && me.button == 3) {
			menu = new Menu(owner.foodTable.getShell(), SWT.POP_UP);
			if (shownMenu != null) shownMenu.dispose();
			shownMenu = menu;
			final MenuItem editItem = new MenuItem(menu, SWT.PUSH);
			editItem.setText("Edit");
			editItem.addSelectionListener(new EditFoodMenuListener(this));
			
			final Point pt = new Point(me.x, me.y);
			// Mouse coordinates are relative to the table, so they are converted to display
			// coordinates, which Menu.setLocation expects.
			final Point toDisplay = owner.foodTable.toDisplay(pt);
			menu.setLocation(toDisplay.x, toDisplay.y);
			menu.setVisible(true);		
		}
	}

	public void mouseUp(final MouseEvent me) {
	}
}
