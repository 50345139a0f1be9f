/*
 * Keeps two XML food files, the main one at AppPaths.fDbFile and the custom one at
 * AppPaths.customDbFile, open through VTD-XML parsers, navigators, XPath autopilots and modifiers.
 * From them it builds an in-memory list of food summaries and a per-letter word index that
 * searchFoods uses. Edits go through an XMLModifier and reach disk only through saveDocument,
 * which then calls reloadIndexes to re-parse both files and rebuild the list and index. Full
 * records (nutrients, servings) are read from the XML on demand by findFood and getCustomFoods.
 * Group and measurement lookup tables come from two other files parsed with JDOM.
 */
package weightgain.core.food;

import com.ximpleware.AutoPilot;
import com.ximpleware.ModifyException;
import com.ximpleware.NavException;
import com.ximpleware.TranscodeException;
import com.ximpleware.VTDGen;
import com.ximpleware.VTDNav;
import com.ximpleware.XMLModifier;
import com.ximpleware.XPathEvalException;
import com.ximpleware.XPathParseException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.jdom.CDATA;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.XMLOutputter;

import weightgain.core.AppPaths;
import weightgain.core.util.XmlException;
import weightgain.core.util.XmlIndex;
import weightgain.core.util.XmlUtil;

public class FoodDatabase {
	/**
	 * Each file gets a parser, an autopilot bound to its navigator, the navigator as cursor, and a
	 * modifier whose edits show up only in the output written by saveDocument.
	 */
	private VTDGen usdaGen = new VTDGen();
	AutoPilot usdaPilot = new AutoPilot();
	VTDNav usdaNav;
	XMLModifier usdaModifier;
	private VTDGen customGen = new VTDGen();
	AutoPilot customPilot = new AutoPilot();
	VTDNav customNav;
	XMLModifier customModifier;
	/**
	 * Food summaries with only label, group and name set, from both files; rebuilt in full by each
	 * reloadIndexes call.
	 */
	private ArrayList foods = new ArrayList();
	/**
	 * When false, reloadIndexes leaves foods under the foodGrp0300 label out of the search list;
	 * findFood can still load them from the XML.
	 */
	private boolean includeBabyFoods = false;
	// names and measures are written into the files as markup, so their &, < and > are escaped
	private XMLOutputter escaper = new XMLOutputter();

	// word index by first character
	private ArrayList wordIndexA = new ArrayList();
	private ArrayList wordIndexB = new ArrayList();
	private ArrayList wordIndexC = new ArrayList();
	private ArrayList wordIndexD = new ArrayList();
	private ArrayList wordIndexE = new ArrayList();
	private ArrayList wordIndexF = new ArrayList();
	private ArrayList wordIndexG = new ArrayList();
	private ArrayList wordIndexH = new ArrayList();
	private ArrayList wordIndexI = new ArrayList();
	private ArrayList wordIndexJ = new ArrayList();
	private ArrayList wordIndexK = new ArrayList();
	private ArrayList wordIndexL = new ArrayList();
	private ArrayList wordIndexM = new ArrayList();
	private ArrayList wordIndexN = new ArrayList();
	private ArrayList wordIndexO = new ArrayList();
	private ArrayList wordIndexP = new ArrayList();
	private ArrayList wordIndexQ = new ArrayList();
	private ArrayList wordIndexR = new ArrayList();
	private ArrayList wordIndexS = new ArrayList();
	private ArrayList wordIndexT = new ArrayList();
	private ArrayList wordIndexU = new ArrayList();
	private ArrayList wordIndexV = new ArrayList();
	private ArrayList wordIndexW = new ArrayList();
	private ArrayList wordIndexX = new ArrayList();
	private ArrayList wordIndexY = new ArrayList();
	private ArrayList wordIndexZ = new ArrayList();

	public FoodDatabase() throws Exception {
		// The main file must parse, or the constructor throws at the end without touching the
		// custom file.
		if (usdaGen.parseFile(AppPaths.fDbFile, true)) {
			try {
				usdaPilot.selectXPath("/foods/*");
			} catch (XPathParseException ex) {
				ex.printStackTrace();
				throw new Exception("Failed XPath fast load USDA Foods database: " + AppPaths.fDbFile);
			}
			usdaNav = usdaGen.getNav();
			usdaPilot.bind(usdaNav);
			// The modifier is tied to this navigator, so its recorded edits refer to token
			// positions of this parse.
			usdaModifier = new XMLModifier(usdaNav);

			// A first run has no custom file, so an empty one is written before parsing.
			if (!new File(AppPaths.customDbFile).exists()) {
				createCustomDatabase();
			}
			if (customGen.parseFile(AppPaths.customDbFile, true)) {
				try {
					customPilot.selectXPath("/foods/*");
				} catch (XPathParseException ex) {
					ex.printStackTrace();
					throw new Exception("Failed XPath fast load Custom Foods database: " + AppPaths.customDbFile);
				}
				customNav = customGen.getNav();
				customPilot.bind(customNav);
				customModifier = new XMLModifier(customNav);

				// Re-parses both files and fills the food list and word index before the object is
				// used.
				reloadIndexes();
				System.out.println("Foods Loaded");
			} else {
				// Overwrites the unreadable custom file with an empty one before throwing, so the
				// custom foods it held are lost and the next start parses the fresh file.
				createCustomDatabase();
				throw new Exception("Failed to load Custom Foods database: " + AppPaths.customDbFile
						+ "\nDatabase is corrupt and will be cleaned up. Please restart eFit.");
			}
		} else {
			throw new Exception("Failed to fast load USDA Foods database: " + AppPaths.fDbFile);
		}
	}

	/**
	 * Writes a foods root with nextFoodID set to 00001 and a CDATA child, so the root holds no
	 * element yet; appendFood then finds no last child element and uses insertAfterHead for the
	 * first food. Write errors are only printed.
	 */
	private void createCustomDatabase() {
		Document customDoc = XmlUtil.newDocumentWithRoot("foods");
		((Element) XmlUtil.getRoot(customDoc)).setAttribute("nextFoodID", "00001");
		((Element) XmlUtil.getRoot(customDoc)).addContent(new CDATA("dummyElement"));
		try {
			XmlUtil.writeDocument(customDoc, new File(AppPaths.customDbFile));
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		System.out.println("New Custom Foods database created");
	}

	/**
	 * Expects each child of foods to be a label element whose first child is the food element; the
	 * food element's name is kept as the group and its descrp child as the name. Navigation or
	 * XPath errors end a loop early and leave a partial list.
	 */
	private void reloadIndexes() {
		foods.clear();
		System.out.println("loading nodes");
		// Resets the parser so it can be reused on the file passed to XmlIndex.loadIndex; the
		// navigator field is replaced by the one returned.
		usdaGen.clear();
		usdaNav = XmlIndex.loadIndex(AppPaths.fDbFile, usdaGen, usdaPilot, usdaNav, usdaModifier);

		// try to set usdaPilot xPath now
		try {
			usdaPilot.selectXPath("/foods/*");
		} catch (XPathParseException ex) {
			ex.printStackTrace();
		}
		// Get the food root nodes
		try {
			int i;
			// Each match leaves the cursor on one label element under foods.
			while ((i = usdaPilot.evalXPath()) != -1) {
				Food food = new Food();
				// The label is the element name, for example foodGrp0300.
				food.setLabel(usdaNav.toString(usdaNav.getCurrentIndex()));
				usdaNav.toElement(VTDNav.FIRST_CHILD);
				food.setGroup(usdaNav.toString(usdaNav.getCurrentIndex()));
				int ai = usdaNav.getAttrVal("status");
				if (ai != -1) {
					// A status of d marks a removed food; the cursor goes back to the label
					// element before continuing so the autopilot resumes from the matched node.
					if (usdaNav.toString(ai).equals("d")) {
						usdaNav.toElement(VTDNav.PARENT);
						continue;
					}
				}
				usdaNav.toElement(VTDNav.FIRST_CHILD, "descrp");
				// Whitespace in the name is collapsed here, while readFood keeps the raw text, so
				// the two names can differ.
				food.setName(usdaNav.toNormalizedString(usdaNav.getText()));
				usdaNav.toElement(VTDNav.PARENT);
				//////////////////////////////////////////////
				// skip the baby foods set in USDA database //
				//////////////////////////////////////////////
				if (!food.getLabel().equals("foodGrp0300")) {
					foods.add(food);
				} else if (this.includeBabyFoods) {
					foods.add(food);
				}
				// Two PARENT steps in all (descrp to food, food to label) return the cursor to the
				// matched element for the next evalXPath.
				usdaNav.toElement(VTDNav.PARENT);
			}
		} catch (XPathEvalException ex) {
			ex.printStackTrace();
		} catch (NavException ex) {
			ex.printStackTrace();
		}
		customGen.clear();
		customNav = XmlIndex.loadIndex(AppPaths.customDbFile, customGen, customPilot, customNav, customModifier);

		// try to set customPilot xPath now
		try {
			customPilot.selectXPath("/foods/*");
		} catch (XPathParseException ex) {
			ex.printStackTrace();
		}
		// Get the food root nodes
		try {
			int i;
			// The same walk as for the main file; the foodGrp0300 rule also hides custom foods
			// stored under that label.
			while ((i = customPilot.evalXPath()) != -1) {
				Food food = new Food();
				food.setLabel(customNav.toString(customNav.getCurrentIndex()));
				customNav.toElement(VTDNav.FIRST_CHILD);
				food.setGroup(customNav.toString(customNav.getCurrentIndex()));
				int ai = customNav.getAttrVal("status");
				if (ai != -1) {
					if (customNav.toString(ai).equals("d")) {
						customNav.toElement(VTDNav.PARENT);
						continue;
					}
				}
				customNav.toElement(VTDNav.FIRST_CHILD, "descrp");
				food.setName(customNav.toNormalizedString(customNav.getText()));
				customNav.toElement(VTDNav.PARENT);
				//////////////////////////////////////////////
				// skip the baby foods set in USDA database //
				//////////////////////////////////////////////
				if (!food.getLabel().equals("foodGrp0300")) {
					foods.add(food);
				} else if (this.includeBabyFoods) {
					foods.add(food);
				}
				customNav.toElement(VTDNav.PARENT);
			}
		} catch (XPathEvalException ex) {
			ex.printStackTrace();
		} catch (NavException ex) {
			ex.printStackTrace();
		}
		// The index is built from the finished list, so it holds foods from both files.
		indexFoodsByFirstLetter();
	}

	/**
	 * Builds the new food as markup and records it in customModifier; nothing reaches disk until
	 * saveDocument. The food element is named cfoodId plus the current nextFoodID and starts with
	 * sTW set to F, so getCustomFoods lists it. Only the name and measure texts are escaped.
	 */
	private void appendFood(Food food) {
		try {
			// navigate to <foods>
			customNav.toElement(VTDNav.ROOT);
			// navigate to nextFoodID attribute
			int attribPos = customNav.getAttrVal("nextFoodID");
			// get nextFoodID value as string
			String nextID = customNav.toNormalizedString(attribPos);
			// navigate to the last child element
			if (customNav.toElement(VTDNav.LAST_CHILD)) {
				// append new food element after the last one
				// an empty document has no elements so we use insertAfterHead
				// function
				customModifier.insertAfterElement("<" + food.getLabel() + " >\n\t " + "<cfoodId" + nextID
						+ " sTW=\"F\" > \n\t" + "<descrp>" + escaper.escapeElementEntities(food.getName()) + "</descrp> \n\t" + "<nutr perGrams=\""
						+ food.getNutrients().getPerGrams() + "\">" + food.getNutrients().toCsv() + "</nutr> \n\t"
						+ buildServingXml(food) + "</cfoodId" + nextID + ">\n\t " + "</" + food.getLabel() + ">\n\t ");
			} else {
				// navigate to root foods
				customNav.toElement(VTDNav.ROOT);
				customModifier.insertAfterHead("<" + food.getLabel() + " >\n\t " + "<cfoodId" + nextID
						+ " sTW=\"F\" > \n\t" + "<descrp>" + escaper.escapeElementEntities(food.getName()) + "</descrp> \n\t" + "<nutr perGrams=\""
						+ food.getNutrients().getPerGrams() + "\">" + food.getNutrients().toCsv() + "</nutr> \n\t"
						+ buildServingXml(food) + "</cfoodId" + nextID + ">\n\t " + "</" + food.getLabel() + ">\n\t ");
			}

			// format the next ID
			nextID = String.format("%05d", Integer.parseInt(nextID) + 1);
			// update nextFoodID
			customModifier.updateToken(attribPos, nextID);
		} catch (NavException ex) {
			ex.printStackTrace();
		} catch (ModifyException ex) {
			ex.printStackTrace();
		} catch (UnsupportedEncodingException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Turns each measure into an element with grams and unitMod attributes, e.g. grams 28.35,
	 * unitMod 1 and text oz give measure grams="28.35" unitMod="1.0" with body oz. A food with no
	 * measures yields an empty serving element.
	 */
	private String buildServingXml(Food food) {
		// create serving element
		StringBuffer servingXml = new StringBuffer();
		servingXml.append("<serving>");
		Measure item;
		ArrayList tempArray = food.getServing().getMeasures();
		for (Iterator it = tempArray.iterator(); it.hasNext();) {
			item = (Measure) it.next();
			servingXml.append("<measure grams=\"");
			servingXml.append(Double.toString(item.getGrams()));
			servingXml.append("\" unitMod=\"");
			servingXml.append(Double.toString(item.getUnitMod()));
			servingXml.append("\" >");
			servingXml.append(escaper.escapeElementEntities(item.getDescription()));
			servingXml.append("</measure>");
		}
		servingXml.append("</serving>");
		return servingXml.toString();
	}

	/**
	 * Expects nav to sit on the food element; the first step climbs to its label element and
	 * renames it to the food's label. The foodNodeIndex argument is not read here.
	 */
	private void updateFood(int foodNodeIndex, Food food, XMLModifier modifier, VTDNav nav) {
		try {
			nav.toElement(VTDNav.PARENT);
			modifier.updateElementName(food.getLabel());
			// Replace the name element
			nav.toElement(VTDNav.FIRST_CHILD);
			// Get the name element text
			nav.toElement(VTDNav.FIRST_CHILD, "descrp");
			modifier.updateToken(nav.getText(), escaper.escapeElementEntities(food.getName()));
			nav.toElement(VTDNav.PARENT);
			// Replace the nutrition text
			nav.toElement(VTDNav.FIRST_CHILD, "nutr");
			modifier.updateToken(nav.getText(), food.getNutrients().toCsv());
			int ai = nav.getAttrVal("perGrams");
			if (ai != -1) {
				// perGrams is only rewritten when the attribute already exists; none is added.
				modifier.updateToken(ai, food.getNutrients().getPerGrams());
			}
			nav.toElement(VTDNav.PARENT);
			// check for existing serving element
			if (nav.toElement(VTDNav.FIRST_CHILD, "serving")) {
				// remove old serving element
				modifier.remove();
			} else {
				// none yet: the new one goes after the nutrition element
				nav.toElement(VTDNav.FIRST_CHILD, "nutr");
			}
			// Inserts after whichever element the cursor ended on: the removed serving or the nutr
			// element.
			modifier.insertAfterElement(buildServingXml(food));
		} catch (NavException ex) {
			ex.printStackTrace();
		} catch (ModifyException ex) {
			ex.printStackTrace();
		} catch (UnsupportedEncodingException ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Writes the modifier's output to the file and then re-parses both files. Write errors are
	 * only printed and the reload still runs, so the in-memory state then reflects whatever is on
	 * disk.
	 */
	void saveDocument(XMLModifier modifier, File file) {
		try (FileOutputStream fos = new FileOutputStream(file)) {
			modifier.output(fos);
		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
		} catch (ModifyException ex) {
			ex.printStackTrace();
		} catch (TranscodeException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		reloadIndexes();
	}

	//////////////////////////////
	// Present public functions //
	//////////////////////////////
	public void saveFood(Food food) {
		// if new food append to custom xml file
		if (food.getGroup() == null) {
			appendFood(food);
			saveDocument(customModifier, new File(AppPaths.customDbFile));
		} else {
			// try to find node index of existing food
			int foodNodeIndex = XmlIndex.selectIndex(usdaPilot, usdaNav, "//" + food.getGroup());
			// Replace the food
			if (foodNodeIndex != -1) {
				updateFood(foodNodeIndex, food, usdaModifier, usdaNav);
				saveDocument(usdaModifier, new File(AppPaths.fDbFile));
			} else {
				// Replace or update the individual customFood node element
				foodNodeIndex = XmlIndex.selectIndex(customPilot, customNav, "//" + food.getGroup());
				// A group found in neither file is appended as a new custom food with a fresh ID.
				if (foodNodeIndex == -1) {
					appendFood(food);
				} else {
					updateFood(foodNodeIndex, food, customModifier, customNav);
				}
				saveDocument(customModifier, new File(AppPaths.customDbFile));
			}
		}
	}

	/**
	 * Sets sTW to T on the matching custom food element, but only in customModifier; the change is
	 * written by a later saveCustomDatabase or save. Once saved, getCustomFoods no longer lists
	 * it, since that lookup selects sTW of F.
	 */
	public void flagFood(Food food) {
		// Update the custom food libraries sTW flag
		int foodNodeIndex = XmlIndex.selectIndex(customPilot, customNav, "/foods/*/" + food.getGroup());
		if (foodNodeIndex != -1) {
			XmlIndex.updateAttribute("sTW", "T", customNav, customModifier);
		}
	}

	/**
	 * Changing the flag re-parses both files so the search list matches the new setting at once.
	 */
	public void setIncludeBabyFoods(boolean includeBabyFoods) {
		this.includeBabyFoods = includeBabyFoods;
		reloadIndexes();
	}

	/**
	 * Writes pending custom edits, such as those from flagFood, and reloads.
	 */
	public void saveCustomDatabase() {
		saveDocument(customModifier, new File(AppPaths.customDbFile));
	}

	/**
	 * Each list holds NamedFood entries pairing one lowercased word with its food, so a food
	 * appears once per word. Words split on single spaces keep their punctuation: Apple, raw gives
	 * apple, under a and raw under r. Words starting with a digit, a symbol or a non-ASCII letter,
	 * and empty strings from double spaces, are not indexed.
	 */
	private void indexFoodsByFirstLetter() {
		this.wordIndexA.clear();
		this.wordIndexB.clear();
		this.wordIndexC.clear();
		this.wordIndexD.clear();
		this.wordIndexE.clear();
		this.wordIndexF.clear();
		this.wordIndexG.clear();
		this.wordIndexH.clear();
		this.wordIndexI.clear();
		this.wordIndexJ.clear();
		this.wordIndexK.clear();
		this.wordIndexL.clear();
		this.wordIndexM.clear();
		this.wordIndexN.clear();
		this.wordIndexO.clear();
		this.wordIndexP.clear();
		this.wordIndexQ.clear();
		this.wordIndexR.clear();
		this.wordIndexS.clear();
		this.wordIndexT.clear();
		this.wordIndexU.clear();
		this.wordIndexV.clear();
		this.wordIndexW.clear();
		this.wordIndexX.clear();
		this.wordIndexY.clear();
		this.wordIndexZ.clear();

		for (Iterator i = this.foods.iterator(); i.hasNext();) {
			Food tempFood = (Food) i.next();
			String foodName = tempFood.getName().toLowerCase();
			String[] words = foodName.split(" ");
			for (String word : words) {
				if (word.startsWith("a")) {
					wordIndexA.add(new NamedFood(word, tempFood));
				} else if (word.startsWith("b")) {
					wordIndexB.add(new NamedFood(word, tempFood));
				} else if (word.startsWith("c")) {
					wordIndexC.add(new NamedFood(word, tempFood));
				} else if (word.startsWith("d")) {
					wordIndexD.add(new NamedFood(word, tempFood));
				} else if (word.startsWith("e")) {
					wordIndexE.add(new NamedFood(word, tempFood));
				} else if (word.startsWith("f")) {
					wordIndexF.add(new NamedFood(word, tempFood));
				} else if (word.startsWith("g")) {
					wordIndexG.add(new NamedFood(word, tempFood));
				} else if (word.startsWith("h")) {
					wordIndexH.add(new NamedFood(word, tempFood));
				} else if (word.startsWith("i")) {
					wordIndexI.add(new NamedFood(word, tempFood));
				} else if (word.startsWith("j")) {
					wordIndexJ.add(new NamedFood(word, tempFood));
				} else if (word.startsWith("k")) {
					wordIndexK.add(new NamedFood(word, tempFood));
				} else if (word.startsWith("l")) {
					wordIndexL.add(new NamedFood(word, tempFood));
				} else if (word.startsWith("m")) {
					wordIndexM.add(new NamedFood(word, tempFood));
				} else if (word.startsWith("n")) {
					wordIndexN.add(new NamedFood(word, tempFood));
				} else if (word.startsWith("o")) {
					wordIndexO.add(new NamedFood(word, tempFood));
				} else if (word.startsWith("p")) {
					wordIndexP.add(new NamedFood(word, tempFood));
				} else if (word.startsWith("q")) {
					wordIndexQ.add(new NamedFood(word, tempFood));
				} else if (word.startsWith("r")) {
					wordIndexR.add(new NamedFood(word, tempFood));
				} else if (word.startsWith("s")) {
					wordIndexS.add(new NamedFood(word, tempFood));
				} else if (word.startsWith("t")) {
					wordIndexT.add(new NamedFood(word, tempFood));
				} else if (word.startsWith("u")) {
					wordIndexU.add(new NamedFood(word, tempFood));
				} else if (word.startsWith("v")) {
					wordIndexV.add(new NamedFood(word, tempFood));
				} else if (word.startsWith("w")) {
					wordIndexW.add(new NamedFood(word, tempFood));
				} else if (word.startsWith("x")) {
					wordIndexX.add(new NamedFood(word, tempFood));
				} else if (word.startsWith("y")) {
					wordIndexY.add(new NamedFood(word, tempFood));
				} else if (word.startsWith("z")) {
					wordIndexZ.add(new NamedFood(word, tempFood));
				}
			}
		}
	}

	/**
	 * Returns the foods having any word that starts with the search word, using only the list for
	 * its first letter. A word not starting with a to z, including the empty string, gives an
	 * empty result.
	 */
	private ArrayList searchByFirstWord(String word) {
		ArrayList searchResults = new ArrayList();
		if (word.startsWith("a")) {
			for (Iterator i = wordIndexA.iterator(); i.hasNext();) {
				NamedFood tempFood = (NamedFood) i.next();
				if (tempFood.getName().startsWith(word)) {
					searchResults.add(tempFood.getFood());
				}
			}
		} else if (word.startsWith("b")) {
			for (Iterator i = wordIndexB.iterator(); i.hasNext();) {
				NamedFood tempFood = (NamedFood) i.next();
				if (tempFood.getName().startsWith(word)) {
					searchResults.add(tempFood.getFood());
				}
			}
		} else if (word.startsWith("c")) {
			for (Iterator i = wordIndexC.iterator(); i.hasNext();) {
				NamedFood tempFood = (NamedFood) i.next();
				if (tempFood.getName().startsWith(word)) {
					searchResults.add(tempFood.getFood());
				}
			}
		} else if (word.startsWith("d")) {
			for (Iterator i = wordIndexD.iterator(); i.hasNext();) {
				NamedFood tempFood = (NamedFood) i.next();
				if (tempFood.getName().startsWith(word)) {
					searchResults.add(tempFood.getFood());
				}
			}
		} else if (word.startsWith("e")) {
			for (Iterator i = wordIndexE.iterator(); i.hasNext();) {
				NamedFood tempFood = (NamedFood) i.next();
				if (tempFood.getName().startsWith(word)) {
					searchResults.add(tempFood.getFood());
				}
			}
		} else if (word.startsWith("f")) {
			for (Iterator i = wordIndexF.iterator(); i.hasNext();) {
				NamedFood tempFood = (NamedFood) i.next();
				if (tempFood.getName().startsWith(word)) {
					searchResults.add(tempFood.getFood());
				}
			}
		} else if (word.startsWith("g")) {
			for (Iterator i = wordIndexG.iterator(); i.hasNext();) {
				NamedFood tempFood = (NamedFood) i.next();
				if (tempFood.getName().startsWith(word)) {
					searchResults.add(tempFood.getFood());
				}
			}
		} else if (word.startsWith("h")) {
			for (Iterator i = wordIndexH.iterator(); i.hasNext();) {
				NamedFood tempFood = (NamedFood) i.next();
				if (tempFood.getName().startsWith(word)) {
					searchResults.add(tempFood.getFood());
				}
			}
		} else if (word.startsWith("i")) {
			for (Iterator i = wordIndexI.iterator(); i.hasNext();) {
				NamedFood tempFood = (NamedFood) i.next();
				if (tempFood.getName().startsWith(word)) {
					searchResults.add(tempFood.getFood());
				}
			}
		} else if (word.startsWith("j")) {
			for (Iterator i = wordIndexJ.iterator(); i.hasNext();) {
				NamedFood tempFood = (NamedFood) i.next();
				if (tempFood.getName().startsWith(word)) {
					searchResults.add(tempFood.getFood());
				}
			}
		} else if (word.startsWith("k")) {
			for (Iterator i = wordIndexK.iterator(); i.hasNext();) {
				NamedFood tempFood = (NamedFood) i.next();
				if (tempFood.getName().startsWith(word)) {
					searchResults.add(tempFood.getFood());
				}
			}
		} else if (word.startsWith("l")) {
			for (Iterator i = wordIndexL.iterator(); i.hasNext();) {
				NamedFood tempFood = (NamedFood) i.next();
				if (tempFood.getName().startsWith(word)) {
					searchResults.add(tempFood.getFood());
				}
			}
		} else if (word.startsWith("m")) {
			for (Iterator i = wordIndexM.iterator(); i.hasNext();) {
				NamedFood tempFood = (NamedFood) i.next();
				if (tempFood.getName().startsWith(word)) {
					searchResults.add(tempFood.getFood());
				}
			}
		} else if (word.startsWith("n")) {
			for (Iterator i = wordIndexN.iterator(); i.hasNext();) {
				NamedFood tempFood = (NamedFood) i.next();
				if (tempFood.getName().startsWith(word)) {
					searchResults.add(tempFood.getFood());
				}
			}
		} else if (word.startsWith("o")) {
			for (Iterator i = wordIndexO.iterator(); i.hasNext();) {
				NamedFood tempFood = (NamedFood) i.next();
				if (tempFood.getName().startsWith(word)) {
					searchResults.add(tempFood.getFood());
				}
			}
		} else if (word.startsWith("p")) {
			for (Iterator i = wordIndexP.iterator(); i.hasNext();) {
				NamedFood tempFood = (NamedFood) i.next();
				if (tempFood.getName().startsWith(word)) {
					searchResults.add(tempFood.getFood());
				}
			}
		} else if (word.startsWith("q")) {
			for (Iterator i = wordIndexQ.iterator(); i.hasNext();) {
				NamedFood tempFood = (NamedFood) i.next();
				if (tempFood.getName().startsWith(word)) {
					searchResults.add(tempFood.getFood());
				}
			}
		} else if (word.startsWith("r")) {
			for (Iterator i = wordIndexR.iterator(); i.hasNext();) {
				NamedFood tempFood = (NamedFood) i.next();
				if (tempFood.getName().startsWith(word)) {
					searchResults.add(tempFood.getFood());
				}
			}
		} else if (word.startsWith("s")) {
			for (Iterator i = wordIndexS.iterator(); i.hasNext();) {
				NamedFood tempFood = (NamedFood) i.next();
				if (tempFood.getName().startsWith(word)) {
					searchResults.add(tempFood.getFood());
				}
			}
		} else if (word.startsWith("t")) {
			for (Iterator i = wordIndexT.iterator(); i.hasNext();) {
				NamedFood tempFood = (NamedFood) i.next();
				if (tempFood.getName().startsWith(word)) {
					searchResults.add(tempFood.getFood());
				}
			}
		} else if (word.startsWith("u")) {
			for (Iterator i = wordIndexU.iterator(); i.hasNext();) {
				NamedFood tempFood = (NamedFood) i.next();
				if (tempFood.getName().startsWith(word)) {
					searchResults.add(tempFood.getFood());
				}
			}
		} else if (word.startsWith("v")) {
			for (Iterator i = wordIndexV.iterator(); i.hasNext();) {
				NamedFood tempFood = (NamedFood) i.next();
				if (tempFood.getName().startsWith(word)) {
					searchResults.add(tempFood.getFood());
				}
			}
		} else if (word.startsWith("w")) {
			for (Iterator i = wordIndexW.iterator(); i.hasNext();) {
				NamedFood tempFood = (NamedFood) i.next();
				if (tempFood.getName().startsWith(word)) {
					searchResults.add(tempFood.getFood());
				}
			}
		} else if (word.startsWith("x")) {
			for (Iterator i = wordIndexX.iterator(); i.hasNext();) {
				NamedFood tempFood = (NamedFood) i.next();
				if (tempFood.getName().startsWith(word)) {
					searchResults.add(tempFood.getFood());
				}
			}
		} else if (word.startsWith("y")) {
			for (Iterator i = wordIndexY.iterator(); i.hasNext();) {
				NamedFood tempFood = (NamedFood) i.next();
				if (tempFood.getName().startsWith(word)) {
					searchResults.add(tempFood.getFood());
				}
			}
		} else if (word.startsWith("z")) {
			for (Iterator i = wordIndexZ.iterator(); i.hasNext();) {
				NamedFood tempFood = (NamedFood) i.next();
				if (tempFood.getName().startsWith(word)) {
					searchResults.add(tempFood.getFood());
				}
			}
		}

		// The same Food object is added once per matching word, e.g. searching b in Beans, baked
		// matches both words, so repeats are removed here.
		return removeDuplicates(searchResults);
	}

	/**
	 * Keeps the first occurrence of each element in its original order and rewrites the given list
	 * in place, returning that same list.
	 */
	public static ArrayList removeDuplicates(ArrayList l) {
		Set set = new HashSet();
		List newList = new ArrayList();
		for (Iterator iter = l.iterator(); iter.hasNext();) {
			Object element = iter.next();
			if (set.add(element))
				newList.add(element);
		}
		l.clear();
		l.addAll(newList);
		return (l);
	}

	/**
	 * Removes from sourceArray every food whose lowercased name does not contain the word
	 * anywhere, not only at a word start. The loop walks a copy so removing from sourceArray does
	 * not break the iteration.
	 */
	private ArrayList filterByWord(ArrayList sourceArray, String word) {
		ArrayList tempArray = new ArrayList();
		tempArray.addAll(sourceArray);
		for (Iterator i = tempArray.iterator(); i.hasNext();) {
			Food tempFood = (Food) i.next();
			String foodName = tempFood.getName().toLowerCase();
			if (foodName.indexOf(word) == -1) {
				sourceArray.remove(tempFood);
			}
		}
		return sourceArray;
	}

	/**
	 * The first term selects foods by word prefix and each later term narrows by substring, e.g.
	 * chicken breast keeps foods with a word starting chicken whose name also contains breast. A
	 * leading space makes the first term empty and the result empty; an empty later term from a
	 * double space keeps everything, since indexOf of an empty string is 0.
	 */
	public ArrayList searchFoods(String words) {
		ArrayList searchResults = new ArrayList();
		String[] terms = words.toLowerCase().split(" ");
		int count = 1;
		for (String term : terms) {
			if (count == 1) {
				searchResults.addAll(searchByFirstWord(term));
			} else {
				filterByWord(searchResults, term);
			}
			count++;
		}
		return searchResults;
	}

	public Food findFood(String foodLabel) {
		// try to find node index
		Food food;
		// Any element with this name in the main file wins over the custom file.
		int foodNodeIndex = XmlIndex.selectIndex(usdaPilot, usdaNav, "//" + foodLabel);
		// if the node is not in the usda fDb file, look in the custom one
		if (foodNodeIndex == -1) {
			foodNodeIndex = XmlIndex.selectIndex(customPilot, customNav, "//" + foodLabel);
			// If the custom file has no match either, the index stays -1 and readFood returns a
			// Food with nothing set.
			food = readFood(foodNodeIndex, customNav, customPilot);
		} else {
			food = readFood(foodNodeIndex, usdaNav, usdaPilot);
		}
		return food;
	}

	/**
	 * Expects nav on the serving element. Only measure children become Measure objects, built from
	 * unitMod, text and grams in that order. If no child's trimmed text equals grams, a one-gram
	 * measure is added, so every food read this way can be weighed in grams.
	 */
	private ArrayList readMeasures(VTDNav nav, AutoPilot autoPilot) {
		ArrayList measures = new ArrayList();
		Integer childIndex;
		List allMeasures = XmlIndex.collectChildIndexes(nav, autoPilot);
		boolean hasGrams = false;
		for (Iterator i = allMeasures.iterator(); i.hasNext();) {
			childIndex = (Integer) i.next();
			try {
				nav.recoverNode(childIndex);
				String nodeName = nav.toString(nav.getCurrentIndex());
				if (nodeName.equals("measure")) {
					measures.add(new Measure(nav.toString(nav.getAttrVal("unitMod")), nav.toString(nav.getText()),
							nav.toString(nav.getAttrVal("grams"))));
				}
				String description = nav.toString(nav.getText());
				description = description.trim();
				if (description.equals("grams")) {
					hasGrams = true;
				}
			} catch (NavException ex) {
				ex.printStackTrace();
			}
		}
		if (hasGrams == false) {
			measures.add(new Measure("1", "grams", "1"));
		}
		return measures;
	}

	public String getFoodGroupsXml() {
		// Stays null when parsing the groups file fails.
		String data = null;
		try {
			data = XmlUtil.documentToXmlString(openFoodGroupsDocument());
		} catch (XmlException ex) {
			ex.printStackTrace();
		}
		return data;
	}

	/**
	 * Maps each element name under the root of the groups file to its text.
	 */
	public HashMap getFoodGroupMap() {
		HashMap foodIdMap = new HashMap();

		Document foodGroupsDocument = openFoodGroupsDocument();
		List allFoodGroups = XmlUtil.selectNodes(foodGroupsDocument, "/root/*");
		Element idGroupElement;
		for (int i = 0; i < allFoodGroups.size(); i++) {
			idGroupElement = (Element) allFoodGroups.get(i);
			foodIdMap.put(idGroupElement.getName(), idGroupElement.getText());
		}
		return foodIdMap;
	}

	/**
	 * Returns null when the groups file is missing or fails to parse; callers receive that null.
	 */
	private Document openFoodGroupsDocument() {
		Document foodGroupsDocument = null;
		// check for existing document
		File istream = new File(AppPaths.foodGroupsFile);
		if (istream.exists()) {

			try {
				foodGroupsDocument = XmlUtil.parseFile(istream);
			} catch (XmlException ex) {
				ex.printStackTrace();
			}
		} else {
			System.out.println("Food groups database missing");
		}

		return foodGroupsDocument;
	}

	/**
	 * Key and value are both the element text, so the map works as a set of distinct measurement
	 * names. A missing or unreadable file gives an empty or partial map.
	 */
	public HashMap getMeasurementMap() {
		HashMap measurementList = new HashMap();
		// check for existing document
		File istream = new File(AppPaths.measurementsFile);
		if (istream.exists()) {
			try {
				Document measurementDocument = XmlUtil.parseFile(istream);
				List allFoodMeasurements = XmlUtil.selectNodes(measurementDocument, "/root/*");
				Element measureElement;
				for (int i = 0; i < allFoodMeasurements.size(); i++) {
					measureElement = (Element) allFoodMeasurements.get(i);
					measurementList.put(measureElement.getText(), measureElement.getText());
				}
			} catch (XmlException ex) {
				ex.printStackTrace();
			}
		} else {
			System.out.println("Food measurements database missing");
		}
		return measurementList;
	}

	/**
	 * Reads every custom food whose sTW is still F, as of the last parse of the custom file;
	 * unsaved modifier edits are not seen.
	 */
	public List getCustomFoods() {
		List foodList = new ArrayList();
		Integer elementCursor;

		// collect all foods
		List allCustomFoods = XmlIndex.selectAllIndexes(customPilot, customNav, "/foods/*/*[@sTW='F']");

		for (Iterator i = allCustomFoods.iterator(); i.hasNext();) {
			// set section to node index
			elementCursor = (Integer) i.next();

			foodList.add(readFood(elementCursor, customNav, customPilot));
		}

		return foodList;
	}

	/**
	 * Expects the index of a food element; it climbs to the label element for the label and comes
	 * back down to read group, name, nutrients and servings. An index of -1 returns an empty Food.
	 */
	private Food readFood(Integer elementCursor, VTDNav nav, AutoPilot autoPilot) {
		Food food = new Food();
		System.out.println("Load food in: " + elementCursor);
		// Navigate to correct nodes
		if (elementCursor != -1) {
			try {
				// recover head node
				nav.recoverNode(elementCursor);
				nav.toElement(VTDNav.PARENT);
				food.setLabel(nav.toString(nav.getCurrentIndex()));
				nav.toElement(VTDNav.FIRST_CHILD);
				food.setGroup(nav.toString(nav.getCurrentIndex()));
				nav.toElement(VTDNav.FIRST_CHILD, "descrp");
				food.setName(nav.toString(nav.getText()));
				nav.toElement(VTDNav.PARENT);
				// try to assign nutrient database
				nav.toElement(VTDNav.FIRST_CHILD, "nutr");
				String perGrams = null;
				int ai = nav.getAttrVal("perGrams");
				// A missing perGrams attribute leaves null, which is passed on to Nutrition as is.
				if (ai != -1) {
					perGrams = nav.toString(ai);
				}
				Nutrition nutrition = new Nutrition(nav.toString(nav.getText()), perGrams);
				food.setNutrients(nutrition);
				nav.toElement(VTDNav.PARENT);
				// try to assign serving measures
				nav.toElement(VTDNav.FIRST_CHILD, "serving");
				Serving serving = new Serving(readMeasures(nav, autoPilot));
				food.setServing(serving);
			} catch (NavException ex) {
				ex.printStackTrace();
			}
		}
		return food;
	}

	/**
	 * Runs the save on a new FoodStatusThread and returns it at once, so the caller can follow its
	 * progress instead of waiting.
	 */
	public FoodStatusThread startSaveTask(Food food) {
		// start saveTask thread
		FoodStatusThread saveTask = new FoodStatusThread(this, food);
		saveTask.start();
		return saveTask;
	}
}
