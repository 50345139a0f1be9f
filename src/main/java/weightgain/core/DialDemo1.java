package weightgain.core;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * This class demonstrates how to create a simple dial chart.
 *
 */
public class DialDemo1 extends JFrame {

    /**
     * Builds the frame around DialChartPanel. EXIT_ON_CLOSE ends the whole JVM when this window
     * closes.
     */
    public DialDemo1(String title) {
        super(title);
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setContentPane(createContentPanel());
    }

 
    /**
     * Creates a panel for the demo.
     *
     * @return A panel.
     */
    public static JPanel createContentPanel() {
        return new DialChartPanel();
    }
    
    public static void main(String[] args) {
        // Prints the JVM data model ("32" or "64"), the same property Main checks against the
        // installed build.
        System.out.println("System arch: "+System.getProperty("sun.arch.data.model"));

        DialDemo1 demo = new DialDemo1("JFreeChart - Demo Dial 1");
        demo.pack();
        demo.setVisible(true);
    }

}
