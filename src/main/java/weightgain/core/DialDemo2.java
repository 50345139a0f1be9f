/*
 * Standalone window that shows the slider-driven dial panel and exits the JVM when closed; main
 * packs the frame to the panel's preferred size and shows it.
 */
package weightgain.core;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class DialDemo2 extends JFrame {

    public DialDemo2(String title) {

        super(title);
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setContentPane(createContentPanel());

    }

    public static JPanel createContentPanel() {
        return new DialChartPanel();
    }
 
    public static void main(String[] args) {

    	DialDemo2 demo = new DialDemo2("JFreeChart - Dial Demo 2");
        demo.pack();
        demo.setVisible(true);

    }


}
