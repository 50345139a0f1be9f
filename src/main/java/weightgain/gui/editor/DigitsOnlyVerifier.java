package weightgain.gui.editor;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.widgets.Text;

public class DigitsOnlyVerifier implements VerifyListener {
	
	public void verifyText(final VerifyEvent e) {
		switch (e.keyCode) {
		//Check for the backspace key to allow deleting values.
		case SWT.BS:
			return;
		//Check for the delete key to allow deleting values.
		case SWT.DEL:
			return;
		default:
			break;
		} //end switch
		//Allow a deletion with no key, as typing over a selection sends first.
		if (e.text.length() == 0) {
			return;
		}

		// Any inserted text that parses as a number is allowed. A lone "." is accepted only while
		// the field has no decimal point yet.
		String text = e.text;
		try {
		  Double.parseDouble(text);
		} catch(NumberFormatException nfe) {
			if (text.equals(".")) {
				if (((Text)e.getSource()).getText().indexOf(".")>-1) {
					e.doit = false;
				}
			} else {
				e.doit = false;
			}
		}
		
	}//end method
}
