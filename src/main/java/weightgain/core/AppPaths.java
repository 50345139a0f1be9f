/*
 * Computes the per-user data folder for the running operating system and builds each data file
 * path from it as a static constant. Every constant calls resolveDataDir again, so the
 * environment, the OS name and the installType file are read once per constant when the class
 * loads.
 */
package weightgain.core;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

public class AppPaths {
/**
 * Global path related settings
 */
	public static final String rplDir = resolveDataDir()+"rpl";
	public static final String profilesDir = resolveDataDir()+"Profiles/";
	public static final String measurementsFile = resolveDataDir()+"measurements.xml";
	public static final String foodGroupsFile = resolveDataDir()+"FoodGroups.xml";
	public static final String fDbFile = resolveDataDir()+"f_db.xml";
	public static final String customDbFile = resolveDataDir()+"custom_db.xml";
	public static final String recipeDbFile = resolveDataDir()+"recipe_db.xml";
	public static final String recipesDir = resolveDataDir()+"Recipes/";
	public static final String settingsFile = resolveDataDir()+"settings.ini";
	public static final String servFile = resolveDataDir()+"serv.ini";
	public static final String logFile = resolveDataDir()+"log.txt";	
	public static final String userGuideFile = resolveDataDir()+"eFitUserGuide.pdf";
	public static final String osDbFile = resolveDataDir()+"osDb.xml";
	public static final String ocDbFile = resolveDataDir()+"ocDb.xml";

	
	private static String resolveDataDir() {
		
		String dataDir;


		// Kept only on systems that match none of the branches below; the Windows branch reads it
		// again.
		dataDir = System.getenv("APPDATA");
		String osName = System.getProperty("os.name").toLowerCase();
		
		if(osName.contains("windows")) {
			
			dataDir = System.getenv("APPDATA");
			if (dataDir == null) dataDir = System.getProperty("user.home", ".");
			
		} else if(osName.contains("mac")) {
			
			dataDir = System.getProperty("user.home", ".") + "/Library/Application Support";
			
		} else if(osName.contains("linux")) {
		
			dataDir = System.getProperty("user.home", ".") + "/.ExampleVendor";
		
		}
		
		Properties prop = new Properties();
		// Relative path, so installType is looked up in the working directory; a missing or
		// unreadable file leaves prop empty and the folder unchanged.
		try (FileInputStream in = new FileInputStream ("installType")) {
			prop.load(in);
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
		
		// The result ends in a slash, so the constants append bare file and folder names.
		dataDir += "/ExampleVendor.example/";
		
		// A USB install overrides everything above with the working directory, so profilesDir
		// becomes "./Profiles/".
		if(prop.getProperty("installtype")!=null&&prop.getProperty("installtype").equals("usb")) dataDir = "./";
		
		return dataDir; 
	}
	
}
