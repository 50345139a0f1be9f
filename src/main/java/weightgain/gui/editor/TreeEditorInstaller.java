package weightgain.gui.editor;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TreeEditor;
import org.eclipse.swt.widgets.Tree;

import weightgain.core.profile.ProfileManager;

/**
 * Static class to create a tree editor that allows table cells to
 * be edited.
 */
public class TreeEditorInstaller {

	/**
	 * One editor, verifier and formatter are shared by every selection on this tree, and only the
	 * given column is ever edited.
	 */
	public static void install(final Tree tree, final int column, final ProfileManager profile) {

		final TreeEditor editor;
		final int EDITABLECOLUMN;
		final DigitsOnlyVerifier digitsVerifier;
		final UnitFormatter formatter;

		editor = new TreeEditor(tree);
		editor.horizontalAlignment = SWT.RIGHT;
		// The text box fills the whole width of the cell.
		editor.grabHorizontal = true;
		formatter = new UnitFormatter();

		EDITABLECOLUMN = column;
		digitsVerifier = new DigitsOnlyVerifier();

		//Hook a selection adapter to the Tree to open up an appropriate editor over the selected
		// cell.
		tree.addSelectionListener(
				new TreeItemSelectionListener(
						editor, profile, tree, EDITABLECOLUMN, digitsVerifier, formatter));

	}
}
