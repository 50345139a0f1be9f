package weightgain.core;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Copies each slider move into the dataset of the DialChartPanel that holds the slider.
 */
final class SliderListener implements ChangeListener {
	
	@Override
	public void stateChanged(ChangeEvent e) {
		// The event source must be a JSlider, or the cast fails.
		JSlider source = (JSlider) e.getSource();
		((DialChartPanel) source.getParent()).dataset.setValue(new Integer(source.getValue()));
	}
}
