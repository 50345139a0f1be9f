/*
 * Provides static JDOM helpers that parse XML from streams, files and strings, run XPath queries,
 * build elements and documents, and write them out. Parse and write errors leave through
 * sneakyThrow as the exceptions each method declares, while XPath errors are printed or swallowed
 * and give null. Compiled XPath objects are cached in a shared map and reused by every caller.
 */
package weightgain.core.util;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom.CDATA;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.jdom.xpath.XPath;

public class XmlUtil {
	/**
	 * Keyed by expression text; only compileXPath touches it, and it does so under the class lock.
	 */
	private static Map xpathCache = new HashMap();

	// caches compiled expressions by their source text
	private synchronized static XPath compileXPath(String xpathExpression) throws JDOMException {
		XPath xpath = (XPath) xpathCache.get(xpathExpression);
		if (xpath == null) {
			xpath = XPath.newInstance(xpathExpression);
			xpathCache.put(xpathExpression, xpath);
		}
		return xpath;
	}

	public static Document parseStream(InputStream is) throws XmlException {
		SAXBuilder builder = new SAXBuilder();
		try {
			return builder.build(is);
		} catch (JDOMException e) {
			// Parse failures leave as a checked XmlException that wraps the cause.
			throw sneakyThrow(new XmlException(e));
		} catch (IOException e) {
			throw sneakyThrow(new XmlException(e));
		}
	}

	public static Document parseFile(File f) throws XmlException {
		SAXBuilder builder = new SAXBuilder();
		try {
			return builder.build(f);
		} catch (JDOMException e) {
			throw sneakyThrow(new XmlException(e));
		} catch (IOException e) {
			throw sneakyThrow(new XmlException(e));
		}
	}

	public static Object getRoot(Document doc) {
		return doc.getRootElement();
	}

	public static List selectNodes(Object context, String xpath) {
		List nodes = null;
		try {
			XPath xpa = XmlUtil.compileXPath(xpath);

			// A cached XPath can be shared by several threads, so evaluation locks on that
			// instance.
			synchronized (xpa) {
				nodes = xpa.selectNodes(context);
			}
		} catch (JDOMException e) {
			// A bad expression prints the trace and returns null, not an empty list.
			e.printStackTrace();
		}

		return nodes;
	}

	public static Object selectNode(Object context, String xpath) {
		Object node = null;
		try {
			XPath xpa = XmlUtil.compileXPath(xpath);
			synchronized (xpa) {
				node = xpa.selectSingleNode(context);

			}
		} catch (JDOMException e) {
			// A bad expression gives null, the same result as no match.
			return null;
		}
		return node;
	}

	public static boolean removeElement(Element elem) {

		return elem.getParent().removeContent(elem);

	}

	public static Document parseString(String docStr) throws XmlException {
		return parseStream(stringToStream(docStr));
	}

	public static InputStream stringToStream(String str) {
		// Encodes with the platform default charset.
		return new ByteArrayInputStream(str.getBytes());
	}

	public static String documentToString(Document doc) {
		XMLOutputter xo = new XMLOutputter();
		// Pretty format adds line breaks and indentation; writeDocument uses the raw default
		// instead.
		Format f = Format.getPrettyFormat();
		xo.setFormat(f);
		return xo.outputString(doc);
	}

	public static Element createElement(String name, String Text) {
		Element newElement = new Element(name);
		newElement.setText(Text);
		return newElement;
	}

	public static void addChild(Element parent, Element child) {

		parent.addContent(child);
	}

	public static Document newDocument() {
		Document doc = new Document();
		// The root is always named root; UpdateChecker adds its cc attribute and payload to it.
		doc.setRootElement(new Element("root"));
		return doc;
	}

	public static Document newDocumentWithRoot(String rootName) {
		Document doc = new Document();
		doc.setRootElement(new Element(rootName));
		return doc;
	}

	public static String documentToXmlString(Document doc) throws XmlException {
		return documentToString(doc);
	}

	public static void writeDocument(Document doc, File file) throws IOException {
		try {
			XMLOutputter xout = new XMLOutputter();
			try (FileWriter out = new FileWriter(file)) {
				xout.output(doc, out);
			}
		} catch (IOException e) {
			throw sneakyThrow(e);
		}
	}
	public static Element createCdataElement(String name, String body){
		Element elem = new Element(name);
		elem.addContent(new CDATA(body));
		return elem;
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The unchecked cast lets a checked exception pass without a declaration. Callers write
		// throw before the call only so the compiler sees that path end.
		throw (T) thrown;
	}
}
