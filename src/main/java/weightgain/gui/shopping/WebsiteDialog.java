/*
 * Form for adding or editing one website entry of the given ShopType in the shop database. A
 * non-null existing site switches it to edit mode: the fields are pre-filled, the title says Edit,
 * and the OK button reads Update instead of Create. On OK, the three texts, the category, the mode
 * and the existing site go to saveWebsite. The dialog closes only when that call returns true;
 * otherwise it shows the database's error message and stays open.
 */
package weightgain.gui.shopping;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import weightgain.core.shop.ShopDatabase;
import weightgain.core.shop.ShopType;
import weightgain.core.shop.Website;
import weightgain.gui.editor.GridDataFactory;

public class WebsiteDialog extends Dialog {

	private ShopType listType;

	private ShopDatabase store;

	private String category;

	private Website existingSite;

	/**
	 * True exactly when the constructor received a non-null site. Both the form text and
	 * saveWebsite's mode come from it.
	 */
	private boolean editing = false;

	private Text nameField;

	private Text addressField;

	private Text descriptionField;

	/**
	 * Main constructor.
	 *
	 * @param shell
	 *            the shell
	 * @param store
	 *            the shop database
	 * @param listType
	 *            the shop type
	 * @param category
	 *            the category passed on when saving
	 * @param existingSite
	 *            the website to edit, or null to create one
	 */
	public WebsiteDialog(final Shell shell, final ShopDatabase store,
			ShopType listType, String category, Website existingSite) {
		super(shell);
		this.listType = listType;
		this.store = store;
		if (existingSite != null) {
			this.editing = true;
		}
		this.existingSite = existingSite;
		this.category = category;

	}

	@Override
	protected Control createDialogArea(final Composite parent) {
		final Composite area = (Composite) super.createDialogArea(parent);
		// JFace's default dialog area uses a GridLayout, so this cast holds. Three columns give
		// each row a label, a field, and either a filler or a two-column span.
		final GridLayout layout = (GridLayout) area.getLayout();
		layout.numColumns = 3;

		final Label nameLabel = new Label(area, SWT.NULL);
		nameLabel.setText("WebSite Name: ");
		this.nameField = new Text(area, SWT.BORDER);
		this.nameField.setTextLimit(24);
		this.nameField.setLayoutData(GridDataFactory.fillHorizontal());
		// The empty label fills the third column so the address label starts a new row.
		new Label(area, SWT.NULL).setLayoutData(GridDataFactory
				.fillHorizontal());

		final Label addressLabel = new Label(area, SWT.NULL);
		addressLabel.setText("WebSite Address: ");

		this.addressField = new Text(area, SWT.BORDER);
		// Spans the last two columns so the address field reaches the right edge.
		final GridData gridData = new GridData(SWT.FILL, GridData.FILL, true,
				false, 2, 1);
		this.addressField.setLayoutData(gridData);

		final Label descriptionLabel = new Label(area, SWT.NULL);
		descriptionLabel.setText("WebSite Description:");
		GridData descriptionLabelData = new GridData();
		// Keeps the label at the top next to the multi-line description field instead of centred
		// against it.
		descriptionLabelData.verticalAlignment = SWT.BEGINNING;
		descriptionLabel.setLayoutData(descriptionLabelData);

		this.descriptionField = new Text(area, SWT.MULTI | SWT.BORDER
				| SWT.WRAP | SWT.V_SCROLL);
		// Grabs vertical space as well, so the description box grows when the dialog is resized.
		this.descriptionField.setLayoutData(new GridData(SWT.FILL, GridData.FILL,
				true, true, 2, 1));

		// existingSite is non-null here, since editing is set only when it was passed in.
		if (this.editing) {
			getShell().setText("Shopping List - Edit " + this.listType.getLabel());
			this.nameField.setText(this.existingSite.getName());
			this.addressField.setText(this.existingSite.getUrl());
			this.descriptionField.setText(this.existingSite
					.getDescription());
		} else {
			getShell().setText("Shopping List - Add " + this.listType.getLabel());
		}

		return area;
	}

	@Override
	protected void buttonPressed(final int buttonId) {

		// In JFace, 0 is the OK button id and 1 is the Cancel id.
		if (0 == buttonId) {
			if (this.store.saveWebsite(this.listType, this.nameField
					.getText(), this.addressField.getText(),
					this.descriptionField.getText(), this.category, this.editing,
					this.existingSite)) {
				okPressed();
			} else {
				// The dialog stays open with the entered text intact, so the user can correct it
				// and press OK again.
				MessageDialog.openWarning(getShell(),
						"Cannot Save Food", this.store.getErrorMessage());
			}
		} else if (1 == buttonId) {
			cancelPressed();
		}
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// The true argument makes OK the default button, so Enter in a single-line field triggers
		// the save.
		createButton(parent, IDialogConstants.OK_ID, this.editing ? "Update"
				: "Create", true);
		createButton(parent, IDialogConstants.CANCEL_ID,
				IDialogConstants.CANCEL_LABEL, false);
	}

	@Override
	protected Point getInitialSize() {
		return new Point(562, 398);
	}
}
