package weightgain.core.util;

import java.util.ArrayList;
import java.util.List;

import com.ximpleware.AutoPilot;
import com.ximpleware.ModifyException;
import com.ximpleware.NavException;
import com.ximpleware.VTDGen;
import com.ximpleware.VTDNav;
import com.ximpleware.XMLModifier;
import com.ximpleware.XPathEvalException;
import com.ximpleware.XPathParseException;

/**
 * Static helpers over a VTD-XML index. VTD's checked exceptions are printed here, so a failed
 * lookup gives -1 or an empty list.
 */
public class XmlIndex {

	/**
	 * Parses the file into gen and binds the pilot and the modifier to its new navigator, which
	 * is returned. If the file does not parse, the old navigator is returned unchanged.
	 */
	public static VTDNav loadIndex(String file, VTDGen gen, AutoPilot pilot, VTDNav nav, XMLModifier modifier) {
		if (!gen.parseFile(file, true)) {
			System.out.println("Failed to index " + file);
			return nav;
		}
		VTDNav newNav = gen.getNav();
		pilot.bind(newNav);
		try {
			modifier.bind(newNav);
		} catch (ModifyException ex) {
			ex.printStackTrace();
		}
		return newNav;
	}

	/**
	 * Returns the index of the first element the path selects and leaves the navigator's cursor
	 * on it, or -1 when nothing matches.
	 */
	public static int selectIndex(AutoPilot pilot, VTDNav nav, String xpath) {
		try {
			nav.toElement(VTDNav.ROOT);
			pilot.selectXPath(xpath);
			return pilot.evalXPath();
		} catch (XPathParseException ex) {
			ex.printStackTrace();
		} catch (XPathEvalException ex) {
			ex.printStackTrace();
		} catch (NavException ex) {
			ex.printStackTrace();
		}
		return -1;
	}

	/**
	 * Indexes of every element the path selects, in document order.
	 */
	public static List selectAllIndexes(AutoPilot pilot, VTDNav nav, String xpath) {
		List indexes = new ArrayList();
		int index = selectIndex(pilot, nav, xpath);
		try {
			while (index != -1) {
				indexes.add(Integer.valueOf(index));
				index = pilot.evalXPath();
			}
		} catch (XPathEvalException ex) {
			ex.printStackTrace();
		} catch (NavException ex) {
			ex.printStackTrace();
		}
		return indexes;
	}

	/**
	 * Indexes of the child elements of the cursor element; the cursor ends where it started.
	 */
	public static List collectChildIndexes(VTDNav nav, AutoPilot pilot) {
		List indexes = new ArrayList();
		try {
			if (nav.toElement(VTDNav.FIRST_CHILD)) {
				do {
					indexes.add(Integer.valueOf(nav.getCurrentIndex()));
				} while (nav.toElement(VTDNav.NEXT_SIBLING));
				nav.toElement(VTDNav.PARENT);
			}
		} catch (NavException ex) {
			ex.printStackTrace();
		}
		return indexes;
	}

	/**
	 * Sets an attribute of the cursor element, inserting it when the element has none of that
	 * name. The change stays in the modifier until it is written out.
	 */
	public static void updateAttribute(String name, String value, VTDNav nav, XMLModifier modifier) {
		try {
			int attribute = nav.getAttrVal(name);
			if (attribute != -1) {
				modifier.updateToken(attribute, value);
			} else {
				modifier.insertAttribute(" " + name + "=\"" + value + "\"");
			}
		} catch (NavException ex) {
			ex.printStackTrace();
		} catch (ModifyException ex) {
			ex.printStackTrace();
		} catch (java.io.UnsupportedEncodingException ex) {
			ex.printStackTrace();
		}
	}
}
