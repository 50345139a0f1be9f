/*
 * Lets the user choose an amount and a measure for a serving. show builds the shell, waits in the
 * inherited openAndWait, then returns confirmed. confirmed starts true, is cleared by Cancel or
 * Escape, and is left as it is by Add. Only measures whose unit modifier is 1 are listed, each
 * keyed by its description. When an existing serving is passed, its measure and amount are
 * preselected. The package-level fields are shared with the Add, Cancel and Escape listeners.
 */
package weightgain.gui.dialogs;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import weightgain.core.food.Measure;
import weightgain.core.food.Serving;
import weightgain.gui.editor.DigitsOnlyVerifier;

public class ServingSizeDialog extends ModalDialog {
    Text amountText;

    List servingList;

    /**
     * True by default, so a dialog closed through Add reports acceptance.
     */
    boolean confirmed = true;

    Serving serving;

    /**
     * Null when built with the two-argument constructor; when set, Add also writes the chosen
     * values into it.
     */
    Serving existingServing;

    protected ServingSizeDialog(Shell parent) {
        super(parent);
    }

    public ServingSizeDialog(Shell parent, Serving serving, Serving existing) {
        this(parent);
        this.serving = serving;
        this.existingServing = existing;
    }

    public ServingSizeDialog(Shell parent, Serving serving) {
        this(parent);
        this.serving = serving;
        this.existingServing = null;
    }

    public boolean show() {
        buildShell();
        openAndWait();
        return confirmed;
    }

    protected void buildShell() {

        shell = new Shell(getParent(), SWT.CLOSE | SWT.TITLE | SWT.BORDER | SWT.APPLICATION_MODAL);
        shell.setSize(205, 266);
        shell.setText("Serving Size");

        final DigitsOnlyVerifier digitsOnlyVerifier = new DigitsOnlyVerifier();

        shell.addShellListener(new DialogShellListener(this));
        shell.addListener(SWT.Traverse, new ShellCloseListener(this));

        servingList = new List(shell, SWT.BORDER);
        servingList.setBounds(10, 83, 176, 100);

        for (final Measure m : serving.getMeasures()) {
            if (m.getUnitMod() == 1) {
                servingList.add(m.getDescription());
                // The description is both the visible text and the data key, so two listed
                // measures with the same description share one key and the later one wins.
                servingList.setData(m.getDescription(), m);
            }
        }

        // Defaults to the first listed measure.
        servingList.setSelection(0);

        if (existingServing != null) {
            // index follows list positions by counting only listed measures. For example, with
            // measures A(1), B(2) and C(1) and an existing C: A misses and counts, B is skipped,
            // and C matches at index 1, the second row.
            int index = 0;
            for (final Measure m : serving.getMeasures()) {
                if (m.getDescription().equals(
                        existingServing.getMeasure().getDescription())) {
                    servingList.setSelection(index);
                }
                if (m.getUnitMod() == 1) {
                    index++;
                }
            }
        }

        final Label servingSizeLabel = new Label(shell, SWT.NONE);
        servingSizeLabel.setText("Serving Size:");
        servingSizeLabel.setBounds(10, 10, 65, 13);

        final Button addServingButton = new Button(shell, SWT.NONE);
        addServingButton.addSelectionListener(new AddServingListener(this));
        addServingButton.setText("Add Serving");
        addServingButton.setBounds(41, 201, 75, 23);

        amountText = new Text(shell, SWT.BORDER);
        amountText.addVerifyListener(digitsOnlyVerifier);
        amountText.setBounds(10, 29, 100, 25);
        // A size of zero is treated as no size and leaves the field empty.
        if (serving.getServSize() != 0)
            amountText.setText(Double.toString(serving.getServSize()));
        if (existingServing != null) {
            // An existing serving's amount overrides the value set just above; Double.toString
            // renders 2 as "2.0".
            amountText.setText(Double.toString(existingServing.getServSize()));
        }

        final Label servingTypeLabel = new Label(shell, SWT.NONE);
        servingTypeLabel.setText("Serving Type:");
        servingTypeLabel.setBounds(10, 64, 79, 13);

        final Button cancelButton = new Button(shell, SWT.NONE);
        cancelButton.addSelectionListener(new CancelServingListener(this));
        cancelButton.setText("Cancel");
        cancelButton.setBounds(119, 201, 75, 23);
    }
}
