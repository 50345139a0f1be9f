package weightgain.core.food;

import java.util.Objects;

/**
 * Sets and gets details a food's information. Sets and gets individual details
 * of a food and its nutritional values
 * 
 * 
 * 
 */
public class Food implements FoodEntry {
	private Object payload;
	private String name = null;
	private String label = null;
	private String note = null;

	private Serving serving = null;
	private Nutrition nutrients = null;
	private String group = null;

	/**
	 * Serving and nutrients start non-null, so the getters, clone() and matches() only fail if a
	 * setter later passes null.
	 */
	public Food() {
		serving = new Serving();
		nutrients = new Nutrition();
	}

	@Override
	public Object getData() {
		return payload;
	}

	@Override
	public void setData(Object payload) {
		this.payload = payload;
	}

	/**
	 * Sets the given name as the food's name
	 * 
	 * @param theName
	 *            the given name
	 */
	public void setName(String theName) {
		name = theName;
	}

	/**
	 * Sets the given label as the food's label
	 * 
	 * @param theLabel
	 *            the given label
	 */
	public void setLabel(String theLabel) {
		label = theLabel;
	}

	/**
	 * Returns the name associated with the food
	 * 
	 * @return the name associated with the food
	 */
	public String getName() {
		return name;
	}

	/**
	 * Returns the label associated with the food
	 * 
	 * @return the label associated with the food
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * Sets the given group as the food's group
	 * 
	 * @param theGroup
	 *            the given group
	 */
	public void setGroup(String theGroup) {
		group = theGroup;
	}

	/**
	 * Returns the group associated with the food
	 * 
	 * @return the group associated with the food
	 */
	public String getGroup() {
		return group;
	}

	public void setNutrients(Nutrition nutrients) {
		this.nutrients = nutrients;
	}

	public Nutrition getNutrients() {
		return nutrients;
	}

	public Serving getServing() {
		return serving;
	}

	/**
	 * Delegates to the current serving; it changes if setServing() replaces it.
	 */
	public Double getServingSize() {
		return serving.getServSize();
	}

	public void setServing(Serving s) {
		this.serving = s;
	}

	/**
	 * Return the number of grams of protein in a single serving
	 * returns the amount of protein in a given serving
	 * @return number of grams of protein as a String
	 */
	public String getProtein() {
		return Double.toString(serving.gramsFor(nutrients.getAmount(Nutrient.PROTEIN)));
	}

	/**
	 * Return the number of grams of total fat in a single serving
	 * returns the amount of fat in a given serving
	 * @return number of grams of fat as a String
	 */
	public String getTotalFat() {
		return Double.toString(serving.gramsFor(nutrients.getAmount(Nutrient.TOTAL_FAT)));
	}

	/**
	 * Return the number of grams of carbohydrates in a single serving
	 * returns the amount of carbs in a given serving
	 * @return number of grams of carbohydrates as a String
	 */
	public String getCarbohydrates() {
		return Double.toString(serving.gramsFor(nutrients.getAmount(Nutrient.CARBOHYDRATE)));
	}

	/**
	 * Return the calories in a single serving
	 * returns the number of calories in a given serving
	 * @return number of calories as a String
	 */
	public String getEnergy() {
		return Double.toString(serving.gramsFor(nutrients.getAmount(Nutrient.ENERGY)));
	}

	/**
	 * Returns a clone of a food
	 * 
	 */
	@Override
	public Food clone() {
		Food result = new Food();
		result.setName(this.name);
		result.setLabel(this.label);
		result.setServing(this.serving.clone());
		result.setNutrients(this.nutrients.clone());
		result.setGroup(this.group);
		result.setNote(this.note);
		return result;
	}

	@Override
	public boolean matches(FoodEntry other) {
		if(other instanceof Food) {
			Food that = (Food) other;
			if(Objects.equals(this.group, that.getGroup()) && this.serving.equalsServing( that.getServing() )) {
				return true;
			}
		}
		return false;
	}

	@Override
	public String getTypeName() {
		return "food";
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getNote() {
		return this.note;
	}

	@Override
	public FoodEntry copy() {
		return clone();
	}
}
