/*
 * Keeps one user's profile settings (name, goal, country code, unit choices and day-first date
 * order) and moves them between memory, a properties file under AppPaths.profilesDir named after
 * the profile with a .wmp suffix, and an XML list of recent profiles at AppPaths.rplDir.
 * saveProfile writes the keys that buildProperties produces, and loadFromFile reads the same keys
 * back. addToRecent and loadFirstRecent maintain the recent list, whose path attributes point at
 * those files. After a profile is loaded or copied, AppController reloads its day data and
 * preferences.
 */
package weightgain.core.profile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Properties;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

import weightgain.core.AppController;
import weightgain.core.AppPaths;
import weightgain.core.UserStore;
import weightgain.core.util.XmlUtil;

public class ProfileManager {

	private String profileName;
	private String goal;
	private boolean weightInKg;
	private boolean lengthInCm;
	private boolean energyInKj;
	/**
	 * True when the stored DateType is "AU" or missing; buildProperties writes it back as AU or
	 * US.
	 */
	private boolean dayFirst;//date format
	private String countryCode;
	private boolean loaded;
	private AppController app;
	private UserStore userData;
	
	public ProfileManager(AppController app, UserStore userData){
		this.userData = userData;
		this.app = app;
		
	}
	public UserStore getUserData(){
		return userData;
	}
	public void setWeightInKg(boolean b){
		this.weightInKg = b;
	}
	public void setLengthInCm(boolean b){
		this.lengthInCm = b;
	}
	public void setEnergyInKj(boolean b){
		this.energyInKj = b;
	}
	public boolean isDayFirst() {
		return dayFirst;
	}
	public void setDayFirst(boolean b) {
		this.dayFirst= b;
	}
	public boolean isWeightInKg(){
		return this.weightInKg;
	}
	public boolean isLengthInCm() {
		return this.lengthInCm;
	}

	public boolean isEnergyInKj(){
		return this.energyInKj;
	}
	public String getProfileName() {
		return profileName;
	}

	public void setProfileName(String profileName) {
		this.profileName = profileName;
	}

	public String getGoal() {
		return goal;
	}
	public void setGoal(String goal) {
		this.goal = goal;
	}
	
	/**
	 * Maps each recent profile's name to its file path in document order. A missing or unparsable
	 * list gives an empty map, and a repeated name keeps its first position but takes the later
	 * path.
	 */
	public LinkedHashMap listRecentProfiles(){
		File f = new File(AppPaths.rplDir);
		LinkedHashMap profiles = new LinkedHashMap();
		
		if(f.exists()){
			
			SAXBuilder saxb = new SAXBuilder();
			try{
				Document doc = saxb.build(f);
				List pNames = doc.getRootElement().getChildren("ProfileName");
				for(Iterator i = pNames.iterator(); i.hasNext();){
					
					Element el = (Element) i.next();
					profiles.put(el.getValue(), el.getAttributeValue("path"));
														
				}
				
			}
			catch(Exception e){
				e.printStackTrace();
			}
			
		}
		
		return profiles;
	}
	/**
	 * Tries recent entries from the front and stops at the first one that loads. Each entry that
	 * fails is removed and the file is saved at once.
	 */
	public boolean loadFirstRecent(AppController app){
		File f = new File(AppPaths.rplDir);
		Document doc;
		if(f.exists()){
			
			try{
				doc = XmlUtil.parseFile(f);
				Element root = doc.getRootElement();
				List pNames = root.getChildren("ProfileName");
				Iterator i = pNames.iterator();
				while(i.hasNext()){
					Element el = (Element) i.next();
					// The path attribute holds the name plus .wmp, so it resolves against
					// profilesDir exactly where saveProfile writes.
					boolean ok = loadFromFile( AppPaths.profilesDir + el.getAttributeValue("path"), app);
					if(ok)return true;
					
					root.removeContent(el);
					saveDocument(f, doc);
					
					// Removing from the root changes the live child list, so the iterator is
					// rebuilt and the scan resumes at the new first entry.
					i = root.getChildren("ProfileName").iterator();
				}
				
			}
			catch(Exception e){
				e.printStackTrace();
			}
			
		}
		
		return false;
		
	}
	
	public void copyFrom(ProfileManager profile){
		this.profileName = profile.getProfileName();
		this.goal = profile.getGoal(); 
		this.countryCode = profile.getCountryCode();
		
		this.weightInKg = profile.isWeightInKg(); 
		this.lengthInCm = profile.isLengthInCm();
		this.energyInKj = profile.isEnergyInKj();
		this.dayFirst = profile.isDayFirst();
		
		// The loaded flag and userData are not copied.
		app.loadPreferences();
	}
	
	/**
	 * Refreshes the application whether or not the read succeeded. The return value and the loaded
	 * flag say only whether the file was read.
	 */
	public boolean loadFromFile(String path, AppController app){
		boolean isLoaded = false;
		File f = new File(path);
		if(f.exists()){
			try{
				Properties properties = new Properties();
				try (FileInputStream in = new FileInputStream(f)) {
					properties.load(in);
				}
				this.profileName = properties.getProperty("ProfileName");
				this.goal = properties.getProperty("Goal");
				this.countryCode = properties.getProperty("CountryCode", "US");
				
				// A missing WeightType, LengthType or EnergyType key makes equals throw. The catch
				// then leaves isLoaded false, while name, goal and country code already hold the
				// file's values.
				if(properties.getProperty("WeightType").equals("kg"))weightInKg = true;
				else weightInKg = false;
				
				if(properties.getProperty("LengthType").equals("cm"))lengthInCm = true;
				else lengthInCm = false;
				
				if(properties.getProperty("EnergyType").equals("kilojoules"))energyInKj = true;
				else energyInKj = false;
				
				// Example: DateType=AU or no DateType gives dayFirst true, and DateType=US gives
				// false.
				if(properties.getProperty("DateType") != null
						&& !properties.getProperty("DateType").equals("AU")) dayFirst = false;
				else dayFirst = true;
				
				isLoaded = true;
			}
			catch(Exception e){
				
				e.printStackTrace();
				
			}
		}
		
		this.loaded = isLoaded;
		// Loading the day and the steps below run even when the file was missing or failed to load;
		// load failures are ignored.
		try{ app.reloadDay();
		 }catch(Exception ex){}
		
		// Baby foods are offered only while the profile's age is under 5.
		if(app.getBodyDimensions().getAge() < 5){
			app.getFoodDatabase().setIncludeBabyFoods(true);
		}else{
			app.getFoodDatabase().setIncludeBabyFoods(false);
		}
		app.loadPreferences();
		return isLoaded;
		
	}
	/**
	 * A null name, goal or country code makes Properties.put throw NullPointerException, which
	 * saveProfile catches, so no file is written.
	 */
	private Properties buildProperties(){
		Properties properties = new Properties();
		properties.put("ProfileName", profileName);
		properties.put("Goal",  goal);
		properties.put("CountryCode", this.countryCode);
		
		if(weightInKg)properties.put("WeightType", "kg");
		else properties.put("WeightType", "pounds");
		
		if(lengthInCm)properties.put("LengthType", "cm");
		else properties.put("LengthType", "inches");
		
		if(energyInKj)properties.put("EnergyType", "kilojoules");
		else properties.put("EnergyType", "calories");
		
		if(dayFirst)properties.put("DateType", "AU");
		else properties.put("DateType", "US");
		
		return properties;
	}
	public void saveProfile(){
		// Creates a directory named after the profile; the .wmp file is written beside that
		// directory in profilesDir, not inside it.
		File dir = new File(AppPaths.profilesDir + this.getProfileName());
		dir.mkdirs();
		try{
			Properties properties = buildProperties();
			try (FileOutputStream out = new FileOutputStream(new File(AppPaths.profilesDir + this.getProfileName() + ".wmp"))) {
				properties.store(out, "");
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		
	}
	/**
	 * Moves this profile to the front of the recent list, creating the list if absent, and keeps
	 * at most five entries. A null name leaves the file untouched.
	 */
	public void addToRecent(){
		
		if(profileName != null){
			try{
				
			File f = new File(AppPaths.rplDir);
			Document doc = null;
			if(f.exists()){
				doc = XmlUtil.parseFile(f);
			}
			else{
				doc = XmlUtil.newDocumentWithRoot("RecentProfiles");
			}
			Element root = doc.getRootElement();
			List pNames = root.getChildren("ProfileName");
			Iterator p = pNames.iterator();
			
			while(p.hasNext()){
				Element profile = (Element) p.next();
				String pFile = profile.getAttributeValue("path");
					if((profileName + ".wmp").equals(pFile)){
						root.removeContent(profile);
						// The child list is live, so after a removal the scan restarts on a fresh
						// iterator, which avoids ConcurrentModificationException and still catches
						// further duplicates.
						pNames = root.getChildren("ProfileName");
						p = pNames.iterator();
					}
				
			}
			// Example: with A,B,C,D,E stored, adding F drops content index 4 (E) and gives
			// F,A,B,C,D. Re-adding C first removes it, leaving four, and gives C,A,B,D,E.
			if(pNames.size() == 5){
				root.removeContent(4);
			}
			// add
			Element newProfile = new Element("ProfileName");
			newProfile.addContent(profileName);
			newProfile.setAttribute("path", profileName + ".wmp");
			root.addContent(0, newProfile);
			
			saveDocument(f, doc);
			}
			catch(Exception e){
				e.printStackTrace(System.err);
				
			}
			
		}
		
		
	}
	/**
	 * Replaces the file with unformatted output; errors are printed and ignored.
	 */
	private void saveDocument(File f, Document doc){
		try{
		XMLOutputter xout = new XMLOutputter();
		FileWriter out = new FileWriter(f);
		xout.output(doc, out);
		out.close();
		}
		catch(Exception e){
			e.printStackTrace();
		}
		
	}
	public void setCountryCode(String cc){
		this.countryCode  = cc;
	}
	public String getCountryCode(){
		return countryCode;
	}
	public boolean profileExists(String profile){
		File f = new File(AppPaths.profilesDir + profile + ".wmp");
		return f.exists();
	}
	
}
