package weightgain.gui.wizard;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

/**
 * Handle validation of the profile page when items change 
 */
class ProfilePageListener implements ModifyListener {
	
	final ProfileSetupPage page;

	ProfilePageListener(ProfileSetupPage page) {
		this.page = page;
	}

	public void modifyText(ModifyEvent e) {
		// Every edit reruns the full page check and sets Next enablement from its result.
		page.setPageComplete(page.validate());
	}
}
