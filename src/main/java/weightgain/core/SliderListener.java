package weightgain.core;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Copies each slider move into the shared meter on MeterChartDemo2.
 */
final class SliderListener implements ChangeListener {
	
	@Override
	public void stateChanged(ChangeEvent e) {
		// The event source must be a JSlider, or the cast fails.
		JSlider source = (JSlider) e.getSource();
		MeterChartDemo2.meter.setValue(new Integer(source.getValue()));
	}
}
