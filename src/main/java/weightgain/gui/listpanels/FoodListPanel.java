/*
 * Holds the food table in a zero-margin grid layout that fills its group, and attaches a
 * FoodMenuHandler for double-click and popup handling. The viewer is not created here. It must be
 * handed in through setViewer before the first mouse press on the table, because the handler reads
 * it on every mouse down.
 */
package weightgain.gui.listpanels;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Table;

import weightgain.core.food.FoodDatabase;
import weightgain.core.profile.ProfileManager;
import weightgain.gui.editor.GridDataFactory;
import weightgain.gui.food.FoodSelectionPanel;

public class FoodListPanel extends Composite {
    TableViewer viewer;

    /**
     * Receives addSelectedItem when a row is double-clicked.
     */
    FoodSelectionPanel owner;

    Table table;

    public FoodListPanel(final Group parent,
                         final FoodSelectionPanel selectionPanel,
                         final int flags,
                         final FoodDatabase foodDb,
                         final ProfileManager profile) {
        super(parent, flags);
        owner = selectionPanel;

        final GridLayout desktopPaneLayout = new GridLayout();
        desktopPaneLayout.marginWidth = 0;
        desktopPaneLayout.marginHeight = 0;
        this.setLayout(desktopPaneLayout);
        this.setLayoutData(GridDataFactory.fillBoth());

        // FULL_SELECTION highlights the whole row, with scroll bars in both directions.
        table = new Table(this, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL | SWT.FULL_SELECTION);
        table.setLayoutData(GridDataFactory.fillBoth());
        table.addMouseListener(new FoodMenuHandler(this, foodDb, profile));
    }

    public void setViewer(TableViewer viewerIn) {
        viewer = viewerIn;
    }

    public void clear() {
        // Removes rows from the table directly, without going through the viewer.
        table.removeAll();
    }

    public Table getTable() {
        return table;
    }
}
