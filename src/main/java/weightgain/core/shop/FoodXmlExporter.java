/*
 * Turns a list of Food objects into single-line XML with foods grouped under elements named after
 * their labels, which is the shape ShopDatabase.loadFoods reads back. exportFoods passes the
 * intake tracker's entries and merges repeated entries first; exportMeals passes the shop
 * database's foods unmerged. buildXml sorts the given list in place, so the caller's list order
 * changes, and merging also edits the kept entries' servings.
 */
package weightgain.core.shop;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Verifier;

import weightgain.core.AppController;
import weightgain.core.food.Food;
import weightgain.core.food.Serving;
import weightgain.core.util.FoodNameComparator;
import weightgain.core.util.XmlException;
import weightgain.core.util.XmlUtil;
import weightgain.gui.editor.UnitFormatter;

public class FoodXmlExporter {
	public static String exportFoods(AppController app){
		
		return buildXml(app.getIntakeTracker().getEntries(), false);

	}
	   
	public static String exportMeals(AppController app){
		
		return buildXml(app.getShopDatabase().getFoods(), true);

	}
	
    private static String buildXml(List foods, boolean isExportingMeals){
    	String xml = "";
    	Document doc = XmlUtil.newDocument();
    	Element root = doc.getRootElement();
    	Collections.sort(foods,new FoodNameComparator());

    	if (!isExportingMeals){
       		mergeDuplicates(foods);
    	}
    	
    	String label = "";
    	Element labelElement = new Element("Other");
    	
    	for (Iterator iter=foods.iterator();iter.hasNext();){
    		Food f = (Food)iter.next();
       		// A new label element starts only when the label differs from the previous food's
       		// label. So two separate runs of one label, or two invalid labels in a row, each get
       		// their own element.
       		if (!label.equals(f.getLabel())){
            	label = f.getLabel();
            	// a label that is no XML name is listed under Other
            	labelElement = new Element(Verifier.checkElementName(label) == null ? label : "Other");
                root.addContent(labelElement);
    		}
    		
    		Element details = new Element("food");
    		details.setText(f.getName());
            // The note set by loadFoods is reused as is; without a note the text is the formatted
            // serving size, a space and the measure description.
            if (f.getNote() == null){
            	UnitFormatter formatter = new UnitFormatter();
            	details.setAttribute("unitModAndMeasure", 
            			formatter.formatValue(f.getServing().getServSize()) 
            			+ " " + f.getServing().getMeasure().getDescription());
            } else {
            	details.setAttribute("unitModAndMeasure",f.getNote());
            }
            // foods before the first label go under Other, added once it holds one
            if (labelElement.getParent() == null) root.addContent(labelElement);
            labelElement.addContent(details);
    	}
        
        try {
			xml = XmlUtil.documentToXmlString(doc);
		} catch (XmlException e1) {
			e1.printStackTrace();
		}
        // Line breaks and tabs are stripped to make one line, and every apostrophe is removed too,
        // including ones in food names or notes; if serialization failed the result is an empty
        // string.
        xml = xml.replaceAll("\n","");
		xml = xml.replaceAll("\t","");
		xml = xml.replaceAll("\r","");
		xml = xml.replaceAll("'","");
        
        return xml;
    }
	
	
	
	
	/**
	 * Within a run of consecutive entries sharing a label, entries with equal name plus measure
	 * description collapse into the first one, whose size becomes the sum. For example, Rice in
	 * cups sized 1 and 0.5 leaves one entry sized "1.5". The map is replaced on every label
	 * change.
	 */
	private static void mergeDuplicates(List foods){
		String label = "";
		HashMap tempList = null;;
		List toDelete = new ArrayList();
    	for (Iterator iter=foods.iterator();iter.hasNext();){
    		Food f = (Food)iter.next();
       		if (!label.equals(f.getLabel())){
            	label = f.getLabel();
            	tempList = new HashMap();
    		}
    		String key = f.getName() + f.getServing().getMeasure().getDescription();
    		if (tempList.containsKey(key)) {
    			Serving serving = ((Food)tempList.get(key)).getServing();
       			serving.setServSize(Double.toString(Double.valueOf(
       					serving.getServSize()).doubleValue() + f.getServingSize().doubleValue()));
    			toDelete.add(f);
    		} else {
    			tempList.put(key, f);
    		}
    	}
    	
    	for (Iterator iter=toDelete.iterator();iter.hasNext();){
       		Food f = (Food)iter.next();
       		foods.remove(f);
       	}
    	

		
	}
	
}
