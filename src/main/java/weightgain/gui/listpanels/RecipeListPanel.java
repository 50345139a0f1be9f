/*
 * Lays out the recipe table the same way as the food list: a zero-margin grid filling the parent
 * group, holding a bordered, scrollable, full-row-selection table. Double-clicks and right-clicks
 * on the table go to a RecipeMenuHandler. That handler reads viewer on every mouse down, so
 * setViewer must run before the table is clicked.
 */
package weightgain.gui.listpanels;

import java.util.Properties;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Table;

import weightgain.core.food.FoodDatabase;
import weightgain.core.food.recipe.RecipeStore;
import weightgain.core.profile.ProfileManager;
import weightgain.gui.editor.GridDataFactory;
import weightgain.gui.food.FoodSelectionPanel;

/**
 * Holds the recipe table. The constructor passes the properties, food database, recipe store and
 * profile to the popup handler, and the viewer is supplied later through setViewer.
 */
public class RecipeListPanel extends Composite {
    Table table;
    /**
     * Null until setViewer is called.
     */
    TableViewer viewer;
    /**
     * Receives showSelectedRecipe on a double-click.
     */
    FoodSelectionPanel owner;

    public RecipeListPanel(final Group parent,
                           final FoodSelectionPanel selectionPanel,
                           final int flags,
                           final FoodDatabase foodDb,
                           final ProfileManager profile,
                           final RecipeStore recipeDb,
                           final Properties properties) {

        super(parent, flags);
        this.owner = selectionPanel;

        final GridLayout desktopPaneLayout = new GridLayout();
        desktopPaneLayout.marginWidth = 0;
        desktopPaneLayout.marginHeight = 0;
        this.setLayout(desktopPaneLayout);
        this.setLayoutData(GridDataFactory.fillBoth());

        table = new Table(this, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL | SWT.FULL_SELECTION);
        table.setLayoutData(GridDataFactory.fillBoth());
        // The handler keeps a reference back to this panel for its table, viewer and owner.
        table.addMouseListener(new RecipeMenuHandler(this, properties, foodDb, recipeDb, profile));
    }

    public void setViewer(TableViewer viewerIn) {
        viewer = viewerIn;
    }

    public void clear() {
        // Clears rows on the table itself; the viewer's input is not changed.
        table.removeAll();
    }

    public Table getTable() {
        return table;
    }
}
