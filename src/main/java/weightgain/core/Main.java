/*
 * Starts the application: builds the controller, checks the JVM's bit width against the "arch"
 * entry in the installType file, then runs the main window and closes the controller when it
 * returns. Failures during startup or while the window runs are shown in a dialog by showError,
 * which also saves through the controller when one was built.
 */
package weightgain.core;

import java.io.FileInputStream;
import java.util.Properties;

import javax.swing.JOptionPane;

import weightgain.gui.MainWindow;

public class Main {	

	private static AppController controller;
	
	public static void main(String[] args) {
		
		
		try {
			
			controller = new AppController();
			
			String systemArch = System.getProperty ("sun.arch.data.model");
			
			System.out.println(systemArch);

			Properties installOptions = new Properties();
			// The file must exist here; a missing file ends startup through the outer catch.
			try (FileInputStream in = new FileInputStream ("installType")) {
				installOptions.load(in);
			}
			
			// A mismatch in either direction aborts startup, and the outer catch shows the
			// message.
			if(systemArch.equals("64")&&installOptions.getProperty("arch").equals("32")) {
				throw new Exception("It looks like you have installed the 32-bit version of eFit but you require the 64-bit version.\nPlease uninstall this version and download and install the 64-bit version from http://www.examplevendor.example");
			} else if(systemArch.equals("32")&&installOptions.getProperty("arch").equals("64")) {
				throw new Exception("It looks like you have installed the 64-bit version of eFit but you require the 32-bit version.\nPlease uninstall this version and download and install the 32-bit version from http://www.examplevendor.example");
			}
			
			try {
	            // Start GUI
	            MainWindow dietaryIntakeTracker = new MainWindow(controller);
	            
	            dietaryIntakeTracker.run();
	            // Reached only when run returns normally; the error path saves through saveOnExit
	            // instead and skips the recent-profile update.
	            controller.close();
	            
	        } catch(Exception e) {
	        	   	            
	        	showError(e, "Error: Faital error caused eFit to exit");
	        }
		} catch (Exception e) {

			showError(e, "Error: Could not start eFit");
		}

    }

	private static void showError(Exception e, String errType) {
		
		StringBuffer errorMessage = new StringBuffer();
    	
    	StackTraceElement[] stack = e.getStackTrace();
    	
    	for(StackTraceElement el: stack) {
    		errorMessage.append(el);
    		errorMessage.append("\n");
    	}
    	e.printStackTrace();
    
    	String errText=null;
    	// Falls back to a generic text when the exception carries no message.
    	if(e.getMessage()!=null) errText = e.getMessage();
    	else errText="Unknow Error :-(\n " +
    			"Please email us with details of what you were doing when this error occured so we can fix it.";
    	
    	//Popup error dialog
    	JOptionPane.showMessageDialog(null,
    			errText);

    	// controller is still null when the AppController constructor threw, so nothing is saved
    	// in that case.
    	if(controller!=null) controller.saveOnExit();
	}

}
