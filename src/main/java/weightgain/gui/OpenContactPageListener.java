/*
 * On selection, passes a fixed contact page web address to SWT Program.launch, which opens it with
 * the program the operating system associates with it.
 */
package weightgain.gui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.program.Program;

class OpenContactPageListener extends SelectionAdapter {
    private final MainMenu window;

    OpenContactPageListener(MainMenu menu) {
        window = menu;
    }
    
    @Override
    public void widgetSelected(SelectionEvent e) {
        Program.launch("http://www.vendor.example/contact-us/");
    }
}
