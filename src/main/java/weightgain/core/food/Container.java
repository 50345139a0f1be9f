package weightgain.core.food;

/**
 * An interface meant for objects that aggregate or otherwise group lower-level objects.
 */
public interface Container
{
	/**
	 * Removes a top-level child FoodEntry from this Container.
	 */
	void removeChild(FoodEntry obj, boolean regroup);
	
	/**
	 * Adds a top-level child FoodEntry to this Container.
	 */
	void addChild(FoodEntry obj, boolean regroup);

}
