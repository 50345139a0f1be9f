package weightgain.gui.dialogs;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * FoodDialog installs this only when energy is shown in kJ. Clearing doit vetoes selection of the
 * energy row.
 */
class BlockEnergyEditListener implements Listener {
	
	final FoodDialog owner;
	/**
	 * Constructor that sets up back door to food dialog
	 */
	BlockEnergyEditListener(FoodDialog owner) {
		//set up the reference
		this.owner = owner;
	}

	/**
	 * Cancel the event so the energy row can't be edited.
	 * @param event the event to be disposed of.
	 */
	
	public void handleEvent(Event event) {
		//the do-it flag tells the UI what to do with the event
		event.doit = false; 
	}//handleEvent
}//BlockEnergyEditListener class
