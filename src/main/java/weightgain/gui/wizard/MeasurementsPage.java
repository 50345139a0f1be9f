/*
 * Builds the measurements step of the profile wizard and checks its input. Height, weight and the
 * date combos feed validateBasics through MeasurementsModifyListener, and the gender radios do so
 * through MeasurementsSelectionListener. The page is therefore complete only while weight, height,
 * gender and a full birth date are present. The two estimate buttons call canEstimateBodyFat or
 * canEstimateMetabolicRate, which validate the inputs, copy them into the shared
 * BodyCompositionCalculator through saveToProfile, and let the listener run the calculation and
 * write the result into bodyFatText or metabolicRateText. updateUnitLabels relabels the units from
 * the profile and needs createControl to have run first.
 */
package weightgain.gui.wizard;

import java.util.Calendar;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.layout.grouplayout.GroupLayout;
import org.eclipse.swt.layout.grouplayout.LayoutStyle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Text;

import util.graphics.GraphicsUtil;
import weightgain.core.measurements.BodyCompositionCalculator;
import weightgain.core.measurements.Measurement;
import weightgain.core.profile.ProfileManager;
import weightgain.gui.editor.DigitsOnlyVerifier;

/**
 * Extended <code>WizardPage<code> - provides options for entering core user measurements 
 */
public class MeasurementsPage extends WizardPage 
{
	private Combo yearCombo, dayCombo, monthCombo;
	/**
	 * Package-private so BodyFatListener and MetabolicRateListener can write estimated values
	 * straight into these fields.
	 */
	Text metabolicRateText, bodyFatText;
	private Text waistText, weightText, heightText;
	private Label energyUnitLabel, lengthUnitLabel, weightUnitLabel, secondLengthUnitLabel;
	private Composite container;
    private Button maleButton, femaleButton;
	/**
	 * Shared with the profile wizard; saveToProfile writes inputs into it and the estimate
	 * listeners read results back from it.
	 */
	BodyCompositionCalculator estimator;
    /**
     * Passed by the listeners to the estimator's calculate methods, and read by updateUnitLabels
     * for the chosen units.
     */
    ProfileManager profile;
    
    protected MeasurementsPage (String pageName, ProfileManager profile, BodyCompositionCalculator estimator)
	{
        super(pageName);
        this.profile = profile;
        this.estimator = estimator;
    }

	/**
	 * Creates every widget directly in one container, wires the validation listeners, fills the
	 * date combos and then lays everything out with a GroupLayout.
	 */
	public void createControl(Composite parent) 
	{
		// Build the UI for the wizard page
    	container = new Composite(parent, SWT.NONE);
    	// One instance of each listener is shared by all the inputs that affect page completion.
    	MeasurementsModifyListener modifyListener = new MeasurementsModifyListener(this);
    	MeasurementsSelectionListener selectionListener = new MeasurementsSelectionListener(this);
    	
    	Label dobLabel = new Label (container, SWT.NONE);
    	dobLabel.setText("D.O.B:");
    	
    	Label genderLabel = new Label (container, SWT.NONE);
    	genderLabel.setText("Gender:");
    	
    	Label heightLabel = new Label (container, SWT.NONE);
    	heightLabel.setText("Height:");
    	
    	heightText = new Text (container, SWT.BORDER);
    	// A limit of three characters allows values up to 999 in whatever unit the profile chose.
    	heightText.setTextLimit(3);
    	heightText.addVerifyListener(new DigitsOnlyVerifier());
    	// Height, weight and the three date combos drive validation. Waist, body fat and metabolic
    	// rate have no modify listener, so editing them never changes page completion.
    	heightText.addModifyListener(modifyListener);
    	
    	Label weightLabel = new Label (container, SWT.NONE);
    	weightLabel.setText("Weight:");
    	
    	weightText = new Text (container, SWT.BORDER);
    	weightText.setTextLimit(3);
    	weightText.addVerifyListener(new DigitsOnlyVerifier());
    	weightText.addModifyListener(modifyListener);
    	
    	Label waistLabel = new Label (container, SWT.NONE);
    	waistLabel.setText("Waist Length:");
    	
        CLabel titleLabel = new CLabel(container, SWT.NONE);	        
        titleLabel.setFont(GraphicsUtil.createFont("",18, SWT.BOLD));
        titleLabel.setText("Basic Measurements");
        
        maleButton = new Button (container, SWT.RADIO);
        maleButton.setText("Male");
        maleButton.addSelectionListener(selectionListener);
        
        femaleButton = new Button (container, SWT.RADIO);
        femaleButton.setText("Female");
        femaleButton.addSelectionListener(selectionListener);
        
        // Waist is required only when estimating body fat, which canEstimateBodyFat checks, not
        // validateBasics.
        waistText = new Text(container, SWT.BORDER);
        waistText.setTextLimit(3);
        waistText.addVerifyListener(new DigitsOnlyVerifier());
        
        Label bodyFatLabel = new Label (container, SWT.NONE);
        bodyFatLabel.setText("Body Fat:");
        
        bodyFatText = new Text(container, SWT.BORDER);
        // Two characters cap the body fat percentage at 99.
        bodyFatText.setTextLimit(2);
        bodyFatText.addVerifyListener(new DigitsOnlyVerifier());
        
        Label metaRateLabel = new Label (container, SWT.NONE);
        metaRateLabel.setText("Metabolic Rate:");
        
        metabolicRateText = new Text(container, SWT.BORDER);
        // Five characters allow rate values up to 99999.
        metabolicRateText.setTextLimit(5);
        metabolicRateText.addVerifyListener(new DigitsOnlyVerifier());
        
        Label percentLabel = new Label (container, SWT.NONE);
        percentLabel.setText("%");
                
        Button bodyFatButton = new Button (container, SWT.NONE);
        bodyFatButton.addSelectionListener(new BodyFatListener(this));
    	bodyFatButton.setText("Estimate Body Fat");

        Button metabolicRateButton = new Button (container, SWT.NONE);
        metabolicRateButton.addSelectionListener(new MetabolicRateListener(this));
        metabolicRateButton.setText("Estimate Meta/Rate");
        
        // The four unit labels start as a single dot and get real unit names only when
        // updateUnitLabels runs.
        energyUnitLabel = new Label (container, SWT.NONE);
        energyUnitLabel.setText(".");
        
        lengthUnitLabel = new Label (container, SWT.NONE);
        lengthUnitLabel.setText(".");
        
        weightUnitLabel = new Label (container, SWT.NONE);
        weightUnitLabel.setText(".");
        
        secondLengthUnitLabel = new Label (container, SWT.NONE);
        secondLengthUnitLabel.setText(".");
        
        // Setup all the date combos
        monthCombo = new Combo(container, SWT.READ_ONLY);
        monthCombo.addModifyListener(modifyListener);
                
        dayCombo = new Combo(container, SWT.READ_ONLY);
        dayCombo.addModifyListener(modifyListener);

        yearCombo = new Combo(container, SWT.READ_ONLY);
        yearCombo.addModifyListener(modifyListener);
        // No item is preselected in any date combo, so the birth date check fails until the user
        // picks all three.
        populateDateCombos();
        
        GroupLayout layout = new GroupLayout(container);
		// Labels form a trailing-aligned column, followed by the text fields at a preferred width
		// of 103, then the unit labels and estimate buttons. The date combos and gender radios sit
		// in a second branch of the same group.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().add(5, 5, 5).add(layout.createParallelGroup(GroupLayout.TRAILING).add(bodyFatLabel).add(waistLabel).add(layout.createParallelGroup(GroupLayout.LEADING).add(weightLabel).add(layout.createSequentialGroup().addPreferredGap(LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.TRAILING).add(heightLabel).add(dobLabel).add(genderLabel)))).add(metaRateLabel)).add(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addPreferredGap(LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.LEADING).add(heightText, GroupLayout.PREFERRED_SIZE, 103, Short.MAX_VALUE).add(weightText, GroupLayout.PREFERRED_SIZE, 103, Short.MAX_VALUE).add(waistText, GroupLayout.PREFERRED_SIZE, 103, Short.MAX_VALUE).add(bodyFatText, GroupLayout.PREFERRED_SIZE, 103, Short.MAX_VALUE).add(metabolicRateText, GroupLayout.PREFERRED_SIZE, 103, Short.MAX_VALUE)).addPreferredGap(LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createParallelGroup(GroupLayout.LEADING).add(weightUnitLabel, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE).add(secondLengthUnitLabel, GroupLayout.PREFERRED_SIZE, 47, GroupLayout.PREFERRED_SIZE).add(layout.createSequentialGroup().add(layout.createParallelGroup(GroupLayout.LEADING).add(percentLabel).add(energyUnitLabel, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup()).add(metabolicRateButton, 0, 0, Short.MAX_VALUE).add(bodyFatButton, GroupLayout.PREFERRED_SIZE, 106, Short.MAX_VALUE)))).add(lengthUnitLabel, GroupLayout.PREFERRED_SIZE, 41, GroupLayout.PREFERRED_SIZE)).add(271, 271, 271)).add(layout.createSequentialGroup().add(4, 4, 4).add(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().add(dayCombo, GroupLayout.PREFERRED_SIZE, 43, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(monthCombo, GroupLayout.PREFERRED_SIZE, 43, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(yearCombo, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE)).add(layout.createSequentialGroup().add(maleButton).addPreferredGap(LayoutStyle.RELATED).add(femaleButton))).add(255, 255, 255)))).add(layout.createSequentialGroup().addContainerGap().add(titleLabel, GroupLayout.PREFERRED_SIZE, 243, GroupLayout.PREFERRED_SIZE).addContainerGap(342, Short.MAX_VALUE)));
		// Rows stack top to bottom as title, birth date, gender, height, weight, waist, body fat
		// and metabolic rate, each aligned on its text baseline.
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(titleLabel, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE).add(13, 13, 13).add(layout.createParallelGroup(GroupLayout.BASELINE).add(dayCombo, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).add(monthCombo, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).add(dobLabel).add(yearCombo, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)).add(9, 9, 9).add(layout.createParallelGroup(GroupLayout.BASELINE).add(maleButton).add(femaleButton).add(genderLabel)).add(7, 7, 7).add(layout.createParallelGroup(GroupLayout.BASELINE).add(heightLabel).add(secondLengthUnitLabel).add(heightText, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.BASELINE).add(weightLabel).add(weightUnitLabel).add(weightText, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.BASELINE).add(waistLabel).add(lengthUnitLabel).add(waistText, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.BASELINE).add(bodyFatLabel).add(percentLabel).add(bodyFatText, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).add(bodyFatButton)).addPreferredGap(LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.BASELINE).add(metaRateLabel).add(energyUnitLabel).add(metabolicRateText, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).add(metabolicRateButton)).addPreferredGap(LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.BASELINE)).addContainerGap(61, Short.MAX_VALUE)));
		container.setLayout(layout);

        setControl(container);
		// The page starts incomplete, so Finish stays disabled until validateBasics passes.
		setPageComplete(false);
	}
	
	/**
	 * Loop and create all the years according to the last 100 years 
	 */
	private void populateDateCombos()
	{
        // Populate combo with day list
        dayCombo.setItems(new String [] {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10",
                "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24",
                "25", "26", "27", "28", "29", "30", "31"});
     
        //Populate combo with month list
        monthCombo.setItems(new String [] {"1","2","3","4","5","6","7","8","9","10","11","12"});
        // Years run downward from the current year: if the current year is N, the combo lists N,
        // N-1 and so on down to N-99, exactly 100 entries that fill the array.
        int startYear = Calendar.getInstance().get(Calendar.YEAR);
        int year = startYear - 100;
        int item = 0;
        String years [] = new String [100];
        
        // Populate combo with year list
        while (startYear > year) {
        	
        	years[item] = Integer.toString(startYear);
        	startYear--; item++;
        }
        yearCombo.setItems(years);
	}
	
	/**
	 * Check whether we have entered enough measurements to estimate body fat
	 * @return <code>boolean</code>
	 */
    final boolean canEstimateBodyFat() {
		// Waist is checked here on top of validateBasics because the body fat estimate needs it
		// while page completion does not.
		String message = "You must do the following to calculate an estimate:\n\n" +
			"Please enter your DOB, gender, height, weight and waist length\n";
		boolean error = false;    
		
		// The box is built on every call but opened only when a check fails.
		MessageBox box = new MessageBox(getShell(), SWT.ICON_INFORMATION | SWT.OK);
		
		// Force user to enter waist, weight and height
		if (waistText.getText().equals("")) { 
			error = true;
		}		
		// validateBasics runs even when the waist is empty, so this button press also refreshes
		// the page message.
		boolean valid = validateBasics();
		// Inputs reach the estimator only when both checks pass; a failed check leaves the
		// previously stored values untouched.
		if (!error && valid) {
			
			// Store the measurements
			saveToProfile();

		} else {
			
			// Display error
			box.setMessage(message);
			box.open();
			// Forces false for the case where only the waist is missing, because validateBasics
			// alone would have returned true.
			valid = false;
		}	    	
    	// A true result tells BodyFatListener that the estimator now holds the current inputs and
    	// the calculation can run.
    	return valid;
    }

    /**
     * Check whether we have entered enough measurements to estimate the metabolic rate
     * @return <code>boolean</code>
     */
    final boolean canEstimateMetabolicRate() 
    {
		// Same flow as canEstimateBodyFat but without the waist requirement, since the rate
		// estimate needs only the basic fields.
		MessageBox box = new MessageBox(getShell(), SWT.ICON_INFORMATION | SWT.OK);
		String message = "You must do the following to calculate an estimate:\n\n" +
			"Please enter your DOB, gender, height and weight\n";
		boolean valid = validateBasics();
		if (!valid) {
			
			// Display error
			box.setMessage(message);
			box.open();
			valid = false;
		} else {

			// Store the measurements
			saveToProfile();
		}    	
    	// True means saveToProfile has just copied the inputs, so MetabolicRateListener may
    	// calculate.
    	return valid;
    }

	/**
	 * Save all measurement selections to the estimator
	 */
    public void saveToProfile()
    {
		// Copies every filled field into the estimator and skips empty ones; it writes only to the
		// estimator. The date is stored only when all three combos have a selection.
		if (dayCombo.getSelectionIndex() > -1 &&
			monthCombo.getSelectionIndex() > -1 &&
			yearCombo.getSelectionIndex() > -1) {
			
			// Day, month and year go to the estimator as the combo item strings, for example "7",
			// "3" and the chosen year.
			estimator.setDate(dayCombo.getItem(dayCombo.getSelectionIndex()),
		    				  monthCombo.getItem(monthCombo.getSelectionIndex()),
		    				  yearCombo.getItem(yearCombo.getSelectionIndex()));
			  				
			// Calculate age now and store it
			Calendar cal = Calendar.getInstance();
			short year = Short.parseShort(yearCombo.getItem(yearCombo.getSelectionIndex()));
			// Age counts calendar years only: a birth year 30 below the current year gives 30,
			// whatever the day and month.
			estimator.setAge((short)(cal.get(Calendar.YEAR) - year));
		}
		if (!heightText.getText().equals("")) {
			// Values are parsed with Double.valueOf, which throws NumberFormatException on text
			// that is not a number.
			estimator.setHeight(Double.valueOf(heightText.getText()).doubleValue());
		}					
		if (!weightText.getText().equals("")) {
			estimator.setValue(Measurement.Weight, Double.valueOf(weightText.getText()).doubleValue());
		}					
		if (!waistText.getText().equals("")) {
			estimator.setValue(Measurement.Waist, Double.valueOf(waistText.getText()).doubleValue());
		}
		// Gender falls back to female whenever the male radio is unselected, including when
		// neither radio is chosen.
		if (maleButton.getSelection()) {
			estimator.setMale(true);
		} else {
			estimator.setMale(false);
		}
    }

	/**
	 * Enable the wizard button when validation passes
	 * @return <code>boolean</code>
	 */
    final boolean validateBasics() 
    {
		// Each check runs in turn and overwrites message, so only the last failing check is
		// reported. For example, with weight and gender both missing, the message asks for gender.
		boolean valid = true;
		String message = "";
		
		// Weight must be set
		if (weightText.getText().equals("")) {
			message = "Please enter your weight!\n";
			valid = false;

		// Height must be set
		} if (heightText.getText().equals("")) {
			message = "Please enter your height!\n";
			valid = false;

		// Gender must be set
		} if (!maleButton.getSelection() && !femaleButton.getSelection()) {
			message = "Please select your gender!";
			valid = false;

		// Date of birth must be set
		} if (dayCombo.getSelectionIndex() > -1) {
			if (monthCombo.getSelectionIndex() > -1) {
				if (yearCombo.getSelectionIndex() <= -1) {
					message = "Please select year of birth!\n";
					valid = false;
				}
			} else {
				message = "Please select month of birth!\n";
				valid = false;
			}
		} else {
			message = "Please select day of birth!\n";
			valid = false;
		}							
		// Once everything passes, the empty message clears the page's message area.
		setMessage(message);
		return valid;
    }

    /**
     * Populate the unit labels with the values selected in the profile wizard
     */
    public void updateUnitLabels() {
    	// Reads the unit flags that ProfileSetupPage.saveSelections sets; the height and waist
    	// labels both follow the length setting.
    	if (profile.isWeightInKg()) {
    		weightUnitLabel.setText("kg");
    	} else {
    		weightUnitLabel.setText("lbs");
    	}
    	if (profile.isLengthInCm()) {
    		lengthUnitLabel.setText("cm");
    		secondLengthUnitLabel.setText("cm");
    	} else {
    		lengthUnitLabel.setText("inches");
    		secondLengthUnitLabel.setText("inches");
    	}
    	if (profile.isEnergyInKj()) {
    		energyUnitLabel.setText("KJ");
    	} else {
    		energyUnitLabel.setText("Cals");
    	}
    }
}
