package weightgain.core.util;

/**
 * Checked exception that XmlUtil declares and throws after wrapping parser errors.
 */
public class XmlException extends Exception {
	public XmlException(String arg0) {
		super(arg0);
	}

	public XmlException(String arg0, Throwable arg1) {
		super(arg0, arg1);
	}

	public XmlException(Throwable arg0) {
		super(arg0);
	}
}
