package weightgain.core.food;

public class Nutrition
{

	private String[] nutrients;
	private double perGrams;
	
	/**
	 * The result is in Nutrient.values() order, so it lines up with getNutrientNames and the CSV
	 * columns.
	 */
	public static String[] getUnits() {
		int i = 0;
		String[] strings = new String[Nutrient.values().length];
		
		for( Nutrient j:Nutrient.values() ) {
			strings[i] = j.getUnit();
			i++;
		}
		
		return strings;
	}
	
	public static String[] getNutrientNames() {
		int i = 0;
		String[] strings = new String[Nutrient.values().length];
		
		for( Nutrient j:Nutrient.values() ) {
			strings[i] = j.getName();
			i++;
		}
		
		return strings;
	}
	
	/**
	 * Constructor.  Takes as input comma-delimited text to parse.
	 * 
	 * @param data The string to parse as a nutrition
	 * @param setPerGrams  The weight in grams the nutrition info refers to; 100 if null.
	 */
	public Nutrition(final String data, final String setPerGrams)
	{
		// Array positions are the Nutrient indices, so the text must list values in enum order.
		nutrients = data.split(",");
		if ( setPerGrams == null ) {
			perGrams = 100;
		} else {
			perGrams = Double.valueOf(setPerGrams);
		}
	}

	/**
	 * Constructor
	 */
	public Nutrition()
	{
		
	}

	public void setNutrients(String[] input)
	{
		nutrients = input;
	}
	
	public String toCsv()
	{
		StringBuffer stringBuffer = new StringBuffer();
		
		for(String s : nutrients)
		{
			// Every value gets a trailing comma: {"1","2"} gives "1,2,". String.split drops that
			// trailing empty field when the text is parsed back.
			stringBuffer.append(s + ",");
		}
		
		return stringBuffer.toString();
	}
	
	public String[] getNutrients() {
		return nutrients;
	}
	

	public String getPerGrams() {
		return Double.toString(perGrams);
	}
	

	public void setPerGrams(String perGrams) {
		this.perGrams = Double.valueOf(perGrams);
	}
	
	/**
	 * Retrieves the amount of a particular nutrient per gram of the food,
	 * dividing the stored nutrient value by perGrams.
	 */
	public double getAmount(Nutrient n)
	{
		// For example, a stored protein of 20 with perGrams 100 gives 0.2 g of protein per gram of
		// food.
		return	Double.valueOf(nutrients[(n.getIndex())]) 
				/ perGrams;
	}	
	
	public Nutrition clone() {
		Nutrition n;
		
		n = new Nutrition();
		n.setNutrients(nutrients.clone());
		n.setPerGrams(Double.toString(perGrams));
		
		return n;
	}
}
