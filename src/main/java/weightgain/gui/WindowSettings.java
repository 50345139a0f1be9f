/*
 * Saves and restores a shell's size, position and maximised state, and a SashForm's weights, as
 * string entries in a Properties object under keys built from a prefix. Only the "MainWindow"
 * prefix reads the settings file into the Properties; other prefixes use whatever the passed
 * object already holds. The save methods only change the Properties, and saveSettings writes them
 * all to the same file. I/O failures are ignored.
 */
package weightgain.gui;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Shell;

import weightgain.core.AppPaths;

public final class WindowSettings {

    public static void loadShellSettings(
            Shell shell, Properties props, String prefix) {

        // A missing or unreadable file leaves props unchanged, so the defaults below apply.
        if (prefix.equals("MainWindow")) {
            System.out.println("loading settings");
            try (FileInputStream in = new FileInputStream(AppPaths.settingsFile)) {
                props.load(in);
            } catch (FileNotFoundException ex) {
            } catch (IOException ex) {
            }
        }

        boolean maximised = false;

        if (prefix.equals("MainWindow")) {
            // For the main window a missing key means maximised; parseBoolean ignores case, so
            // "True" is true. Other prefixes never start maximised.
            maximised = 
                Boolean.parseBoolean(props.getProperty(prefix + "-maximised", "True"));
        }

        int width = Integer.parseInt(props.getProperty(prefix + "-width", "0"));
        int height = Integer.parseInt(props.getProperty(prefix + "-height", "0"));
        int top = Integer.parseInt(props.getProperty(prefix + "-top", "-1"));
        int left = Integer.parseInt(props.getProperty(prefix + "-left", "-1"));

        // Size is applied only when width and height are both non-zero, and position only when top
        // and left both differ from -1; e.g. width 800 with height 0 keeps the current size.
        if (!maximised) {
            if (width != 0 && height != 0) {
                shell.setSize(width, height);
                if (top != -1 && left != -1) shell.setLocation(left, top);
            }
        } else {
            shell.setMaximized(true);
        }

        // Writes the bounds actually in effect back into props, even when defaults were used.
        recordShellBounds(shell, props, prefix);
    } // loadShellSettings()
    
    
    /**
     * Uses the keys prefix-top, -left, -width, -height and -maximised, the same ones
     * loadShellSettings reads.
     */
    private static void recordShellBounds(Shell shell, Properties props, String prefix) {
        Rectangle rect = shell.getBounds();
        props.setProperty(prefix + "-top", String.valueOf(rect.y));
        props.setProperty(prefix + "-left", String.valueOf(rect.x));
        props.setProperty(prefix + "-width", String.valueOf(rect.width));
        props.setProperty(prefix + "-height", String.valueOf(rect.height));
        props.setProperty(prefix + "-maximised", Boolean.toString(shell.getMaximized()));
    }
    
    
    /**
     * Replaces the settings file with every entry in props, then gives focus back to the shell.
     */
    public final static void saveSettings(Shell shell, Properties props) {
        try (FileOutputStream out = new FileOutputStream(AppPaths.settingsFile)) {
            props.store(out, "");
            shell.setFocus();
        } catch (FileNotFoundException ex) {
        } catch (IOException ex) {
        }
    }

    public final static void saveShellBounds(
            Shell shell, Properties props, String prefix) {
        recordShellBounds(shell, props, prefix);                
    }
    

    public final static void saveShellState(Shell shell, Properties props, String prefix) {
        recordShellBounds(shell, props, prefix);
    }

    
    /**
     * Weights are read as prefix0, prefix1, ... up to the first missing index; e.g. prefix0=30 and
     * prefix1=70 give {30, 70}.
     */
    public final static void loadSashWeights(
            SashForm form, Properties props, String prefix, int defaultWeights[]) {
        String weightsStr = "";

        for (int i = 0; props.getProperty(prefix + i) != null; ++i) {
            weightsStr += props.getProperty(prefix + i) + ",";
        }

        if (!weightsStr.isEmpty()) {
            // Drops the trailing comma before splitting.
            weightsStr = weightsStr.substring(0, weightsStr.lastIndexOf(","));
            String weights[] = weightsStr.split(",");
            int weightsInts[] = new int[weights.length];
            
            for (int i = 0; i < weights.length; ++i)
                weightsInts[i] = Integer.parseInt(weights[i]);

            try {
                form.setWeights(weightsInts);
            } catch (IllegalArgumentException ex) {
                // Use default weights if the number of weights in the settings
                // file is not the same as the number of weights in the current
                // configuration.
                form.setWeights(defaultWeights);
            }
        } else {

            form.setWeights(defaultWeights);
        }
    } // loadSashWeights
    
    public final static void saveSashWeights(
            SashForm form, Properties props, String prefix) {

        int weights[] = form.getWeights();
        
        for (int i = 0; i < weights.length; ++i) {
            props.setProperty(prefix + i, Integer.toString(weights[i]));        
        }
    } // saveSashWeights
    
} // WindowSettings
