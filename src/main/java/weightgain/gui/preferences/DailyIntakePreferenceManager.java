/*
 * Preference manager whose tree holds a single root node, "Daily Intake", with id diNode and no
 * image. The node names its page by the DailyIntakePreferencePage class name.
 */
package weightgain.gui.preferences;

import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.jface.preference.PreferenceNode;

public class DailyIntakePreferenceManager extends PreferenceManager {

	public DailyIntakePreferenceManager() {
		super();

		// Add the preference node(s)
		addIntakeNode();
	}

	private void addIntakeNode() {
		PreferenceNode intakeNode = new PreferenceNode("diNode",
				"Daily Intake", null,
				DailyIntakePreferencePage.class.getName());
		addToRoot(intakeNode);
	}

}
