/*
 * Holds a ProfileManager reference in a package-visible field.
 */
package weightgain.core.wrapper;

import weightgain.core.profile.ProfileManager;

public class ProfileHolder {

	ProfileManager manager;
	public ProfileHolder(ProfileManager pm){
		manager = pm;
	}
}
