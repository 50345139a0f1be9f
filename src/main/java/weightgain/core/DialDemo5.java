/*
 * Standalone frame that displays the slider-driven dial panel and exits the JVM when closed; main
 * packs it to the panel's preferred size and makes it visible.
 */
package weightgain.core;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class DialDemo5 extends JFrame {
    public DialDemo5(String title) {
        super(title);
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setContentPane(createContentPanel());
    }
    
    public static JPanel createContentPanel() {
        return new DialChartPanel();
    }

    public static void main(String[] args) {
        
    	DialDemo5 demo = new DialDemo5("JFreeChart - Dial Demo 5");
        demo.pack();
        demo.setVisible(true);

    }

}
