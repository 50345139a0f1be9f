/*
 * Declares access to a held Chained item and a way to accept a Chained handler.
 */
package weightgain.core.callback;

public interface ItemHolder {
	public Chained getItem();

	public void accept(Chained handler);
}
