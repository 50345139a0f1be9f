/*
 * Reacts to any preference change, not only the meal count, by saving the current day's intake and
 * then reapplying the meal count from the store, reading the controller's package-private
 * intakeTracker and prefStore fields.
 */
package weightgain.core;

import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;

class PrefChangeListener implements IPropertyChangeListener {
	
	final AppController controller;
	
	PrefChangeListener(AppController controller) {
		this.controller = controller;
	}
	@Override
	public void propertyChange(PropertyChangeEvent event) {

		try {		
			// Saved before the meal count changes so the existing selection is written first.
			controller.saveIntake();
			controller.intakeTracker.setMealCount(controller.prefStore.getInt("DailyIntake.noMeals"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

}
