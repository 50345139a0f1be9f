/*
 * Keeps two XML documents of website entries, one for online grocery shops and one for coupon
 * sites, each read from its own file at construction and written back after each add or delete.
 * saveWebsite validates input and records the messages that getErrorMessage reads; deleteWebsite
 * and loadWebsites work on the document chosen by ShopType. It also holds food lists filled from
 * list XML by loadFoods, plus plain URL, name, description, country code and date fields.
 */
package weightgain.core.shop;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;

import weightgain.core.AppPaths;
import weightgain.core.food.Food;
import weightgain.core.util.XmlException;
import weightgain.core.util.XmlUtil;

public class ShopDatabase {
	

	private Document groceriesDocument;
	private Document couponsDocument;
	private File groceriesFile;
	private File couponsFile;
	private List errors;
	private ArrayList websites = new ArrayList();
	private String url;
	private String description;
	private String name;
	private String countryCode;
	private String startDate;
	private String endDate;
	private List foods = new ArrayList();
	private List foodsSecondary = new ArrayList();
	private List foodsTertiary = new ArrayList();

	public ShopDatabase() {

		groceriesFile = new File(AppPaths.osDbFile);
		if(groceriesFile.exists()) {
			// If the file exists but cannot be parsed, the error is printed and a new database
			// is started, as for a missing file.
			try {
				groceriesDocument = XmlUtil.parseFile(groceriesFile);
			} catch (XmlException e) {
				e.printStackTrace();
			}
		}
		if(groceriesDocument == null) {
			groceriesDocument = XmlUtil.newDocumentWithRoot("root");
			System.out.println("New Online Shopping database created");
		}
		couponsFile = new File(AppPaths.ocDbFile);
		if(couponsFile.exists()) {
			// As above, a parse failure starts a new database.
			try {
				couponsDocument = XmlUtil.parseFile(couponsFile);
			} catch (XmlException e) {
				e.printStackTrace();
			}
		}
		if(couponsDocument == null) {
			couponsDocument = XmlUtil.newDocumentWithRoot("root");
			System.out.println("New Online Coupons database created");
		}
	}
	
	private void addWebsite(Document d, Website site) {
	    Element root = (Element)XmlUtil.getRoot(d);
	    
	    // The description becomes CDATA text, with the name, url and cc attributes that the XPath
	    // queries and loadWebsites read and a fixed sTW of F; the change is only in memory until a
	    // save.
	    Element siteEl = XmlUtil.createCdataElement("website", site.getDescription());
	    siteEl.setAttribute("url", site.getUrl());
	    siteEl.setAttribute("name", site.getName());
	    siteEl.setAttribute("sTW", "F");
	    siteEl.setAttribute("cc", site.getCountryCode());
	    XmlUtil.addChild(root, siteEl);
		
	}

	private void saveDocument(Document d, File f) {
		try {
			XmlUtil.writeDocument(d, f);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A grocery site's URL is also posted as form field newurl to a registry service and the reply
	 * is printed; network errors are printed and the file is still saved. Coupon sites are stored
	 * only locally.
	 */
	private void submitWebsite(Website site, ShopType type) {
		if(type.equals(ShopType.GroceriesOnline)) {
			addWebsite(groceriesDocument, site);
			try {
				URL url = new URL("http://www.shop-registry.example/onlineshopdb.php");
		        URLConnection conn = url.openConnection();
		        conn.setDoOutput(true);
		        OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
		        wr.write("newurl=" + URLEncoder.encode(site.getUrl(), "UTF-8"));
		        wr.flush();
		        StringBuffer sb = new StringBuffer();
		        BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
		        String strLine;
		        while ((strLine = rd.readLine()) != null) {
		        	sb.append(strLine);
		        	}
		        wr.close();
		        rd.close();
		        System.out.println(sb.toString());
		        
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch(IOException e) {
				e.printStackTrace();
			}
			saveDocument(groceriesDocument, groceriesFile);
		}
		else if(type.equals(ShopType.Coupons)) {
			addWebsite(couponsDocument, site);
			saveDocument(couponsDocument, couponsFile);
		}
	}
	
	private void updateWebsite(Website site, Website oldSite, ShopType type) {
		// An edit removes by the old name and then submits afresh, so a grocery edit posts its URL
		// to the registry again.
		removeWebsite(oldSite, type);
		submitWebsite(site, type);
	}
	
	// Removes the website element with the given site's name
	private boolean removeWebsite(Website site, ShopType type) {
		Element e = null;
		if(type.equals(ShopType.GroceriesOnline)) {
			e = (Element)XmlUtil.selectNode(groceriesDocument,
			        "//website[@name="+ xpathLiteral(site.getName()) +"]");
		}
		else if(type.equals(ShopType.Coupons)) {
			e = (Element)XmlUtil.selectNode(couponsDocument,
			        "//website[@name="+ xpathLiteral(site.getName()) +"]");
		}
		return XmlUtil.removeElement(e);
	}
	
	// Builds an XPath string literal for the value, quoting it safely
	private static String xpathLiteral(String value) {
		// XPath 1.0 has no quote escape, so the value is wrapped in whichever quote it lacks:
		// O'Brien gives "O'Brien". A value holding both is split and joined by concat, so a'b"c
		// gives concat('a',"'",'b"c').
		String text = String.valueOf(value);
		if (text.indexOf('\'') < 0) {
			return "'" + text + "'";
		}
		if (text.indexOf('"') < 0) {
			return "\"" + text + "\"";
		}
		return "concat('" + text.replace("'", "',\"'\",'") + "')";
	}
	
	private List selectWebsites(ShopType type, String xPath) {
		List nodes = null;
		if(type.equals(ShopType.GroceriesOnline)) {
			nodes = XmlUtil.selectNodes(groceriesDocument, xPath);
		}
		else if(type.equals(ShopType.Coupons)) {
			nodes = XmlUtil.selectNodes(couponsDocument, xPath);
		}
	    return nodes;
	}

	public ArrayList loadWebsites(String countryCode, ShopType type) {
		// One list object is cleared, refilled with the entries whose cc equals countryCode and
		// returned, so a list obtained earlier changes with every call.
		websites.clear();
		String xPath = "//website[@cc="+xpathLiteral(countryCode)+"]";
		List nodes = selectWebsites(type, xPath);

		Iterator it = nodes.iterator();
		while(it.hasNext()) {
			Element siteElement = (Element)it.next();
			Attribute url = siteElement.getAttribute("url");
			url.setAttributeType(Attribute.CDATA_TYPE);
			Website w = new Website(siteElement.getAttributeValue("name"),
					siteElement.getAttributeValue("url"),
					siteElement.getText(), siteElement.getAttributeValue("cc"));

			// Only an e attribute equal to false disables a site; a missing or other value leaves
			// it enabled.
			if (siteElement.getAttributeValue("e") != null && siteElement.getAttributeValue("e").equals("false")) {
				w.setEnabled(false);
			} else {
				w.setEnabled(true);
			}
			websites.add(w);
		}
		return websites;
	}

	
	private boolean containsWebsite(String name, ShopType type) {
		boolean exists = true;
		List nodes = selectWebsites(type, "//website[@name="+xpathLiteral(name)+"]");
		if (nodes.isEmpty()) {
			exists = false;
		}
		return exists;
	}

	public boolean saveWebsite(ShopType type, String name, String url, String description,
	        String countryCode, boolean isEdit, Website oldWebsite) {
		// A blank name, a blank URL, or for new entries an existing name (checked trimmed) each
		// add a message; edits skip the name check. On success the entry is stored and the list
		// reloaded for countryCode.
		errors = new ArrayList();
		
		if (name.trim().equals("")) {
			errors.add("A website name has not been entered!");
		}
		if (containsWebsite(name.trim(), type) && !isEdit) {
			errors.add("The website name entered already exists, please change the name!");
		}	
		if (url.trim().equals("")) {
			errors.add("A website address has not been entered!");
		}

		if (errors.isEmpty()) {
			if (isEdit) {
				updateWebsite(new Website(name, url, description, countryCode), oldWebsite, type);
			}
			else { 
			submitWebsite(new Website(name, url, description, countryCode), type);
			}
			loadWebsites(countryCode, type);
		}
		return errors.isEmpty();
	}

	public String getErrorMessage() {		
		// Uses the messages from the latest saveWebsite call, one per line.
		StringBuffer errorMessage = new StringBuffer();
		errorMessage.append("This website information cannot be saved " +
				"for the following reason(s):\n\n");

		Iterator it = errors.iterator();
		while (it.hasNext()) {
			errorMessage.append(it.next()+"\n");		
		}
		errorMessage.append("\nPlease try agin.");

		return errorMessage.toString();
	}
	
	public void deleteWebsite(Website site, ShopType type) {
		removeWebsite(site, type);
		loadWebsites(site.getCountryCode(), type);		
		if(type.equals(ShopType.GroceriesOnline)) {
			saveDocument(groceriesDocument, groceriesFile);
		}
		else if(type.equals(ShopType.Coupons)) {
			saveDocument(couponsDocument, couponsFile);
		}
	}
	
	public String getUrl() {
		// The check ignores case; a value without an http or https scheme gains an http prefix,
		// which is stored back so later calls return it unchanged.
		if(!url.matches("(?i)https?://.*")) {
			url = "http://"+url;
		}
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getDescription() {
		return description;
	}
	public void setName(String name) {
		this.name = name;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}
	
	public String getCountryCode() {
		return countryCode;
	}

	public String getName() {
		return name;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getStartDate() {
		return startDate;
	}

	/**
	 * Null means no end date: every day from the start date on.
	 */
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getEndDate() {
		return endDate;
	}

	/**
	 * Takes the list XML read back from the list page and loads its foods.
	 */
	public void setListXml(String listXml) {
		loadFoods(listXml);
	}
	
	public List getFoods() {
		return foods;
	}

	public List getFoodsSecondary() {
		return foodsSecondary;
	}

	public List getFoodsTertiary() {
		return foodsTertiary;
	}

	/**
	 * Each food element anywhere in the string becomes a Food: its text is the name,
	 * unitModAndMeasure is the note and the parent element's name is the label, so foods exported
	 * under Other return labelled Other. All three lists are cleared first and stay empty if
	 * parsing fails.
	 */
	public void loadFoods(String str) {
		clearFoods();

		try {
			Document document = XmlUtil.parseString(str);
			List nodes = XmlUtil.selectNodes(document, "//food");

			for(int i = 0; i < nodes.size(); i++) {
				Element foodElement = (Element)nodes.get(i);

				Food f = new Food();
				f.setName(foodElement.getText());
				f.setNote(foodElement.getAttributeValue("unitModAndMeasure"));
				f.setLabel(foodElement.getParentElement().getName());
				foods.add(f);
			}
		} catch (XmlException e) {
			e.printStackTrace();
		}
	}
	
	private void clearFoods() {
		foods.clear();
		foodsSecondary.clear();
		foodsTertiary.clear();
	}
}
