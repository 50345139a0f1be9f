/*
 * Builds the profile setup step: a two-column grid with a labelled name field and combos for
 * energy, length and weight units, goal and country. All inputs share one ProfilePageListener that
 * reruns validate. The page is therefore complete only when every combo has a selection and the
 * name is non-empty and not an existing profile. When the wizard asks for the next page while this
 * one is complete, it relabels the measurements page units and copies the selections into the
 * shared ProfileManager.
 */
package weightgain.gui.wizard;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

import util.graphics.GraphicsUtil;
import weightgain.core.Country;
import weightgain.core.profile.ProfileManager;
import weightgain.gui.editor.GridDataFactory;

/**
 * Extended <code>WizardPage<code> - provides options for creating a new fitness profile  
 */
public class ProfileSetupPage extends WizardPage 
{
	private Combo countryCombo, energyCombo, lengthCombo, weightCombo, goalCombo;
    private Text nameText;
	private Composite container;
    /**
     * Shared with the other wizard pages; saveSelections writes the chosen settings into it and
     * validate asks it whether a name is taken.
     */
    private ProfileManager profile;
    
    protected ProfileSetupPage (String pageName, ProfileManager profile)
	{
        // Title and page name are the same string, and no page image is given.
        super(pageName,pageName,null);
        this.profile = profile;
    }

	public void createControl(Composite parent) 
	{
		// Build the UI for the wizard page
    	container = new Composite(parent, SWT.NONE);
        GridLayout layout = new GridLayout();
        layout.numColumns = 2;
        layout.marginRight = 10;layout.marginLeft = 10;layout.marginTop = 5;layout.marginBottom = 5;
        layout.horizontalSpacing = 10; layout.verticalSpacing = 10;
	    container.setLayout(layout);
        container.setLayoutData(GridDataFactory.fillBoth());

        CLabel titleLabel = new CLabel(container, SWT.NONE);	        
        titleLabel.setFont(GraphicsUtil.createFont("",18, SWT.BOLD));
        titleLabel.setText("New Profile Setup");
        titleLabel.setLayoutData(GridDataFactory.horizontalSpan(2));
                
        ProfilePageListener listener = new ProfilePageListener(this);
        
        Label profileName = new Label(container, SWT.NONE);
        profileName.setText("Profile Name:");
        profileName.setLayoutData(GridDataFactory.fillHorizontal());
        
        nameText = new Text(container, SWT.BORDER);
        nameText.setLayoutData(GridDataFactory.fillHorizontal());
        nameText.addModifyListener(listener);
        
        Label energyLabel = new Label(container, SWT.NONE);
        energyLabel.setText("Energy Measure:");
        energyLabel.setLayoutData(GridDataFactory.fillHorizontal());
        
        energyCombo = new Combo (container, SWT.READ_ONLY);
        // These item strings are compared verbatim in saveSelections, so renaming one changes
        // which unit gets stored.
        String energyItems [] = new String []{"calories","kilojoules"};
        energyCombo.setItems(energyItems);
        energyCombo.setText("- Please Select -");
        energyCombo.setLayoutData(GridDataFactory.fillHorizontal());
        energyCombo.addModifyListener(listener);
        
        Label lengthLabel = new Label(container, SWT.NONE);
        lengthLabel.setText("Length Measure:");
        lengthLabel.setLayoutData(GridDataFactory.fillHorizontal());
        
        lengthCombo = new Combo (container, SWT.READ_ONLY);
        String lengthItems [] = new String []{"inches","cm"};
        lengthCombo.setItems(lengthItems );
        lengthCombo.setText("- Please Select -");
        lengthCombo.setLayoutData(GridDataFactory.fillHorizontal());
        lengthCombo.addModifyListener(listener);
        
        Label weightLabel = new Label(container, SWT.NONE);
        weightLabel.setText("Weight Measure:");
        weightLabel.setLayoutData(GridDataFactory.fillHorizontal());
        
        weightCombo = new Combo (container, SWT.READ_ONLY);
        String weightItems [] = new String []{"lbs","kg"};
        weightCombo.setItems(weightItems );
        weightCombo.setText("- Please Select -");
        weightCombo.setLayoutData(GridDataFactory.fillHorizontal());
        weightCombo.addModifyListener(listener);
        
        Label goalLabel = new Label(container, SWT.NONE);
        goalLabel.setText("Goal:");
        goalLabel.setLayoutData(GridDataFactory.fillHorizontal());
        
        goalCombo = new Combo (container, SWT.READ_ONLY);
        goalCombo.setText("- Please Select -");
        goalCombo.setToolTipText("goalslls");
        // The goal is stored as the text of the chosen item, not as an index.
        String goalItems [] = new String []{"Weight Loss","Weight Gain","Maintain Weight"};
        goalCombo.setItems(goalItems);
        goalCombo.setLayoutData(GridDataFactory.fillHorizontal());
        goalCombo.addModifyListener(listener);
        
        Label countryLabel = new Label(container, SWT.NONE);
        countryLabel.setText("Country:");
        countryLabel.setLayoutData(GridDataFactory.fillHorizontal());
                
        countryCombo = new Combo(container, SWT.READ_ONLY);    
        
        // Populate combo with country list
        for (Country country : Country.values()) {
        	countryCombo.add(country.getName());
        	// Each country's display name serves as both the item text and the data key. The key
        	// maps to the country constant's toString value, which saveSelections stores as the
        	// country code.
        	countryCombo.setData(country.getName(), country.toString());
        }
    	// A default country is preselected, so the country check in validate normally passes from
    	// the start.
    	countryCombo.select(Country.getDefaultIndex()); 
        countryCombo.setLayoutData(GridDataFactory.fillHorizontal());
        countryCombo.addModifyListener(listener);

        setControl(container);
		// The page starts incomplete because only the country has a selection so far.
		setPageComplete(false);
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jface.wizard.WizardPage#getNextPage()
	 */
	@Override
	public IWizardPage getNextPage() 
	{
		// Fetch the next page and update the labels
		MeasurementsPage typedPage = (MeasurementsPage)super.getNextPage();
		// The cast assumes the following page is a MeasurementsPage, as ProfileWizard adds it
		// right after this one. Saving happens only after validate has passed. JFace also calls
		// getNextPage when it updates the Next button, so the save may run several times, each
		// time overwriting the same profile fields.
		if (this.isPageComplete()) {
			typedPage.updateUnitLabels();
			saveSelections();
		}
		return typedPage;
	}
	
	/**
	 * Enable the wizard button when validation passes
	 * @return <code>boolean</code>
	 */
    final boolean validate() 
    {
		boolean valid = true;
		// Plain hints go to message, while a duplicate name goes to error, which is shown as the
		// page's error message instead.
		String message = "", error = "";

		// Country must be set
		if (countryCombo.getSelectionIndex() == -1) {
			message = "Please select your country!\n";
			valid = false;
			
		// Goal must be set
		} if (goalCombo.getSelectionIndex() == -1) {
			message = "Please select a goal!\n";
			valid = false;
		
		// Weight measure must be set
		} if (weightCombo.getSelectionIndex() == -1) {
			message = "Please select a weight measurement!\n";
			valid = false;
			
		// Length measure must be set
		} if (lengthCombo.getSelectionIndex() == -1) {
			message = "Please select a length measurement!\n";
			valid = false;
			
		// Energy measure must be set
		} if (energyCombo.getSelectionIndex() == -1) {
			message = "Please select a energy measurement!\n";
			valid = false;
			
		// Profile name must be set and be unique
		} if (nameText.getText().equals("")) { 
			// The name is checked last, so its hint outranks every earlier one.
			message = "Please enter a profile name!\n";
			valid = false;
		} else if (profile.profileExists(nameText.getText())) { 
			error = "This profile name already exists please try a new one!\n";
			valid = false;
		}
		// Without a duplicate, any earlier error is cleared and the latest hint is shown; with
		// one, the error message is set instead.
		if (error.isEmpty()) {
			setMessage(message);
			setErrorMessage(null);
		} else {
			setErrorMessage(error);
		}
		return valid;
    }
    
    /**
     * Save the selects into the profile object
     */
    private void saveSelections ()
    {
		int index;
		// A US selection turns day-first dates off; every other country turns them on.
		if ((index = countryCombo.getSelectionIndex()) != -1) {
			if (countryCombo.getData(countryCombo.getItem(index)).equals(Country.US.toString())) {
				profile.setDayFirst(false);
			} else {
				profile.setDayFirst(true);
			}
			// The stored code is the data mapped in createControl, that is, the country constant's
			// toString value.
			profile.setCountryCode(countryCombo.getData(countryCombo.getItem(index)).toString());
		}			

		if ((index = goalCombo.getSelectionIndex()) != -1) {
			profile.setGoal(goalCombo.getItem(index));
		}
		
		if ((index = weightCombo.getSelectionIndex()) != -1) {
			// Any choice other than "lbs" means kilograms; the inches and calories checks below
			// work the same way.
			if (weightCombo.getItem(index).equals("lbs")) {
				profile.setWeightInKg(false);
			} else {
				profile.setWeightInKg(true);
			}
		}
		
		if ((index = lengthCombo.getSelectionIndex()) != -1) {
			if (lengthCombo.getItem(index).equals("inches")) {
				profile.setLengthInCm(false);
			} else {
				profile.setLengthInCm(true);
			}			
		}
		
		if ((index = energyCombo.getSelectionIndex()) != -1) {
			if (energyCombo.getItem(index).equals("calories")) {
				profile.setEnergyInKj(false);
			} else {
				profile.setEnergyInKj(true);
			}			
		}
		
		// An empty name leaves the profile's name unchanged.
		if (!nameText.getText().equals("")) {
			profile.setProfileName(nameText.getText());
		}
		
    }

}
