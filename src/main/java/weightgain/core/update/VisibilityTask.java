/*
 * Runnable for the display thread that sets the toggle's button visible or hidden.
 */
package weightgain.core.update;

class VisibilityTask implements Runnable {
	final boolean visible;
	final VisibilityToggle toggle;

	VisibilityTask(VisibilityToggle toggle, boolean visible) {
		this.toggle = toggle;
		this.visible = visible;
	}

	@Override
	public void run() {

		toggle.button.setVisible(visible);
	}
}
