/*
 * Holds one household unit for a food: a text description, its weight in grams and a unit
 * modifier. It is built either empty or from three numeric strings, as read from XML attributes.
 */
package weightgain.core.food;

public class Measure
{
	private double grams;
	private double unitMod;
	private String description;
			
	public Measure() {
		
	}
	
	/**
	 * Both numbers are parsed with Double.valueOf, so a non-numeric string throws
	 * NumberFormatException and null throws NullPointerException.
	 */
	public Measure(String unitMod, String description, String grams)
	{
		this.unitMod = Double.valueOf(unitMod);
		this.description = description;
		this.grams = Double.valueOf(grams);
	}
	
	public double getGrams() {
		return grams;
	}
	public void setGrams(double grams) {
		this.grams = grams;
	}
	public double getUnitMod() {
		return unitMod;
	}
	public void setUnitMod(double unitMod) {
		this.unitMod = unitMod;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	
	/**
	 * Doubles are compared with ==, so 30.0 and 30.000001 count as different. The description must
	 * be non-null on this side.
	 */
	public boolean equalsMeasure(Measure other)
	{
		if(grams == other.getGrams() && unitMod == other.getUnitMod() && description.equals(other.getDescription()))
		{
			return true;
		} else {
			return false;
		}
	}
	
	public Measure clone()
	{
		// Goes through Double.toString and back, which reproduces the same double values.
		return new Measure(Double.toString(unitMod), description, Double.toString(grams));
	}
}
