/*
 * Builds the right-click context menu of the intake tree from its selected row. Food and recipe
 * rows get remove, edit, copy and paste items, while meal rows get only copy and paste. Each
 * item's listener receives this listener and the selected entry, and it reaches the panel through
 * the panel field. Building a new menu disposes the previous one, so only the last menu is kept.
 */
package weightgain.gui.food;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

import weightgain.core.food.Food;
import weightgain.core.food.FoodEntry;
import weightgain.core.food.meal.Meal;
import weightgain.core.food.recipe.Recipe;

class FoodMenuListener implements MouseListener {

	final FoodSelectionPanel panel;
	// the menu shown last, disposed when the next one is built
	private Menu shownMenu;

	FoodMenuListener(FoodSelectionPanel panel) {
		this.panel = panel;
	}

	@Override
	public void mouseDoubleClick(MouseEvent e) {
		// Nothing

	}

	@Override
	public void mouseDown(MouseEvent e) {
		// Button 3 is the right button; other clicks do nothing. The entry comes from the viewer's
		// selection, not from the click position.
		if (e.button == 3) {

			final FoodEntry entry = (FoodEntry) ((IStructuredSelection) panel.foodTreeViewer
					.getSelection()).getFirstElement();

			if ((entry instanceof Food) || (entry instanceof Recipe)) {

				Menu popUpMenu = new Menu(panel.foodTree.getShell(),
						SWT.POP_UP);
				// Disposing the previous menu here stops popup menus from piling up on the shell.
				if (shownMenu != null) shownMenu.dispose();
				shownMenu = popUpMenu;

				MenuItem removeItem = new MenuItem(popUpMenu, SWT.PUSH);
				removeItem.setText("Remove from Daily Intake");
				
				removeItem.addSelectionListener(new RemoveFromIntakeListener(this, entry));

				MenuItem openItem = new MenuItem(popUpMenu, SWT.PUSH);
				openItem.setText("Edit selected " + entry.getTypeName()
						+ " in database");
				openItem.addSelectionListener(new EditItemListener(this, entry));

				new MenuItem(popUpMenu, SWT.SEPARATOR);

				MenuItem copyItem = new MenuItem(popUpMenu, SWT.PUSH);
				copyItem.setText("Copy");
				copyItem.addSelectionListener(new CopyItemListener(this, entry));

				MenuItem pasteItem = new MenuItem(popUpMenu, SWT.PUSH);
				pasteItem.setText("Paste");
				// Paste is disabled until something has been copied into the tracker's selection.
				if (!panel.app.getIntakeTracker().getSelection()
						.hasSelection()) {
					pasteItem.setEnabled(false);
				}
				pasteItem.addSelectionListener(new PasteItemListener(this, entry));

				Point loc = new Point(e.x, e.y);
				// Mouse coordinates are relative to the tree, but a popup is placed in display
				// coordinates. For example, a click at (10, 20) on a tree whose origin is at (300,
				// 200) on screen puts the menu at (310, 220).
				Point displayLoc = panel.foodTree.toDisplay(loc);
				popUpMenu.setLocation(displayLoc.x, displayLoc.y);
				popUpMenu.setVisible(true);

			} else if (entry instanceof Meal) {

				// Meal rows get only copy and paste, which use the recipe variants of the
				// listeners.
				Menu popUpMenu = new Menu(panel.foodTree.getShell(),
						SWT.POP_UP);
				if (shownMenu != null) shownMenu.dispose();
				shownMenu = popUpMenu;
				MenuItem copyRecipeItem = new MenuItem(popUpMenu, SWT.PUSH);
				copyRecipeItem.setText("Copy");
				copyRecipeItem
						.addSelectionListener(new CopyRecipeListener(this, entry));
				MenuItem pasteRecipeItem = new MenuItem(popUpMenu, SWT.PUSH);
				pasteRecipeItem.setText("Paste");
				if (!panel.app.getIntakeTracker().getSelection()
						.hasSelection()) {
					pasteRecipeItem.setEnabled(false);
				}
				pasteRecipeItem
						.addSelectionListener(new PasteRecipeListener(this, entry));
				Point loc = new Point(e.x, e.y);
				Point displayLoc = panel.foodTree.toDisplay(loc);
				popUpMenu.setLocation(displayLoc.x, displayLoc.y);
				popUpMenu.setVisible(true);
			}
		}

	}

	@Override
	public void mouseUp(MouseEvent e) {
		// Nothing

	}

}
