/*
 * Cell editor for an intake tree cell whose content is two labels arranged by CellEditorLayout.
 * Its dialog button opens a serving size dialog when the value is a Food, or a recipe editor when
 * it is a Recipe. After either dialog it refreshes the IntakeTreeViewer and returns null, which
 * DialogCellEditor treats as no new value.
 */
package weightgain.gui.food;

import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

import weightgain.core.AppController;
import weightgain.core.food.Food;
import weightgain.core.food.recipe.Recipe;
import weightgain.gui.dialogs.EditRecipeDialog;
import weightgain.gui.dialogs.ServingSizeDialog;

public class FoodAmountCellEditor extends DialogCellEditor {
	private Composite container;
	/**
	 * Package-visible so that CellEditorLayout can measure and position both labels.
	 */
	Label amountLabel;
	Label adjustLabel;
	private AppController app;
	private IntakeTreeViewer viewer;

	public FoodAmountCellEditor(Composite parent, AppController app,
			IntakeTreeViewer viewer) {
		super(parent, SWT.NONE);
		this.viewer = viewer;
		this.app = app;
	}

	@Override
	protected Object openDialogBox(Control cellEditorWindow) {
		Object selection = this.getValue();
		if (selection instanceof Food) {
			// Passes two servings: that of the database food looked up by the selection's group,
			// and the selection's own serving.
			new ServingSizeDialog(cellEditorWindow.getShell(), app
					.getFoodDatabase().findFood(((Food) selection).getGroup())
					.getServing(), ((Food) selection).getServing()).show();
		} else if (selection instanceof Recipe) {
			EditRecipeDialog erd = 
				new EditRecipeDialog(cellEditorWindow.getShell(), (Recipe)selection, app.getProfile(), true);
			erd.open();
		}
		// Runs after either dialog closes, and also when the value is neither a Food nor a Recipe.
		viewer.refresh();
		return null;
	}

	@Override
	protected Control createContents(Composite cell) {
		container = new Composite(cell, getStyle());
		// Small initial size only; CellEditorLayout sets the labels' bounds when the cell is laid
		// out.
		container.setSize(10, 10);
		container.setLayout(new CellEditorLayout(this));
		// Created after the layout is installed but before it runs. This method sets no text for
		// the amount label.
		amountLabel = new Label(container, SWT.LEFT);
		adjustLabel = new Label(container, SWT.LEFT);
		adjustLabel.setText("Adjust");
		
		return container;
	}
}
