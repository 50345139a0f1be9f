/*
 * Preference page for choosing the default number of meals a day, 3 to 6, as radio buttons in four
 * columns bound to the key DailyIntake.noMeals. createContents builds the editor and loads the
 * stored choice into it. Apply and OK each call savePreferences to write the choice to the store,
 * and only then let the base class handle the press.
 */
package weightgain.gui.preferences;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.jface.preference.RadioGroupFieldEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class DailyIntakePreferencePage extends PreferencePage {

	private RadioGroupFieldEditor mealsEditor;

	public DailyIntakePreferencePage() {
		super("Daily Intake");
	}

	protected Control createContents(final Composite parent) {

		// Create the main composite.
			Composite composite = new Composite(parent, SWT.NONE);
			composite.setLayout(new RowLayout(SWT.VERTICAL));

			IPreferenceStore store = getPreferenceStore();

			mealsEditor = new RadioGroupFieldEditor("DailyIntake.noMeals",
					"Default Number of Meals", 4, new String[][] { {"3", "3" }, {"4", "4" },
							{"5", "5" }, {"6", "6" } }, composite, true);
			mealsEditor.setPreferenceStore(store);
			mealsEditor.load();

			return composite;

	}// end method

	/**
	 * Relies on createContents having run first, because mealsEditor is assigned only there.
	 */
	private void savePreferences() {
		IPreferenceStore store = getPreferenceStore();
			mealsEditor.store();
	}

	/*
	 * (non-Jdoc) Method declared on PreferencePage
	 */
	protected void performApply() {
		savePreferences();
		super.performApply();
	}

	/*
	 * (non-Jdoc) Method declared on IPreferencePage
	 */
	public boolean performOk() {
		savePreferences();
		return super.performOk();
	}

}// end class
