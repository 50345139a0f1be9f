package weightgain.gui.shopping;

import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.ProgressEvent;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

import weightgain.core.AppController;
import weightgain.core.food.Food;
import weightgain.gui.editor.GridDataFactory;

/**
 * The shopping list shown below a store page: one row per food of the list, with the store page's
 * load progress above it.
 */
public class ShoppingListTable extends Composite {

	private AppController app;
	private ProgressBar progressBar;
	private Table table;

	/**
	 * The button bar and side bar group are those of the shopping list panel; the table needs
	 * neither.
	 */
	public ShoppingListTable(final Composite parent, final int style,
			AppController app, Composite buttonBar, Group sideBarGroup,
			ShoppingListPanel panel) {
		super(parent, style);
		this.app = app;
		setLayout(new GridLayout());

		this.progressBar = new ProgressBar(this, SWT.SMOOTH);
		this.progressBar.setLayoutData(GridDataFactory.fillHorizontal());

		this.table = new Table(this, SWT.BORDER | SWT.FULL_SELECTION | SWT.V_SCROLL);
		this.table.setHeaderVisible(true);
		this.table.setLinesVisible(true);
		this.table.setLayoutData(GridDataFactory.fillBoth());
		TableColumn foodColumn = new TableColumn(this.table, SWT.NONE);
		foodColumn.setText("Food");
		foodColumn.setWidth(400);
		TableColumn amountColumn = new TableColumn(this.table, SWT.NONE);
		amountColumn.setText("Amount");
		amountColumn.setWidth(150);
	}

	/**
	 * Shows the foods the shop database loaded from the list.
	 */
	public void refresh() {
		this.table.removeAll();
		for (Iterator it = this.app.getShopDatabase().getFoods().iterator(); it.hasNext();) {
			Food f = (Food) it.next();
			TableItem item = new TableItem(this.table, SWT.NONE);
			item.setText(new String[] { f.getName(), f.getNote() });
		}
	}

	public void updateProgress(final ProgressEvent event) {
		if (event.total > 0) {
			this.progressBar.setMaximum(event.total);
			this.progressBar.setSelection(event.current);
		}
	}

	public void resetProgress() {
		this.progressBar.setSelection(0);
	}
}
