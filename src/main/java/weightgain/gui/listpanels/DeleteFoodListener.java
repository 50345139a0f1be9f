/*
 * After a confirmation prompt, starts the food database's task for this food on a thread and shows
 * a separate progress window while busy-waiting for that thread to end. It then closes the window
 * and removes the selected row from the panel's table. Declining the prompt changes nothing.
 */
package weightgain.gui.listpanels;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;

import weightgain.core.food.Food;

class DeleteFoodListener implements SelectionListener {
    final Food food;
    final FoodMenuHandler handler;

    DeleteFoodListener(final FoodMenuHandler handler, final Food food) {
        this.handler = handler;
        this.food = food;
    }

    public void widgetDefaultSelected(final SelectionEvent e) {
    }

    public void widgetSelected(final SelectionEvent e) {

        // See if they really want to delete
        final boolean answer = MessageDialog.openConfirm(handler.panel.getShell(),
                "Confirm Delete",
                "Are you sure you want to delete this food from the database?\nClick Ok to continue delete.");

        if (answer) {

            // Created without a parent, so the progress window is a separate top-level shell.
            final Shell shell = new Shell();
            shell.setSize(320, 100);
            final ProgressBar progressBar = new ProgressBar(shell, SWT.SMOOTH);
            progressBar.setBounds(30, 10, 240, 32);

            int progress = 0;
            final int totalSteps = 500;
            progressBar.setMaximum(totalSteps);

            final Thread saver = handler.foodDb.startSaveTask(food);

            shell.open();
            shell.setText("Deleting Food Please wait...");

            // The loop spins without dispatching events until the thread ends; progress stops at
            // 498 (totalSteps - 2), so the bar reaches 500 only after the loop.
            while (saver.isAlive()) {
                progressBar.setSelection(progress);
                if (progress < (totalSteps - 2)) {
                    progress++;
                }
            }

            progressBar.setSelection(totalSteps);

            try {
                // Keeps the full bar on screen for 100 ms before closing; any exception from the
                // sleep is ignored.
                Thread.sleep(100);
            } catch (final Throwable t) {
            }

            shell.close();

            // The row removed is the one at the viewer table's current selection index.
            handler.panel.table.remove(handler.panel.viewer.getTable().getSelectionIndex());
        }


    }
}
