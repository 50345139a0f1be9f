package weightgain.core.callback;

/**
 * Saves the changed ItemHolder into the profile folder under the yyyyMMdd date.
 */
public interface SaveListener {
	public void notifyChanged(ItemHolder item, String userFolder, String date);
}
