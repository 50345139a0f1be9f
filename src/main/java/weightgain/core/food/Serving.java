/*
 * Describes how much of a food is eaten: a count of servings (servSize) of one selected Measure.
 * It also keeps a list of Measures to choose from. gramsFor uses the count and the selected
 * measure's weight to scale a per-gram nutrient amount up to this serving.
 */
package weightgain.core.food;

import java.util.ArrayList;
import java.util.Iterator;

public class Serving
{
	private ArrayList measures;
	
	private double servSize;
	
	private Measure measure;
	
	public Serving()
	{
		measures = new ArrayList();
	}
	
	public Serving(ArrayList measures)
	{
		this.measures = measures;
	}
	
	public ArrayList<Measure> getMeasures()
	{
		return measures;
	}
	
	public void addMeasure(Measure measure)
	{
		measures.add(measure);
	}
	
	public void removeMeasure(Measure measure)
	{
		measures.remove(measure);
	}
	
	/**
	 * Multiplies the argument by servSize and the selected measure's grams, so getMeasure() must
	 * not be null. For 0.2 g protein per gram, 2 servings of a 30 g measure give 0.2 × 2 × 30 =
	 * 12.
	 */
	public double gramsFor(double grams)
	{
		double totalGrams = 0;
		
		return grams * (getServSize() * getMeasure().getGrams());
	}

	public double getServSize() {
		return servSize;
	}

	/**
	 * Takes a string so XML attribute values can be passed in directly. It throws
	 * NumberFormatException on non-numeric text.
	 */
	public void setServSize(String serving) {
		this.servSize = Double.valueOf(serving);
	}

	public Measure getMeasure() {
		return measure;
	}

	public void setMeasure(Measure measure) {
		this.measure = measure;
	}
	
	/**
	 * Compares only the serving count and the selected measure, not the list of available
	 * measures.
	 */
	public boolean equalsServing(Serving other)
	{
		if(servSize == other.getServSize() && measure.equalsMeasure(other.getMeasure()))
		{
			return true;
		} else {
			return false;
		}
	}
	
	public Serving clone() {
		Serving s = new Serving();
		Measure m;
		
		for(Iterator it = measures.iterator(); it.hasNext();)
		{
			m = (Measure) it.next();
			s.addMeasure(m.clone());
		}
		
		s.setServSize(Double.toString(servSize));
		// The selected Measure is passed along as is, so the copy and the original refer to the
		// same Measure object. The list entries, by contrast, are cloned.
		s.setMeasure(measure);
		
		return s;
	}
}
