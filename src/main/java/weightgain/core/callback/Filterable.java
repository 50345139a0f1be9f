/*
 * Declares a test on an ItemHolder and access to a current Chained.
 */
package weightgain.core.callback;

public interface Filterable {
	public boolean matches(ItemHolder itemholder);
	public Chained getCurrent();
}
