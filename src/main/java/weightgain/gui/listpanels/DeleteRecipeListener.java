/*
 * Asks for confirmation, then runs the recipe store's asynchronous save for this recipe while a
 * standalone progress window counts toward 500 steps. Afterwards it closes that window and drops
 * the selected row from the recipe table. Nothing happens when the user cancels the prompt.
 */
package weightgain.gui.listpanels;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;

import weightgain.core.food.recipe.Recipe;

class DeleteRecipeListener implements SelectionListener {
    final Recipe recipe;
    final RecipeMenuHandler handler;

    DeleteRecipeListener(final RecipeMenuHandler handler, final Recipe recipe) {
        this.handler = handler;
        this.recipe = recipe;

    }

    public void widgetSelected(final SelectionEvent e) {
        // See if they really want to delete
        final boolean answer = MessageDialog.openConfirm(
                handler.panel.getShell(),
                "Confirm Delete",
                "Are you sure you want to delete this recipe from the database?\nClick Ok to continue delete.");

        if (answer) {
            // Created without a parent shell, so it opens as its own top-level window.
            final Shell shell = new Shell();
            shell.setSize(320, 100);
            final ProgressBar progressBar = new ProgressBar(shell,
                    SWT.SMOOTH);
            progressBar.setBounds(30, 10, 240, 32);

            int progress = 0;
            final int totalSteps = 500;
            progressBar.setMaximum(totalSteps);

            // The returned thread is polled below, and its completion is the only way out of the
            // loop.
            final Thread saver = handler.recipeDb.saveRecipeAsync(recipe);

            shell.open();
            shell.setText("Deleting Recipe Please wait...");

            // Busy-waits without event dispatching; the counter is capped at 498, so the bar is
            // never full while the thread runs.
            while (saver.isAlive()) {
                progressBar.setSelection(progress);
                if (progress < (totalSteps - 2)) {
                    progress++;
                }
            }

            progressBar.setSelection(totalSteps);

            // Pauses 100 ms with the bar at 500; exceptions from the sleep are discarded.
            try {
                Thread.sleep(100);
            } catch (final Throwable t) {
            }

            shell.close();

            // Uses the selection index of the viewer's table at this moment.
            handler.panel.table.remove(handler.panel.viewer.getTable()
                    .getSelectionIndex());
        }
    }

    public void widgetDefaultSelected(final SelectionEvent e) {
    }
}
