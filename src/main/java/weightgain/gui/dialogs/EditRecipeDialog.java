/*
 * Asks for a serving count for a recipe in its own application-modal shell and shows the recipe's
 * ingredients in a two-column tree. open builds the shell and runs a nested event loop until the
 * shell is disposed, then returns result. Only SaveRecipeListener sets result to true, after
 * scaling the recipe. That listener reads and writes the package-level fields servingsText,
 * recipe, editMode, result and shell. In edit mode the text field starts from the recipe's current
 * servings.
 */
package weightgain.gui.dialogs;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;

import weightgain.core.food.recipe.Recipe;
import weightgain.core.profile.ProfileManager;
import weightgain.gui.editor.DigitsOnlyVerifier;
import weightgain.gui.food.IntakeTableLabelProvider;
import weightgain.gui.food.IntakeTreeContentProvider;

public class EditRecipeDialog extends Dialog {

    private TreeViewer foodTree;

    private ProfileManager profile;

    private Label servingsLabel;

    /**
     * Read by SaveRecipeListener, which passes its text to one of the recipe's scaling methods.
     */
    Text servingsText;

    /**
     * Stays false unless the save listener accepts a non-blank count, so closing the window
     * through its title bar makes open return false.
     */
    protected boolean result;

    protected Shell shell;

    Recipe recipe;

    /**
     * Set only by the four-argument constructor; it decides both the prefilled text and which
     * scaling method the save listener calls.
     */
    boolean editMode = false;

    /**
     * @wbp.parser.constructor
     */
    public EditRecipeDialog(final Shell parent, final Recipe r, final ProfileManager profile) {
        super(parent, SWT.NONE);
        recipe = r;
        this.profile = profile;
    }

    public EditRecipeDialog(final Shell parent, final Recipe r, final ProfileManager profile, final boolean editMode) {
        super(parent, SWT.NONE);
        recipe = r;
        this.editMode = editMode;
        this.profile = profile;
    }

    public boolean open() {
        buildShell();
        shell.open();
        shell.layout();
        final Display display = getParent().getDisplay();
        // open blocks its caller here while still dispatching UI events, until the save listener
        // or the window's close button disposes the shell.
        while (!shell.isDisposed()) {
            if (!display.readAndDispatch()) {
                display.sleep();
            }
        }
        return result;
    }

    protected void buildShell() {
        shell = new Shell(getParent(), SWT.CLOSE | SWT.TITLE | SWT.BORDER | SWT.APPLICATION_MODAL);
        shell.setSize(530, 534);
        shell.setText("Edit Serving Size");

        final Label servingSizeLabel = new Label(shell, SWT.NONE);
        servingSizeLabel.setText("Serving Size:");
        servingSizeLabel.setBounds(10, 10, 65, 13);

        final Button saveBtn = new Button(shell, SWT.NONE);
        saveBtn.setText("Add Recipe");
        saveBtn.setBounds(121, 31, 65, 23);
        saveBtn.addSelectionListener(new SaveRecipeListener(this));

        servingsText = new Text(shell, SWT.BORDER);
        servingsText.setBounds(10, 29, 100, 25);

        final DigitsOnlyVerifier digitsOnlyVerifier = new DigitsOnlyVerifier();
        servingsText.addVerifyListener(digitsOnlyVerifier);

        // Prefilled only when editing; otherwise the field starts empty.
        if (editMode)
            servingsText.setText(recipe.getServings());

        final Group recipeGroup = new Group(shell, SWT.NONE);
        recipeGroup.setText("Recipe");
        recipeGroup.setBounds(10, 75, 505, 417);

        final Label servesPerRecipeLabel = new Label(recipeGroup, SWT.NONE);
        servesPerRecipeLabel.setText("Servs Per Recipe:");
        servesPerRecipeLabel.setBounds(10, 24, 88, 19);

        servingsLabel = new Label(recipeGroup, SWT.BORDER);
        servingsLabel.setBounds(104, 21, 80, 25);
        // Shows the recipe's base servings in a bordered label next to the heading.
        servingsLabel.setText(recipe.getBaseServings());

        buildFoodTree(recipeGroup);
    }

    private void buildFoodTree(final Composite comp) {

        foodTree = new TreeViewer(comp, SWT.BORDER);
        final Tree foodTreeTree = foodTree.getTree();

        final GridData gd_foodTreeTree = new GridData(SWT.FILL, SWT.FILL, false, true);

        foodTreeTree.setLayoutData(gd_foodTreeTree);
        foodTree.setContentProvider(new IntakeTreeContentProvider());
        foodTree.setLabelProvider(new IntakeTableLabelProvider(profile));

        foodTreeTree.setLinesVisible(true);
        foodTreeTree.setHeaderVisible(true);
        foodTreeTree.setBounds(10, 52, 480, 355);

        final TreeColumn foodTreeColumn = new TreeColumn(foodTreeTree, SWT.NONE);
        // The columns take 378 + 90 = 468 pixels of the 480-pixel-wide tree, and neither can be
        // resized.
        foodTreeColumn.setWidth(378);
        foodTreeColumn.setResizable(false);
        foodTreeColumn.setText("Food");

        final TreeColumn servingColumn = new TreeColumn(foodTreeTree, SWT.NONE);
        servingColumn.setWidth(90);
        servingColumn.setResizable(false);
        servingColumn.setText("Serving");

        // The tree shows the recipe's ingredients, labelled through the profile-aware provider.
        foodTree.setInput(recipe.getIngredients());
    }
}
