package weightgain.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.JSlider;

import org.junit.Test;

/**
 * Job 29: the dial demos' panels, and the slider that moves the needle.
 */
public class DialDemoTest {

	@Test
	public void theSliderMovesTheDial() {
		DialChartPanel panel = (DialChartPanel) DialDemo1.createContentPanel();
		panel.slider.setValue(42);
		assertEquals(42, panel.dataset.getValue().intValue());

		// the spare slider listener moves the dial of the panel that holds the slider
		panel.slider.addChangeListener(new SliderListener());
		panel.slider.removeChangeListener(panel);
		panel.slider.setValue(-5);
		assertEquals(-5, panel.dataset.getValue().intValue());
	}

	@Test
	public void everyDemoShowsADial() {
		assertTrue(DialDemo2.createContentPanel() instanceof DialChartPanel);
		assertTrue(DialDemo4.createContentPanel() instanceof DialChartPanel);
		assertTrue(DialDemo5.createContentPanel() instanceof DialChartPanel);
	}
}
