package weightgain.core.food;

/**
 *	Named food.
 *  Holds a food and its name.
 * 
 */
public class NamedFood {
	private String name;
	private Food food;

	/**
	 * Stores the given Food reference itself, not a copy.
	 */
	public NamedFood( String name, Food food ) {
		this.name = name;
		this.food = food;
	}

	public String getName() { return name; }

	public Food getFood() { return food; }
}
