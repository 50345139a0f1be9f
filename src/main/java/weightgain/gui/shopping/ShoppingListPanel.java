/*
 * Hosts the shopping list screen: a toolbar over a vertical splitter that holds an embedded
 * browser and a ShoppingListTable hidden at first. generateList asks for a date range, exports
 * foods into listHtml and loads the local xml_to_table page. When that load completes,
 * PageLoadListener passes listHtml and the food group XML into the page's dSL script and, if
 * onlineShopping is set, calls shopOnline. shopOnline reads the list back from the page, lets the
 * user pick an online store, opens it in the browser and shows the table beneath. The
 * package-visible fields are the state the listener classes in this package read and change.
 */
package weightgain.gui.shopping;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

import util.graphics.GraphicsUtil;
import weightgain.core.AppController;
import weightgain.core.shop.FoodXmlExporter;
import weightgain.core.shop.ShopType;
import weightgain.gui.MainWindow;
import weightgain.gui.theme.Palette;

public class ShoppingListPanel extends Composite {
	AppController app;
	/**
	 * Last value returned by the page's getShoppingListXml function. It is null when the page had
	 * no list.
	 */
	private String listXml;
	/**
	 * Set by generateList before the page loads and read on load completion to decide whether
	 * store selection follows.
	 */
	boolean onlineShopping;
	/**
	 * Exported list text that PageLoadListener injects into the list page once it has loaded.
	 */
	String listHtml;
	/**
	 * The leading "." is cut with substring(1) both to build the file URL and to recognise that
	 * page in the listeners. For example, it becomes <user.dir>/lib/html/xml_to_table.html.
	 */
	String tableHtmlPath = "./lib/html/xml_to_table.html";
	Browser browser;
	ShoppingListTable listTable;
	private SashForm splitter;
	Button backButton;
	Button forwardButton;
	Button refreshButton;
	Button printButton;
	private Label titleLabel;

	/**
	 * Main constructor.
	 *
	 * @param parent
	 *            parent control
	 * @param style
	 *            style
	 * @param app
	 *            the active AppController
	 * @param sideBarGroup
	 *            the side bar group
	 */
	public ShoppingListPanel(final Composite parent, final int style,
			AppController app, Group sideBarGroup) {

		super(parent, style);
		setLayout(new FormLayout());
		this.app = app;
		// main container
		FormData tabData = new FormData();
		tabData.right = new FormAttachment(100, -5);
		tabData.left = new FormAttachment(0, 5);
		tabData.bottom = new FormAttachment(this, -5, SWT.TOP);
		tabData.top = new FormAttachment(0, 5);
		setLayoutData(tabData);

		// White strip across the top that holds the navigation toolbar, the generate, print and
		// online buttons, and the powered-by image.
		Composite buttonBar = new Composite(this, SWT.NULL);
		FormData buttonBarData = new FormData();
		buttonBarData.right = new FormAttachment(100, -5);
		buttonBarData.left = new FormAttachment(0, 5);
		buttonBarData.bottom = new FormAttachment(splitter, 80, SWT.TOP);
		buttonBarData.top = new FormAttachment(0, 5);
		buttonBar.setLayoutData(buttonBarData);
		buttonBar.setBackground(Palette.whiteColor());
		buttonBar.setLayout(new FormLayout());
		Group toolbarGroup = new Group(buttonBar, SWT.NULL);
		toolbarGroup.setBackground(Palette.whiteColor());
		FormData toolbarData = new FormData();
		toolbarData.height = 45;
		toolbarData.width = 480;
		// The left edge sits 240 pixels left of the centre with a width of 480, which centres the
		// toolbar group horizontally.
		toolbarData.left = new FormAttachment(50, -240);
		toolbarGroup.setLayoutData(toolbarData);

		RowLayout toolbarLayout = new RowLayout();
		// No wrapping keeps the three navigation buttons and the title on one row.
		toolbarLayout.wrap = false;
		toolbarLayout.type = SWT.HORIZONTAL;
		toolbarLayout.marginLeft = 5;
		toolbarLayout.marginTop = 0;
		toolbarLayout.marginRight = 5;
		toolbarLayout.marginBottom = 5;
		toolbarLayout.spacing = 0;
		toolbarGroup.setLayout(toolbarLayout);

		this.backButton = new Button(toolbarGroup, SWT.NULL);
		this.backButton.setToolTipText("Back");
		this.backButton.setImage(GraphicsUtil.loadImage(MainWindow.class,
				"/weightgain/gui/shoppinglist/icons/" + "backward.png"));
		this.backButton.addSelectionListener(new BackListener(this));

		this.forwardButton = new Button(toolbarGroup, SWT.NULL);
		this.forwardButton.setEnabled(false);
		this.forwardButton.setToolTipText("Forward");
		this.forwardButton.setImage(GraphicsUtil.loadImage(MainWindow.class,
				"/weightgain/gui/shoppinglist/icons/" + "forward.png"));
		this.forwardButton.addSelectionListener(new ForwardListener(this));

		this.refreshButton = new Button(toolbarGroup, SWT.NULL);
		this.refreshButton.setToolTipText("Refresh");
		this.refreshButton.setImage(GraphicsUtil.loadImage(MainWindow.class,
				"/weightgain/gui/shoppinglist/icons/" + "view_refresh.png"));
		this.refreshButton.addSelectionListener(new RefreshListener(this));

		// All three start disabled. PageLoadListener enables or disables them after each load,
		// depending on whether the list page is shown.
		this.backButton.setEnabled(false);
		this.forwardButton.setEnabled(false);
		this.refreshButton.setEnabled(false);

		// title label
		this.titleLabel = new Label(toolbarGroup, SWT.CENTER);
		this.titleLabel.setText(" Shopping List");
		this.titleLabel.setFont(GraphicsUtil.createFont("Arial", 14, SWT.BOLD));
		// Fixed 340 by 40 cell so a longer shop name set by openStore fits beside the buttons.
		this.titleLabel.setLayoutData(new RowData(340, 40));

		// generate shopping list button
		Button generateButton = new Button(buttonBar, SWT.NULL);
		generateButton.setText("Generate Shopping List");
		generateButton.addSelectionListener(new GenerateListener(this));
		FormData generateData = new FormData();
		generateData.width = 174;
		// The generate and online buttons sit 15 pixels left of the centred toolbar group, and
		// print sits 15 pixels right of it.
		generateData.right = new FormAttachment(toolbarGroup, -15);
		generateData.top = new FormAttachment(buttonBar, 10);
		generateButton.setLayoutData(generateData);

		// print shopping list button
		this.printButton = new Button(buttonBar, SWT.NULL);
		this.printButton.setToolTipText("Print Shopping List");
		this.printButton.setImage(GraphicsUtil.loadImage(MainWindow.class,
				"/weightgain/gui/shoppinglist/icons/" + "printer.png"));
		FormData printData = new FormData();
		printData.left = new FormAttachment(toolbarGroup, 15);
		printData.top = new FormAttachment(buttonBar, 10);
		this.printButton.setLayoutData(printData);
		this.printButton.addSelectionListener(new PrintListener(this));

		Label poweredByLabel = new Label(buttonBar, SWT.NULL);
		poweredByLabel.setImage(GraphicsUtil.loadImage(MainWindow.class,
				"/weightgain/gui/shoppinglist/icons/" + "poweredby.png"));
		FormData poweredByData = new FormData();
		poweredByData.left = new FormAttachment(printButton, 5);
		poweredByData.top = new FormAttachment(buttonBar, 10);
		poweredByLabel.setLayoutData(poweredByData);

		// shop online button
		Button onlineButton = new Button(buttonBar, SWT.NULL);
		onlineButton.setText("Use List To Buy Grocerys Online");
		FormData onlineData = new FormData();
		onlineData.width = 174;
		onlineData.right = new FormAttachment(toolbarGroup, -15);
		// Stacked 5 pixels under the generate button, with the same width.
		onlineData.top = new FormAttachment(generateButton, 5);
		onlineButton.setLayoutData(onlineData);
		onlineButton.addSelectionListener(new OnlineListener(this));

		// splitter
		this.splitter = new SashForm(this, SWT.VERTICAL);
		FormData splitterData = new FormData();
		splitterData.top = new FormAttachment(buttonBar, 5);
		splitterData.bottom = new FormAttachment(100, -5);
		splitterData.left = new FormAttachment(0, 5);
		splitterData.right = new FormAttachment(100, -5);
		this.splitter.setLayoutData(splitterData);
		this.splitter.setBackground(Palette.blueColor());

		// browser tab
		this.browser = new Browser(this.splitter, SWT.NULL);
		// PageLoadListener updates buttons and fills the list page. PageProgressListener drives
		// the table's progress display.
		this.browser.addProgressListener(new PageLoadListener(this));
				this.browser.addProgressListener(new PageProgressListener(this));
		// The list page is shown from the start, so before any list it answers null.
		this.browser.setUrl(System.getProperty("user.dir")
				+ this.tableHtmlPath.substring(1));

		// shopping list table
		this.listTable = new ShoppingListTable(this.splitter, SWT.NULL,
				app, buttonBar, sideBarGroup, this);
		// Stays hidden until shopOnline has a non-empty list to show.
		this.listTable.setVisible(false);
		this.listTable.setBackground(Palette.whiteColor());
		// browser takes the whole area until the table is shown
		this.splitter.setWeights(new int[] { 1, 0 });

	}

	/**
	 * Reads the list from the currently loaded page and, after store selection, shows the store
	 * and the table. A null result offers to generate a list first.
	 */
	final void shopOnline() {
		// ask for store
		this.listXml = (String) this.browser
				.evaluate("return getShoppingListXml()");
		// A non-null but blank result still leads to store selection. The store opens first, and
		// the warning below follows.
		if (this.listXml != null) {
			StoreSelectionDialog dialog = new StoreSelectionDialog(
					getShell(), this.app.getShopDatabase(),
					ShopType.GroceriesOnline, this.app.getProfile());
			// Cancelling or closing the store dialog leaves the browser and table as they were.
			if (Window.OK == dialog.open()) {
				// open store website
				openStore();
				// openStore has already navigated, so an empty list still leaves the store site in
				// the browser.
				if (!this.listXml.trim().isEmpty()) {
					// set table data
					this.listTable.setVisible(true);
					// The browser gets five parts and the table one, so about five sixths of the
					// height goes to the browser.
					this.splitter.setWeights(new int[] { 5, 1 });
					this.app.getShopDatabase().setListXml(this.listXml);
					this.listTable.refresh();
				} else {
					this.listTable.setVisible(false);
					this.splitter.setWeights(new int[] { 1, 0 });
					// empty response
					MessageDialog
							.openWarning(
									getShell(),
									"Shopping List Empty",
									"There were no food items for the dates you entered.\nYou can continue but no shopping list will be provided.");
				}
			}
		} else {
			// null response
			if (MessageDialog.openQuestion(getShell(),
					"Generate Shopping List",
					"Do you wish to generate a shopping list before shopping online?")) {
				// true sets onlineShopping, so after the dates are chosen and the list page has
				// loaded, shopOnline runs again through PageLoadListener.
				generateList(true);
			}
		}
		System.out.println("List XML: " + this.listXml);
	}



	/**
	 * Points the browser at the shop database's current URL and shows that shop's name in the
	 * toolbar title.
	 */
	public void openStore() {
		this.browser.setUrl(this.app.getShopDatabase().getUrl());
		this.titleLabel.setText(" "
				+ this.app.getShopDatabase().getName());
	}

	/**
	 * Runs only if the date dialog returns OK. Cancelling leaves the page, the flag and the table
	 * as they were.
	 */
	final void generateList(boolean online) {
		if (Window.OK == new DateRangeDialog(getShell(),
				this.app.getShopDatabase()).open()) {
			// Set before setUrl, because the page load finishing later is what reads and clears
			// this flag.
			this.onlineShopping = online;
			// Exported before the page is loaded so that listHtml is ready when PageLoadListener
			// injects it on completion.
			this.listHtml = FoodXmlExporter.exportFoods(this.app);
			// This literal must stay equal to tableHtmlPath without its leading ".", or the
			// listeners will not recognise the list page.
			this.browser.setUrl(System.getProperty("user.dir")
					+ "/lib/html/xml_to_table.html");
			// Any table from a previous online session is hidden and the browser takes the full
			// height again.
			this.listTable.setVisible(false);
			this.splitter.setWeights(new int[] { 1, 0 });
			this.titleLabel.setText(" Shopping List");
		}
	}

	/**
	 * Loads a list built from meals rather than a date range. No date dialog is shown and no
	 * online shopping follows, because the flag is cleared.
	 */
	public void generateMealList() {
		this.onlineShopping = false;
		this.listHtml = FoodXmlExporter
				.exportMeals(this.app);
		this.browser.setUrl(System.getProperty("user.dir")
				+ "/lib/html/xml_to_table.html");
		this.listTable.setVisible(false);
		this.splitter.setWeights(new int[] { 1, 0 });
		this.titleLabel.setText(" Shopping List");

	}



}
