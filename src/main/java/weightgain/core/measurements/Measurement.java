/*
 * Lists the tracked body measurements, each with a display label and an icon path. The ordinal is
 * the index into a record's value lists and the constant name is the XML element name. A new
 * constant therefore needs a matching element in existing files, or reading them fails.
 */
package weightgain.core.measurements;

public enum Measurement 
{
    Chest ("Chest", "/weightgain/icons/cheast1.ico"), 
    Weight ("Weight","/weightgain/icons/scales1.ico"),
    Waist ("Waist","/weightgain/icons/waist.ico"),
    LeftThigh ("Left Thigh", "/weightgain/icons/lthigh.ico"),
    RightThigh ("Right Thigh","/weightgain/icons/thigh.ico"),
    LeftCalf ("Left Calf","/weightgain/icons/lcalf.ico"),
    RightCalf ("Right Calf","/weightgain/icons/rcalf.ico"),
    LeftBicep ("Left Bicep","/weightgain/icons/lbicep.ico"),
    RightBicep ("Right Bicep","/weightgain/icons/rbicep.ico"),
    LeftForearm ("Left Forearm","/weightgain/icons/rforearm.ico"),
    RightForearm ("Right Forearm", "/weightgain/icons/forearm.ico"),
    /**
     * These two values are computed by BodyCompositionCalculator but stored like the others.
     */
    MetabolicRate("Metabolic Rate", "/weightgain/icons/metabolicRate.ico"),
    BodyFat("Body Fat","/weightgain/icons/bodyfat.ico");

    	
	    private final String label;
	    private final String iconPath;
	
	    Measurement(String label, String iconPath)
	    	{
	    		this.label = label;
	    		this.iconPath = iconPath;
	    	}
	    
	    public String getLabel()
	    	{
	    		return label;
	    	}

	    public String getIconPath()
    		{
	    		return iconPath;
    		}
}
