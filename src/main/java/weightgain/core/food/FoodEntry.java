package weightgain.core.food;

/**
 * An interface used for representing various types of elements of the Intake Tab.
 * Recipes, Meals, Search Results, and Foods all implement it.
 */
public interface FoodEntry
{
	/** Retrieves a String representing the type of the object.
	 */
	String getTypeName();
	
	/**
	 * Retrieves data stored with this object.
	 */
	Object getData();
	
	/**
	 * Associates data with this object.
	 */
	void setData(Object data);
	
	/**
	 * Creates a clone of this object.
	 */
	FoodEntry copy();
	
	/**
	 * Compares this object with another and returns true if they are equivalent.
	 */
	boolean matches(FoodEntry obj);
}
