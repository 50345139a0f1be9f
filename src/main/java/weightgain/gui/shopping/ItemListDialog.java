/*
 * Modal dialog that shows a caller-supplied title and list of items in a scrollable list.
 * ItemContentProvider turns the list into rows and ItemLabelProvider renders each row, so the
 * items must be Food objects. Both OK and Cancel only close the dialog; it returns no selection.
 */
package weightgain.gui.shopping;

import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

import weightgain.gui.editor.GridDataFactory;

public class ItemListDialog extends Dialog {

	private String title;
	private List items;

	protected ItemListDialog(final Shell shell, String title,
			java.util.List items) {
		super(shell);
		this.title = title;
		this.items = items;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		getShell().setText(this.title);

		final Composite composite = (Composite) super
				.createDialogArea(parent);
		composite.setLayout(new GridLayout());

		// Create list...
		org.eclipse.swt.widgets.List list = new org.eclipse.swt.widgets.List(
				composite, SWT.V_SCROLL | SWT.H_SCROLL | SWT.BORDER);
		list.setLayoutData(GridDataFactory.fillBoth());

		// Create list viewer...
		final ListViewer viewer = new ListViewer(list);
		// JFace requires a content provider before setInput, so this call has to come first.
		viewer.setContentProvider(new ItemContentProvider(this));
		viewer.setInput(this.items);
		// Set after the input, so the viewer refreshes its labels again with this provider.
		viewer.setLabelProvider(new ItemLabelProvider(this));

		return composite;

	}

	@Override
	protected void buttonPressed(int buttonId) {
		if (0 == buttonId) {
			okPressed();
		} else if (1 == buttonId) {
			cancelPressed();
		}
	}

	@Override
	protected Point getInitialSize() {
		return new Point(500, 600);
	}

}
