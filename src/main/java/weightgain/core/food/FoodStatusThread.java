/*
 * Runs on its own thread to set status="d" on a food's group element in one of two XML databases
 * held by a FoodDatabase, then writes that database to disk. It looks the group up through
 * usdaPilot and usdaNav first. Only when that lookup returns -1 does it use the custom pair and
 * save to AppPaths.customDbFile instead of AppPaths.fDbFile.
 */
package weightgain.core.food;

import java.io.File;

import weightgain.core.AppPaths;
import weightgain.core.util.XmlIndex;

public class FoodStatusThread extends Thread
{
	Food food;
	final FoodDatabase database;
	
	FoodStatusThread(FoodDatabase database, Food food)
	{
		super();
		this.database = database;
		this.food = food;
	}
	
    public void run()
    {
    	int index;
    	
    	// The XPath is "//" plus the group name, so the group string must be a valid element name
    	// in the database.
    	index = XmlIndex.selectIndex(database.usdaPilot, database.usdaNav, "//" + food.getGroup());

    	if(index == -1)
		{
    		index = XmlIndex.selectIndex(database.customPilot, database.customNav, "//" + food.getGroup());
    		XmlIndex.updateAttribute("status", "d", database.customNav, database.customModifier);
    		database.saveDocument(database.customModifier, new File(AppPaths.customDbFile));
		} else {
			XmlIndex.updateAttribute("status", "d", database.usdaNav, database.usdaModifier);
    		database.saveDocument(database.usdaModifier, new File(AppPaths.fDbFile));
		}
    }
}
