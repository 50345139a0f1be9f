package weightgain.gui.editor;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TreeEditor;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

import weightgain.core.food.Nutrient;
import weightgain.core.profile.ProfileManager;

/**
 * Listens for a table cell to be selected and opens up an editor component on it.
 */
final class TreeItemSelectionListener extends SelectionAdapter {

	/**
	 * These fields are package-visible so CellTextModifyListener can read the column, profile, tree
	 * and formatter through its parent.
	 */
	final TreeEditor editor;
	final ProfileManager profile;
	final Tree tree;
	final int column;
	final DigitsOnlyVerifier digitsVerifier;
	final UnitFormatter formatter;

	/**
	 * Keeps the outer variables in scope for later reference.
	 *
	 */
	TreeItemSelectionListener(final TreeEditor editor,
			final ProfileManager profile, final Tree tree, final int column,
			final DigitsOnlyVerifier digitsVerifier,
			final UnitFormatter formatter) {
		this.editor = editor;
		this.profile = profile;
		this.tree = tree;
		this.column = column;
		this.digitsVerifier = digitsVerifier;
		this.formatter = formatter;
	}

	public void widgetSelected(final SelectionEvent e) {
		//Check to see if there is already an editor open on a
		// cell and dispose of it if one is found.
		Control old = editor.getEditor();
		// Only one editor exists at a time. Disposing the previous Text stops its listeners from
		// writing into the earlier cell.
		if (old != null) {
			old.dispose();
		}

		//Get the selected TreeItem and abort if none is found.
		final TreeItem item = (TreeItem) e.item;
		// An event without an item leaves no cell to edit, and by this point the old editor is
		// already gone.
		if (item == null) {
			return;
		}

		//Abort if the energy item not matching the display unit is selected
		//Its value is programmatically changed when the other energy item is edited
		if (profile.isEnergyInKj() && item.equals(tree.getItem(Nutrient.ENERGY_KCAL.getIndex()))) {
			MessageBox errorBox = new MessageBox(tree.getShell(), SWT.ICON_INFORMATION
			        | SWT.OK);
			errorBox.setMessage("You selected kiloJoules as your energy display unit "
			                + "so you must edit the kj to update this value.");
			errorBox.open();
			return;
		}//end if
		else if (!profile.isEnergyInKj() && item.equals(tree.getItem(Nutrient.ENERGY.getIndex()))) {
			MessageBox errorBox = new MessageBox(tree.getShell(), SWT.ICON_INFORMATION
			        | SWT.OK);
			errorBox.setMessage("You selected Calories as your energy display unit "
			                + "so you must edit the kcal to update this value.");
			errorBox.open();
			return;
		}//end else-if


		//Create a text editor with the contents of the table cell.
		final Text text = new Text(tree, SWT.RIGHT);
		text.setText(item.getText(column));
		// At most 5 characters, decimal point included, for example "999.9" or "12345".
		text.setTextLimit(5);


		//Allow only numeric values to be entered.
		text.addVerifyListener(digitsVerifier);

		//Update the table cell with the newly entered value.
		text.addModifyListener(new CellTextModifyListener(this, item, text));

		// Selecting all lets the first keystroke replace the old value, and the focus sends typing
		// to the editor.
		text.selectAll();
		text.setFocus();
		editor.setEditor(text, item, column);

	}//end widgetSelected

}
