/*
 * Builds a Swing panel holding a JFreeChart dial titled "Intake Target" that draws the value of
 * its own DefaultValueDataset. The constructor first calls createChart, which assembles the plot:
 * frame, units annotation, value readout, scale, pin needle and cap. It then adds three coloured
 * bands, replaces the background with a vertical gradient, and swaps the pin for a yellow pointer.
 * Finally it wraps the chart in a ChartPanel. stateChanged has an empty body.
 */
package weightgain.gui.food;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Point;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.dial.DialBackground;
import org.jfree.chart.plot.dial.DialCap;
import org.jfree.chart.plot.dial.DialPlot;
import org.jfree.chart.plot.dial.DialPointer;
import org.jfree.chart.plot.dial.DialTextAnnotation;
import org.jfree.chart.plot.dial.DialValueIndicator;
import org.jfree.chart.plot.dial.StandardDialFrame;
import org.jfree.chart.plot.dial.StandardDialRange;
import org.jfree.chart.plot.dial.StandardDialScale;
import org.jfree.data.general.DefaultValueDataset;
import org.jfree.data.general.ValueDataset;
import org.jfree.ui.GradientPaintTransformType;
import org.jfree.ui.StandardGradientPaintTransformer;

/**
 * A panel showing a dial chart.
 * 
 */
public class DialChartPanel extends JPanel implements ChangeListener {
	/**
	 * Package-visible value drawn by the dial; it starts at 10.0, the boundary between the green
	 * and orange bands.
	 */
	DefaultValueDataset dataset = new DefaultValueDataset(10.0);

	/**
	 * Set by createChart, so it refers to the units annotation of the most recently built chart.
	 */
	private DialTextAnnotation annotation;

	/**
	 * Creates a new dial chart for the given dataset and scale.
	 */
	public JFreeChart createChart(String description, String units,
			ValueDataset dataset, double lowerBounds, double upperBounds,
			double majorTick, int minorTick) {

		DialPlot plot = new DialPlot();
		plot.setDataset(dataset);
		plot.setDialFrame(new StandardDialFrame());
		plot.setBackground(new DialBackground());
		this.annotation = new DialTextAnnotation(units);
		this.annotation.setFont(new Font("Dialog", Font.BOLD, 14));
		this.annotation.setRadius(0.7);
		plot.addLayer(annotation);
		// Numeric readout of the value in dataset index 0.
		DialValueIndicator dvi = new DialValueIndicator(0);
		plot.addLayer(dvi);
		// The scale runs from lowerBounds to upperBounds, starting at -120 degrees with an extent
		// of -300 degrees. The 10 and 4 passed here are overridden by majorTick and minorTick on
		// the next two lines.
		StandardDialScale scale = new StandardDialScale(lowerBounds,
				upperBounds, -120, -300, 10, 4);
		scale.setMajorTickIncrement(majorTick);
		scale.setMinorTickCount(minorTick);
		scale.setTickRadius(0.88);
		scale.setTickLabelOffset(0.15);
		scale.setTickLabelFont(new Font("Dialog", Font.PLAIN, 14));
		plot.addScale(0, scale);

		// Gives createChart a complete chart on its own; the constructor later removes this pin as
		// pointer 0.
		DialPointer needle = new DialPointer.Pin();
		plot.addPointer(needle);

		DialCap cap = new DialCap();
		plot.setCap(cap);

		JFreeChart chart = new JFreeChart(description, plot);
		return chart;
	}

	@Override
	public void stateChanged(ChangeEvent event) {

	}

	/**
	 * Creates the panel.
	 * 
	 * @param units
	 *            the label shown on the dial
	 */
	public DialChartPanel(String units) {
		super(new BorderLayout());
		// Scale from -40 to 60 with a major tick every 10 and 4 minor ticks between them.
		JFreeChart chart = createChart("Intake Target", units, dataset, -40,
				60, 10, 4);
		chart.setBackgroundPaint(Color.WHITE);

		// set some custom colors for the dial...
		DialPlot plot = (DialPlot) chart.getPlot();
		// The three bands share radii 0.52–0.55 and cover the whole scale without gaps: red from
		// 40 to 60, orange from 10 to 40, green from -40 to 10.
		StandardDialRange range = new StandardDialRange(40.0, 60.0, Color.red);
		range.setInnerRadius(0.52);
		range.setOuterRadius(0.55);
		plot.addLayer(range);

		range = new StandardDialRange(10.0, 40.0, Color.orange);
		range.setInnerRadius(0.52);
		range.setOuterRadius(0.55);
		plot.addLayer(range);

		range = new StandardDialRange(-40.0, 10.0, Color.green);
		range.setInnerRadius(0.52);
		range.setOuterRadius(0.55);
		plot.addLayer(range);

		// Both gradient points sit at the origin; the vertical transformer set below fits the
		// white-to-pale-blue gradient to the dial's bounds.
		GradientPaint gp = new GradientPaint(new Point(), new Color(255, 255,
				255), new Point(), new Color(170, 170, 220));
		DialBackground db = new DialBackground(gp);
		db
				.setGradientPaintTransformer(new StandardGradientPaintTransformer(
						GradientPaintTransformType.VERTICAL));
		plot.setBackground(db);

		// Index 0 is the pin added in createChart; removing it before adding the yellow pointer
		// leaves a single needle.
		plot.removePointer(0);
		DialPointer.Pointer p = new DialPointer.Pointer();
		p.setFillPaint(Color.yellow);
		plot.addPointer(p);

		// Added without a constraint, so the BorderLayout puts it in the centre, with a 400x400
		// preferred size.
		ChartPanel panel = new ChartPanel(chart);
		panel.setPreferredSize(new Dimension(400, 400));
		this.add(panel);
	}
}
