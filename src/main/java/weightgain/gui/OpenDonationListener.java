package weightgain.gui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.program.Program;

class OpenDonationListener extends SelectionAdapter {
    private final MainMenu window;

    OpenDonationListener(MainMenu menu) {
        window = menu;
    }
    
    @Override
    public void widgetSelected(SelectionEvent e) {
        // Hands the donation page to the system's default handler; the launch result is ignored.
        Program.launch("http://www.vendor.example/donate/");
    }
}
