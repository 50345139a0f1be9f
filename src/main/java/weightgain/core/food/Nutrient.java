/*
 * Lists the nutrients the program tracks, each with a display name, a fixed position and a unit.
 * The position selects a column in a Nutrition's comma-separated values: Nutrition.getAmount reads
 * nutrients[getIndex()]. Nutrition.getUnits and getNutrientNames build their arrays in declaration
 * order.
 */
package weightgain.core.food;

public enum Nutrient {
 
	/**
	 * Indexes run 0 to 39 in declaration order. Stored nutrient strings must list values in this
	 * same column order, and reordering or inserting constants changes which column each one
	 * reads. ENERGY (index 9, kj) and ENERGY_KCAL (index 3, cal) are separate columns; the energy
	 * getters on Recipe and IntakeTotals use ENERGY.
	 */
	PROTEIN("Protein", 0, "g"),
	TOTAL_FAT("Total Fat", 1, "g"),
	CARBOHYDRATE("Carbohydrate, by difference", 2, "g"),
	ENERGY_KCAL("Energy kcal", 3, "cal"),
	GLUCOSE("Glucose", 4, "g"),
	ALCOHOL("Alcohol", 5, "g"),
	WATER("Water", 6, "g"),
	ADJ_PROTEIN("Adjusted Protein", 7, "g"),
	CAFFEINE("Caffeine", 8, "mg"),
	ENERGY("Energy", 9, "kj"),
	TOTAL_SUGAR("Sugars, total", 10, "g"),
	TOTAL_FIBER("Fiber, total dietary", 11, "g"),
	CALCIUM("Calcium", 12, "mg"),
	IRON("Iron", 13, "mg"),
	MAGNESIUM("Magnesium", 14, "mg"),
	PHOSPHORUS("Phosphorus", 15, "mg"),
	POTASSIUM("Potassium", 16, "mg"),
	SODIUM("Sodium", 17, "mg"),
	ZINC("Zinc", 18, "mg"),
	COPPER("Copper", 19, "mg"),
	MANGANESE("Manganese", 20, "mg"),
	VITAMIN_A("Vitamin A", 21, "IU"),
	VITAMIN_E("Vitamin E", 22, "mg"),
	VITAMIN_D("Vitamin D", 23, "IU"),
	VITAMIN_C("Vitamin C", 24, "mg"),
	VITAMIN_B("Thiamin (Vitamin B)", 25, "mg"),
	RIBOFLAVIN("Riboflavin", 26, "mg"),
	NIACIN("Niacin", 27, "mg"),
	PANTOTHENIC_ACID("Pantothenic acid", 28, "mg"),
	VITAMIN_B_6("Vitamin B-6", 29, "mg"),
	TOTAL_FOLATE("Folate, total", 30, "mcg"),
	VITAMIN_B_12("Vitamin B-12", 31, "mcg"),
	VITAMIN_K("Vitamin K (phylloquinone)", 32, "mcg"),
	FOLIC_ACID("Folic acid", 33, "mcg"),
	VITAMIN_E_ADDED("Vitamin E, added", 34, "mg"),
	VITAMIN_B_12_ADDED("Vitamin B-12, added", 35, "mcg"),
	TOTAL_FAT_TRANS("Fatty acids, total trans", 36, "g"),
	TOTAL_FAT_SATURATED("Fatty acids, total saturated", 37, "g"),
	TOTAL_FAT_MONO("Fatty acids, total monounsaturated", 38, "g"),
	TOTAL_FAT_POLY("Fatty acids, total polyunsaturated", 39, "g");
	

	
	private final String name;
	private final int index;
	private final String unit;
	
	private Nutrient(String n, int i, String u) {
		name = n;
		index = i;
		unit = u;
	}

	/**
	 * @return the name of the nutrient
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the index
	 */
	public int getIndex() {
		return index;
	}

	/**
	 * @return the unit
	 */
	public String getUnit() {
		return unit;
	}
}
