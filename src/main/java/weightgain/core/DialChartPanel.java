/*
 * Swing panel showing a JFreeChart dial whose needle follows a slider. One DefaultValueDataset
 * feeds both the dial's pointer and its value readout; stateChanged copies each slider move into
 * it, and the chart redraws from that dataset. createDialChart builds a generic dial, which the
 * constructor then extends with three colour bands, a gradient background and a yellow pointer in
 * place of the default pin.
 */
package weightgain.core;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Point;

import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.dial.DialBackground;
import org.jfree.chart.plot.dial.DialCap;
import org.jfree.chart.plot.dial.DialPlot;
import org.jfree.chart.plot.dial.DialPointer.Pin;
import org.jfree.chart.plot.dial.DialPointer.Pointer;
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
 * Creates a dial chart.
 *
 */
class DialChartPanel extends JPanel implements ChangeListener {

    /** The slider. */
    JSlider slider;

    /** A data set that can be linked to various display elements. */
    DefaultValueDataset dataset = new DefaultValueDataset(10.0);
    /**
     * Creates a chart.
     *
     * @param title         the chart title.
     * @param plotTitle     the plot title.
     * @param dataset       the dataset.
     * @param minValue      the minimum value for the dial.
     * @param maxValue      the maximum value for the dial.
     * @param increment     the increment for the axis.
     * @param minorTickCount the number of minor ticks between each major tick.
     *
     * @return A chart.
     */
    

    
    public static JFreeChart createDialChart(String title, String plotTitle,
            ValueDataset dataset, double minValue, double maxValue,
            double increment, int minorTickCount) {

        DialPlot plot = new DialPlot();
        plot.setDataset(dataset);
        plot.setDialFrame(new StandardDialFrame());
        plot.setBackground(new DialBackground());

        DialTextAnnotation annotation1 = new DialTextAnnotation(plotTitle);
        annotation1.setFont(new Font("Dialog", Font.BOLD, 14));
        annotation1.setRadius(0.7);
        plot.addLayer(annotation1);

        // Readout of dataset 0, the one set on the plot above.
        plot.addLayer(new DialValueIndicator(0));

        // Sweeps 300 degrees from a start angle of -120; the tick increment and minor count given
        // here are replaced by the arguments on the next two lines.
        StandardDialScale scale1 = new StandardDialScale(minValue,
                maxValue, -120, -300, 10.0, 4); // -120,-300
        scale1.setMajorTickIncrement(increment);
        scale1.setMinorTickCount(minorTickCount);
        scale1.setTickRadius(0.88);
        scale1.setTickLabelOffset(0.15);
        scale1.setTickLabelFont(new Font("Dialog", Font.PLAIN, 14));
        plot.addScale(0, scale1);
        
        // Default pointer; the constructor removes it at index 0 and adds its own.
        plot.addPointer(new Pin());
        
        plot.setCap(new DialCap());

        return new JFreeChart(title, plot);

    }

    /**
     * Method to handle changes to the slider.
     *
     * @param event  the event.
     */
    public void stateChanged(ChangeEvent event) {
        // The slider holds integers only, so the dial always shows whole values.
        this.dataset.setValue(new Integer(this.slider.getValue()));
    }


    public DialChartPanel() {
        super(new BorderLayout());
        
        // Dial range -40 to 60 matches the slider bounds set below.
        JFreeChart chart = createDialChart(
                "Dial Demo 1",
                "Temperature",
                this.dataset, -40.0, 60.0, 10.0, 4);
        
        DialPlot plot = (DialPlot) chart.getPlot();
        
        // Bands cover the whole scale without overlap, green -40 to 10, orange 10 to 40 and red 40
        // to 60, each drawn on the same thin ring between radii 0.52 and 0.55.
        StandardDialRange range1 = new StandardDialRange(40.0, 60D, Color.red);
        range1.setInnerRadius(0.52);
        range1.setOuterRadius(0.55);
        
        plot.addLayer(range1);

        StandardDialRange range2 = new StandardDialRange(10.0, 40.0, Color.orange);
        range2.setInnerRadius(0.52);
        range2.setOuterRadius(0.55);
        plot.addLayer(range2);
            
        StandardDialRange range3 = new StandardDialRange(-40D, 10.0, Color.green);
        range3.setInnerRadius(0.52);
        range3.setOuterRadius(0.55);
        plot.addLayer(range3);

        GradientPaint gp = new GradientPaint(new Point(),
                new Color(255, 255, 255), new Point(),
                new Color(170, 170, 220));
        // Replaces the plain background set in createDialChart.
        DialBackground db = new DialBackground(gp);
        db.setGradientPaintTransformer(
        new StandardGradientPaintTransformer(
        GradientPaintTransformType.VERTICAL));
        plot.setBackground(db);
        
        plot.removePointer(0);
            
        Pointer p = new Pointer();
        p.setFillPaint(Color.YELLOW );
        plot.addPointer(p);
        
        final ChartPanel chartPanel = new ChartPanel(chart);
        chartPanel.setPreferredSize(new Dimension(400, 400));

        // JSlider(min, max) starts at the midpoint, (-40 + 60) / 2 = 10, which matches the
        // dataset's initial 10.0, so needle and slider agree before any move.
        this.slider = new JSlider(-40, 60);
        this.slider.setMajorTickSpacing(10);
        this.slider.setPaintLabels(true);
        // Registered after the chart exists, so the first event finds the dataset already linked
        // to the plot.
        this.slider.addChangeListener(this);

        add(chartPanel);
        add(this.slider, BorderLayout.SOUTH);
    }

}
