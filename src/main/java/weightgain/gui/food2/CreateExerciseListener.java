/*
 * Listens for selection of the panel's create-exercise button, keeping a reference to that panel
 * for the handler.
 */
package weightgain.gui.food2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class CreateExerciseListener extends SelectionAdapter {

	final FoodSearchPanel panel;

	CreateExerciseListener(FoodSearchPanel panel) {
		this.panel= panel;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
	}
}
