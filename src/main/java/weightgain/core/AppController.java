/*
 * Central controller that builds and holds the profile, measurement, intake, food, recipe and shop
 * objects, and routes load and save requests between them and the window. The constructor loads
 * the most recent profile before starting a background update check with the custom foods and
 * recipe ids read at startup; saveAll later flags those same lists once the checker reports them
 * uploaded. The selected day lives in currentFile, where null means today, and setCurrentFile
 * saves the outgoing day before reloading. loadPreferences needs a loaded profile, and setWindow
 * must precede updateDateLabel.
 */
package weightgain.core;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.preference.PreferenceStore;

import weightgain.core.food.Food;
import weightgain.core.food.FoodDatabase;
import weightgain.core.food.recipe.RecipeStore;
import weightgain.core.intake.DailyIntake;
import weightgain.core.measurements.BodyCompositionCalculator;
import weightgain.core.measurements.BodyDimensionsModel;
import weightgain.core.profile.ProfileManager;
import weightgain.core.shop.ShopDatabase;
import weightgain.core.update.UpdateChecker;
import weightgain.core.update.VisibilityToggle;
import weightgain.core.wrapper.ProfileHolder;
import weightgain.gui.MainWindow;

/**Entry point for all data eFit data objects including measurments,
 * food data bases
 * 
 */
public class AppController {
	
	private BodyDimensionsModel bodyDimensions;
	private ProfileManager profile;
	/**
	 * Package-private so PrefChangeListener can set the meal count directly.
	 */
	DailyIntake intakeTracker;
	private ProfileHolder profileHolder;
	private UserStore userData;
	private BodyDataUpdater bodyDataUpdater;
	private FoodDatabase foodDatabase;
	private RecipeStore recipeDb;
	/**
	 * Date of the day being viewed; null makes reloadDay load today instead.
	 */
	private String currentFile = null;
	/**
	 * Stays null until loadPreferences runs; package-private so PrefChangeListener can read the
	 * meal count.
	 */
	PreferenceStore prefStore;
	private ShopDatabase shopDatabase;
	/**
	 * Snapshot taken at construction and handed to the update checker; saveAll flags exactly these
	 * entries, not foods added later.
	 */
	private List customFoods;
	private List recipeIds;
	private VisibilityToggle visibilityToggle;
	private UpdateChecker updateChecker;
	private MainWindow window;
	
	public AppController() throws Exception {

		userData = new UserStore();		
		profile = new ProfileManager(this, userData);
		bodyDimensions = new BodyDimensionsModel(userData);
		intakeTracker = new DailyIntake(this, userData);
		
		foodDatabase = new FoodDatabase();
		

		
		// Loads the recent profile first, because startUpdateCheck below reads its country code.
		initProfile();	
		
		
		
		profileHolder = new ProfileHolder(profile);
		
		bodyDataUpdater = new BodyDataUpdater(bodyDimensions, intakeTracker);
		
		recipeDb = new RecipeStore();

		
		shopDatabase = new ShopDatabase();
		
		
		visibilityToggle = new VisibilityToggle();
		
		customFoods = foodDatabase.getCustomFoods();
		recipeIds = recipeDb.listRecipeIds();
	
		startUpdateCheck(customFoods, recipeIds);
		
	}
    
	public void loadPreferences() {

		// Path is built from the loaded profile's name, so each profile keeps its own preference
		// file under the profiles folder.
		prefStore = new PreferenceStore(AppPaths.profilesDir+this.getProfile().getProfileName()+"/pref.properties");
		
		prefStore.addPropertyChangeListener(new PrefChangeListener(this));
		
		// A missing or unreadable file is ignored and leaves the store empty, in which case JFace
		// returns 0 for the meal count read below.
		try {
			prefStore.load();
		} catch (IOException e) {
			
		}
		
		try {			
			intakeTracker.setMealCount(prefStore.getInt("DailyIntake.noMeals"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	private void startUpdateCheck(List customFoods, List recipeIds) {
		updateChecker = new UpdateChecker(visibilityToggle, this, customFoods, recipeIds, profile.getCountryCode());
		updateChecker.start();
	}
	
	public void saveAll() {
		
		if(updateChecker!=null) {
			
			// Flags each uploaded custom food so the flag is written by saveCustomDatabase.
			if(updateChecker.isFoodsUploaded()) {
				Iterator it = customFoods.iterator();
				
				while(it.hasNext()) {
					foodDatabase.flagFood((Food)it.next());
				}
				
				foodDatabase.saveCustomDatabase();
						
			}
			
			if(updateChecker.isRecipesUploaded()) {
				
				Iterator it = recipeIds.iterator();
				
				while(it.hasNext()) {
					recipeDb.markTested((String)it.next());
				}
				
				recipeDb.save();
						
			}
			
			// Stops the checker only after its upload results have been recorded above.
			updateChecker.cancel();

		}
		
	}

	private void initProfile() {
			
		profile.loadFirstRecent(this);
			
		
	}
	/**
	 * Reloads the body dimensions and the intake of the selected day.
	 */
	public void reloadDay() {
		// The try statement is the whole if body and the else pairs with this if, so a null
		// currentFile loads today instead.
		if(currentFile!= null)
		try {
			// If loading the dimensions throws, the intake for that date is not reloaded either.
			bodyDimensions.loadDimensions(profile.getProfileName(), currentFile);
			intakeTracker.loadSelectedDate();
		} catch (Exception e) {
			e.printStackTrace();
		} else
			try {
				bodyDimensions.loadToday(profile.getProfileName());
				intakeTracker.loadToday();
			} catch (Exception e) {

				e.printStackTrace();
			}
	}
	
	public void saveDay(String date) {
		bodyDataUpdater.saveBoth(bodyDimensions.getCalculator(), intakeTracker.getSelection(), date, profile.getProfileName());
	}

	public void saveCurrent() {
		// Same as saveDay but writes under the currently selected date.
		bodyDataUpdater.saveBoth(bodyDimensions.getCalculator(), intakeTracker.getSelection(), currentFile, profile.getProfileName());
	}
	
	public void writeFiles() {
		bodyDataUpdater.saveFromSettings(profile, bodyDimensions.getCalculator(), intakeTracker.getSelection(), currentFile);
	}
	
	public void saveIntake() {
		
		bodyDataUpdater.saveIntake(intakeTracker.getSelection(), currentFile, profile.getProfileName());
		
	}

	public void close() {
		
		// Records the profile in the recent list before saving; saveOnExit skips this step.
		profile.addToRecent();
		
		saveAll();
	}

	public void saveOnExit() {
		
		saveAll();

	}
	
	
	public FoodDatabase getFoodDatabase() {
		return foodDatabase;
	}
	
	public RecipeStore getRecipeDb() {
		return recipeDb;
	}
	
	public BodyDimensionsModel getBodyDimensions() {
		return bodyDimensions;
	}

	public ProfileManager getProfile() {
		return profile;
	}


	
	public DailyIntake getIntakeTracker() {
		return intakeTracker;
	}

	public String getCurrentFile() {
		return currentFile;
	}

	public void setCurrentFile(String currentFile) {
		// Saves the outgoing day before the field changes; in the other order the old day's data
		// would be written under the new date. Nothing is saved on the first selection, while the
		// field is still null.
		if(this.currentFile!=null) saveDay(this.currentFile);
		
		this.currentFile = currentFile;
		reloadDay();
	}
	
	 public VisibilityToggle getVisibilityToggle() {
		return visibilityToggle;
	}
	 
	 public ShopDatabase getShopDatabase() {
		 return shopDatabase;
	 }

	public UserStore getUserData() {
		return userData;
	}

	public void loadProfile(ProfileManager profile, BodyCompositionCalculator profileMBodyComposition) {
		
		// Copies into the existing instance rather than replacing it, so objects built with this
		// profile, such as the ProfileHolder, keep seeing the current values.
		this.profile.copyFrom(profile);
		this.profile.saveProfile();
		bodyDataUpdater.saveBodyDimensions(this.profile.getProfileName(), profileMBodyComposition);
		
	}

	public PreferenceStore getPrefStore() {
		return prefStore;
	}

	public void setWindow(MainWindow window) {
		this.window = window;
	}

	public void updateDateLabel() {
		window.updateDateLabel();
	}
	
}
