package weightgain.core.food;

/**
 * An interface meant for objects that aggregate or otherwise group lower-level objects.
 */
public interface Container
{
	/**
	 * Removes a top-level child Item2 from this Container.
	 */
	void removeChild(Item2 obj, boolean regroup);
	
	/**
	 * Adds a top-level child Item2 to this Container.
	 */
	void addChild(Item2 obj, boolean regroup);

}
