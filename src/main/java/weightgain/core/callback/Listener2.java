package weightgain.core.callback;

/**
 * Callback that receives the changed ItemHolder together with two strings.
 */
public interface Listener2 {
	public void notifyChanged(ItemHolder ih, String s1, String s2);
}
