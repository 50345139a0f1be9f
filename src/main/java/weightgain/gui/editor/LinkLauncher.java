/*
 * On mouse down, opens the target of the clicked Link: the text after the first href=" up to the
 * last double quote, passed to the system launcher unless it is empty.
 */
package weightgain.gui.editor;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Link;

public class LinkLauncher implements MouseListener {
	
	public void mouseDoubleClick(final MouseEvent e) {}
	
	public void mouseDown(final MouseEvent e) {
		Link l = (Link) e.getSource();
		String text = l.getText();
		String url = "";
		int pos = text.indexOf("href=\"");
		int endPos = text.lastIndexOf('"');
		url = text.substring(pos+6,endPos);
		if (!url.equals("")) {
			Program.launch(url);
		}
	}
	
	public void mouseUp(final MouseEvent e) {}

}
