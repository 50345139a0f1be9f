/*
 * Saves both sash splits of the panel into its settings whenever the tree is resized, the outer
 * one under intakeSash- and the inner one under intakeSash2-; moves are ignored.
 */
package weightgain.gui.food;

import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;

import weightgain.gui.WindowSettings;

class SashResizeListener implements ControlListener {

	final FoodSelectionPanel panel;

	SashResizeListener(FoodSelectionPanel panel) {
		this.panel = panel;
	}

	@Override
	public void controlResized(ControlEvent e) {
		WindowSettings.saveSashWeights(panel.outerSash, panel.settings,
				"intakeSash-");
		WindowSettings.saveSashWeights(panel.innerSash, panel.settings,
				"intakeSash2-");
	}

	@Override
	public void controlMoved(ControlEvent e) {
		// Nothing
	}

}
