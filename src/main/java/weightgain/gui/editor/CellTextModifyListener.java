package weightgain.gui.editor;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TreeItem;

import weightgain.core.food.Nutrient;
import weightgain.core.util.Units;

/**
 * Mirrors each edit into its cell. An edit to the energy row in the display unit also rewrites the
 * other energy row, converted and shown to one decimal.
 */
class CellTextModifyListener implements ModifyListener {

	final TreeItem item;
	final Text text;
	final TreeItemSelectionListener parent;

	CellTextModifyListener(TreeItemSelectionListener parent, TreeItem item, Text text) {
		this.parent = parent;
		this.item = item;
		this.text = text;
	}

	public void modifyText(final ModifyEvent e) {
		// Runs on every keystroke, so the cell follows partial input too.
		item.setText(parent.column, text.getText());

		//Check if kJs were entered and edit kcal cell
		if (parent.profile.isEnergyInKj() && item.equals(parent.tree.getItem(Nutrient.ENERGY.getIndex()))) {

			parent.tree.getItem(Nutrient.ENERGY_KCAL.getIndex()).setText(parent.column,
					parent.formatter.formatText(Units.toKilocalories(text.getText())));
		}//end if
		//Else check if kcals were entered and edit kJ cell
		else if (!parent.profile.isEnergyInKj() && item.equals(parent.tree.getItem(Nutrient.ENERGY_KCAL.getIndex()))) {

			parent.tree.getItem(Nutrient.ENERGY.getIndex()).setText(parent.column,
					parent.formatter.formatText(Units.toKilojoules(text.getText())));
		}//end else-if

	}//end method

} //end class
