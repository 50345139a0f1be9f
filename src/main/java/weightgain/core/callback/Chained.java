/*
 * Declares one method that returns another Chained, so implementations can link into a sequence.
 */
package weightgain.core.callback;

public interface Chained {
	public Chained next();
}
