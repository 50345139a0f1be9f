/*
 * Opens the user guide file named in AppPaths with the program the operating system registers for
 * the .pdf extension; when findProgram finds none it returns null and the selection does nothing.
 */
package weightgain.gui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.program.Program;

import weightgain.core.AppPaths;

class OpenHelpPdfListener extends SelectionAdapter {
    private final MainMenu window;

    OpenHelpPdfListener(MainMenu menu) {
        window = menu;
    }
    
    @Override
    public void widgetSelected(SelectionEvent e) {
        Program pdfProgram = Program.findProgram(".pdf");

        if (pdfProgram != null) {
            pdfProgram.execute(AppPaths.userGuideFile);
        }
    }
}
