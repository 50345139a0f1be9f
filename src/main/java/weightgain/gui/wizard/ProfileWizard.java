package weightgain.gui.wizard;

import org.eclipse.jface.wizard.Wizard;

import weightgain.core.AppController;
import weightgain.core.measurements.BodyCompositionCalculator;
import weightgain.core.profile.ProfileManager;

/**
 * Wizard to collect key information in order to create a suitable fitness profile.
 * @see weightgain.core.profile.ProfileManager
 *
 */
public class ProfileWizard extends Wizard
{
	private AppController app;
	private ProfileManager profile;
	private BodyCompositionCalculator estimator;
	
	/**
	 * One profile and one estimator are created here and shared by every page. Values set on one
	 * page are seen by the next.
	 */
	public ProfileWizard(AppController app) 
	{
		this.app = app;
		this.profile = new ProfileManager(app, app.getUserData());
		this.estimator = new BodyCompositionCalculator(profile.getUserData());
	}

	public void addPages() 
	{
		// Add all wizard pages to the chain
		addPage(new WelcomePage("Welcome to eFit",profile));
		addPage(new ProfileSetupPage("New Profile Setup",profile));
		addPage(new MeasurementsPage("Basic Measurements",profile,estimator));
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.wizard.IWizard#performFinish()
	 */
	public boolean performFinish() 
	{
		// The name must match the one used in addPages. Saving again picks up edits made after the
		// last estimate.
		MeasurementsPage typedPage = (MeasurementsPage)this.getPage("Basic Measurements");
		typedPage.saveToProfile();
		app.loadProfile(profile, estimator);
		return true;
	}
}
