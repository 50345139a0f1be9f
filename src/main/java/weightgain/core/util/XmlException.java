package weightgain.core.util;

/**
 * Checked exception that XmlUtil declares and throws after wrapping parser errors.
 */
public class XmlException extends Exception {
	public XmlException(String message) {
		super(message);
	}

	public XmlException(String message, Throwable cause) {
		super(message, cause);
	}

	public XmlException(Throwable cause) {
		super(cause);
	}
}
