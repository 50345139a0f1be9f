/*
 * Standalone window holding the slider-driven dial panel, exiting the JVM on close; main sizes the
 * frame to the panel's preferred size and displays it.
 */
package weightgain.core;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class DialDemo4 extends JFrame {
   
    public static JPanel createContentPanel() {
        return new DialChartPanel();
    }

    public DialDemo4(String title) {
        super(title);
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setContentPane(createContentPanel());
    }
    
    public static void main(String[] args) {

    	DialDemo4 demo = new DialDemo4("JFreeChart - Demo Dial 4");
        demo.pack();
        demo.setVisible(true);
    }

}
