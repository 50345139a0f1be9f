/*
 * Dialog that asks which Daily Intake dates the shopping list covers and writes the choice into
 * the shop database when OK is pressed. Each side has a default radio button ("Today" and "All
 * items after start date") and a radio button paired with a drop-down date picker. Picking a date
 * in either picker fires StartDateListener or FinishDateListener, which moves the radio selection
 * to that date. buttonPressed then reads the radio buttons to choose between the picker value, the
 * current date, or no end date, and closes the dialog. Callers such as
 * ShoppingListPanel.generateList act only when open returns Window.OK.
 */
package weightgain.gui.shopping;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

import weightgain.core.shop.ShopDatabase;
import weightgain.gui.editor.GridDataFactory;

/**
 * Picks the date range for the list. On OK it writes the start date through store.setStartDate and
 * the finish date through setEndDate, both formatted as yyyyMMdd.
 */
public class DateRangeDialog extends Dialog {

	/**
	 * Package-visible so StartDateListener and FinishDateListener can change which radio button is
	 * selected.
	 */
	Button finishDateButton;
	Button startDateButton;
	Button todayButton;
	Button allAfterButton;
	private DateTime startDate;
	private DateTime finishDate;

	/**
	 * Receives the formatted start and end dates in buttonPressed.
	 */
	private ShopDatabase store;

	/**
	 * Main constructor.
	 *
	 * @param shell
	 *            the shell
	 * @param store
	 *            the shop database receiving the selected dates
	 */
	protected DateRangeDialog(final Shell shell, final ShopDatabase store) {
		super(shell);
		this.store = store;
	}

	@Override
	protected Control createDialogArea(final Composite parent) {
		getShell().setText("Generate Shopping List");

		// JFace creates the dialog area. Its layout is replaced with a FormLayout so that each
		// child below can be placed with FormData attachments.
		final Composite area = (Composite) super.createDialogArea(parent);
		area.setLayout(new FormLayout());

		// day description
		final Label label = new Label(area, SWT.NULL);
		label.setText("Select dates of Daily Intake to generate shopping list from:");
		FormData labelData = new FormData();
		labelData.height = 20;
		labelData.width = 350;
		// The left edge sits 150 pixels left of the horizontal centre. With a width of 350, the
		// label therefore runs 200 pixels past the centre.
		labelData.left = new FormAttachment(50, -150);
		labelData.top = new FormAttachment(area, 10);
		label.setLayoutData(labelData);

		// start date group
		final Group startDateGroup = new Group(area, SWT.NULL);
		startDateGroup.setText("Start Date");
		FormData startDateGroupData = new FormData();
		startDateGroupData.width = 150;
		startDateGroupData.left = new FormAttachment(0, 10);
		startDateGroupData.top = new FormAttachment(label, 5);
		// The group stretches down to 30 pixels above the area's bottom edge, leaving room for the
		// note label.
		startDateGroupData.bottom = new FormAttachment(100, -30);
		startDateGroup.setLayoutData(startDateGroupData);

		final GridLayout startDateLayout = new GridLayout();
		startDateLayout.numColumns = 2;
		startDateGroup.setLayout(startDateLayout);

		// todayRadio
		this.todayButton = new Button(startDateGroup, SWT.RADIO);
		this.todayButton.setText("Today");
		// Today starts selected, so OK without any other input gives a start of the current date.
		this.todayButton.setSelection(true);
		this.todayButton.setLayoutData(GridDataFactory.horizontalSpan(2));

		// start date filling
		final Label startDateOrLabel = new Label(startDateGroup, SWT.NULL);
		startDateOrLabel.setText("or");
		startDateOrLabel.setLayoutData(GridDataFactory.horizontalSpan(2));

		this.startDateButton = new Button(startDateGroup, SWT.RADIO);
		this.startDate = new DateTime(startDateGroup, SWT.DATE | SWT.DROP_DOWN);
		this.startDate.addSelectionListener(new StartDateListener(this));

		// 'to' literal
		final Label toLabel = new Label(area, SWT.NULL);
		toLabel.setText("to");
		FormData toLabelData = new FormData();
		// Placed 25 pixels right of the start group, with its bottom at half the area's height, so
		// it sits between the two groups.
		toLabelData.left = new FormAttachment(startDateGroup, 25);
		toLabelData.bottom = new FormAttachment(50, 0);
		toLabel.setLayoutData(toLabelData);

		// finish date group
		final Group finishDateGroup = new Group(area, SWT.NULL);
		finishDateGroup.setText("Finish Date");
		FormData finishDateGroupData = new FormData();
		finishDateGroupData.width = 160;
		finishDateGroupData.right = new FormAttachment(100, -10);
		finishDateGroupData.top = new FormAttachment(label, 5);
		finishDateGroupData.bottom = new FormAttachment(100, -30);
		finishDateGroup.setLayoutData(finishDateGroupData);
		final GridLayout finishDateLayout = new GridLayout();
		finishDateLayout.numColumns = 2;
		finishDateGroup.setLayout(finishDateLayout);

		// allAfterButton
		this.allAfterButton = new Button(finishDateGroup, SWT.RADIO);
		this.allAfterButton.setText("All items after start date");
		// The default end choice leads buttonPressed to store a null end date.
		this.allAfterButton.setSelection(true);
		this.allAfterButton.setLayoutData(GridDataFactory.horizontalSpan(2));

		// Finish date filling
		final Label finishDateOrLabel = new Label(finishDateGroup, SWT.NULL);
		finishDateOrLabel.setText("or");
		finishDateOrLabel.setLayoutData(GridDataFactory.horizontalSpan(2));

		this.finishDateButton = new Button(finishDateGroup, SWT.RADIO);
		this.finishDate = new DateTime(finishDateGroup, SWT.DATE | SWT.DROP_DOWN);
		this.finishDate.addSelectionListener(new FinishDateListener(this));

		// note
		final Label noteLabel = new Label(area, SWT.NULL);
		noteLabel
		.setText("Note: Start and End dates are included as part of the list.");
		FormData noteLabelData = new FormData();
		noteLabelData.height = 20;
		noteLabelData.width = 350;
		noteLabelData.left = new FormAttachment(50, -150);
		noteLabelData.top = new FormAttachment(startDateGroup, 10);
		noteLabel.setLayoutData(noteLabelData);

		return area;
	}

	@Override
	protected void buttonPressed(final int buttonId) {
		// In JFace, 0 is the OK button id and 1 is the Cancel id.
		if (0 == buttonId) {
			// generate start and finish dates
			Calendar cal = Calendar.getInstance();
			SimpleDateFormat sdf = new SimpleDateFormat();
			// The pattern gives four-digit year, two-digit month and two-digit day with no
			// separators, so only the date part of cal reaches the string.
			sdf.applyPattern("yyyyMMdd");
			String startDateString = null;
			if (this.startDateButton.getSelection()) {
				// DateTime.getMonth is zero-based like Calendar's month field, so it passes
				// through unchanged. For example, month index 2 with day 5 formats with MMdd as
				// 0305.
				cal.set(this.startDate.getYear(), this.startDate.getMonth(),
						this.startDate.getDay());
				startDateString = sdf.format(cal.getTime());
			} else {
				// today's date
				startDateString = sdf.format(cal.getTime());
			}
			// Reached on both branches, so a start date is stored on every OK.
			this.store.setStartDate(startDateString);
			if (this.finishDateButton.getSelection()) {
				// The same Calendar is reused. set overwrites year, month and day, and the
				// leftover time of day is dropped by the pattern.
				cal.set(this.finishDate.getYear(), this.finishDate.getMonth(),
						this.finishDate.getDay());
				String finishDateString = sdf.format(cal.getTime());
				this.store.setEndDate(finishDateString);
			} else {
				// Null stands for the "All items after start date" choice, meaning no end bound.
				this.store.setEndDate(null);
			}

			// Closes with the OK return code only after both dates are stored, so the caller's
			// open sees them already written.
			okPressed();
		} else if (1 == buttonId) {
			cancelPressed();
		}
	}

	@Override
	protected Point getInitialSize() {
		return new Point(410, 250);
	}
}
