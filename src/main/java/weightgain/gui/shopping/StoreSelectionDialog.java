package weightgain.gui.shopping;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

import weightgain.core.profile.ProfileManager;
import weightgain.core.shop.ShopDatabase;
import weightgain.core.shop.ShopType;
import weightgain.core.shop.Website;
import weightgain.gui.editor.GridDataFactory;

/**
 * Lists the enabled sites of one shop type for the profile's country. Sites can be added, edited
 * and deleted here; on OK the chosen site's address and name are set in the shop database.
 */
public class StoreSelectionDialog extends Dialog {

	private ShopDatabase store;

	private ShopType listType;

	private ProfileManager profile;

	private org.eclipse.swt.widgets.List siteList;

	/**
	 * The sites shown, in list order.
	 */
	List sites = new ArrayList();

	public StoreSelectionDialog(final Shell shell, final ShopDatabase store,
			ShopType listType, ProfileManager profile) {
		super(shell);
		this.store = store;
		this.listType = listType;
		this.profile = profile;
	}

	@Override
	protected Control createDialogArea(final Composite parent) {
		getShell().setText("Shopping List - " + this.listType.getLabel());
		final Composite area = (Composite) super.createDialogArea(parent);
		area.setLayout(new GridLayout(3, true));

		this.siteList = new org.eclipse.swt.widgets.List(area, SWT.BORDER | SWT.V_SCROLL);
		this.siteList.setLayoutData(GridDataFactory.fillSpan(3, 1, 300, 150));

		Button addButton = new Button(area, SWT.NULL);
		addButton.setText("Add");
		addButton.setLayoutData(GridDataFactory.fillHorizontal());
		addButton.addSelectionListener(new StoreButtonListener(this, false));

		Button editButton = new Button(area, SWT.NULL);
		editButton.setText("Edit");
		editButton.setLayoutData(GridDataFactory.fillHorizontal());
		editButton.addSelectionListener(new StoreButtonListener(this, true));

		Button deleteButton = new Button(area, SWT.NULL);
		deleteButton.setText("Delete");
		deleteButton.setLayoutData(GridDataFactory.fillHorizontal());
		deleteButton.addSelectionListener(new StoreDeleteListener(this));

		loadSites();
		return area;
	}

	/**
	 * Fills the list with the enabled sites of the profile's country and selects the first.
	 */
	final void loadSites() {
		this.sites.clear();
		this.siteList.removeAll();
		for (Iterator it = this.store.loadWebsites(this.profile.getCountryCode(),
				this.listType).iterator(); it.hasNext();) {
			Website site = (Website) it.next();
			if (site.isEnabled()) {
				this.sites.add(site);
				this.siteList.add(site.getName());
			}
		}
		if (!this.sites.isEmpty()) {
			this.siteList.select(0);
		}
	}

	final Website getSelectedSite() {
		int index = this.siteList.getSelectionIndex();
		return index == -1 ? null : (Website) this.sites.get(index);
	}

	/**
	 * Opens the website dialog for a new site, or for the selected one when editing.
	 */
	final void editSite(boolean editing) {
		Website site = editing ? getSelectedSite() : null;
		if (editing && site == null) {
			return;
		}
		if (0 == new WebsiteDialog(getShell(), this.store, this.listType,
				this.profile.getCountryCode(), site).open()) {
			loadSites();
		}
	}

	final void deleteSite() {
		Website site = getSelectedSite();
		if (site != null && MessageDialog.openConfirm(getShell(), "Confirm Delete",
				"Are you sure you want to delete " + site.getName() + "?")) {
			this.store.deleteWebsite(site, this.listType);
			loadSites();
		}
	}

	@Override
	protected void buttonPressed(final int buttonId) {
		// 0 is OK: it needs a chosen site, whose address and name the shopping panel opens.
		if (0 == buttonId) {
			Website site = getSelectedSite();
			if (site != null) {
				this.store.setUrl(site.getUrl());
				this.store.setName(site.getName());
				okPressed();
			}
		} else if (1 == buttonId) {
			cancelPressed();
		}
	}

	@Override
	protected Point getInitialSize() {
		return new Point(420, 340);
	}
}
