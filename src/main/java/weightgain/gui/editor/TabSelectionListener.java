/*
 * When its tab is selected, makes its panel the top control of the given StackLayout and refreshes
 * calendar or online panels.
 */
package weightgain.gui.editor;

import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;

import weightgain.gui.calendar.CalendarPanel;
import weightgain.gui.online.OnlineServicesPanel;

/**
 * Listens for Tab selection and displays its content panel.
 */
public class TabSelectionListener extends SelectionAdapter {

	private Composite panel;
	private StackLayout stack;

	public TabSelectionListener(final Composite panel, final StackLayout stack) {
		this.panel = panel;
		this.stack = stack;
	}

	public void widgetSelected(final SelectionEvent e) {
		stack.topControl = panel;
		if (panel instanceof CalendarPanel) {
			((CalendarPanel) panel).resetToToday();
		} else if (panel instanceof OnlineServicesPanel) {
			((OnlineServicesPanel) panel).loadGroupsPage();
		}
		// Setting topControl alone does not change the screen; the parent has to lay out again
		// before the new top panel shows.
		panel.getParent().layout();
	}

}
