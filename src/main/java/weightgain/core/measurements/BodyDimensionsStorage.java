/*
 * Writes a body dimensions model's current record into the profile's XML file as one node per day,
 * replacing any node already there for that date. It edits the loader's cached document, so when
 * the path matches the model's last load through this storage, the model's document gains the node
 * too.
 */
package weightgain.core.measurements;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Set;

import org.jdom.Document;
import org.jdom.Element;

import weightgain.core.AppPaths;
import weightgain.core.XmlDocumentLoader;
import weightgain.core.callback.ItemHolder;
import weightgain.core.callback.SaveListener;
import weightgain.core.util.XmlUtil;

public class BodyDimensionsStorage extends XmlDocumentLoader 
																	 implements SaveListener {
	
	private String fileSuffix = "/BodyDimensions";

	private Document buildDocument (ItemHolder item, String
			userFolder, String date) 
		{
			Document document = null;
			BodyDimensionsModel model = (BodyDimensionsModel)item;
			Element root;
			
			try
				{
					document = load(AppPaths.profilesDir + userFolder+fileSuffix);
					root = document.getRootElement();
					
					// Removing first makes a second save on the same date replace that day rather
					// than add a duplicate.
					if (root.getChild("Date"+date) != null)
						root.removeChild("Date"+date);
										
					root.setAttribute("lastEntry", "Date"+date);
					
					Element dateNode = new Element("Date"+date);
					dateNode.setAttribute("date", date);
					HashMap map = model.toMap();
					// HashMap order is unspecified, so child order can vary between saves, but
					// readers look children up by name.
					for (String key : (Set<String>)map.keySet())
						{
								String value = (String)map.get(key);
								dateNode.addContent(new Element(key).addContent(value));
						}
					
					root.addContent(dateNode);
				} 
			catch (Exception e) 
				{
					e.printStackTrace(System.err);
				}
			
			return document;
		}

	@Override
	public synchronized void notifyChanged (ItemHolder item,
			String userFolder, String date) 
		{
			File appFile = new File (AppPaths.profilesDir + userFolder+fileSuffix);
			
			// Locking the model ties this to saveAndWait: the write can start only after that
			// caller's wait releases the lock, and notifyAll wakes it even after a failed write.
			synchronized (item)
				{
					try 
						{
							XmlUtil.writeDocument(buildDocument(item, 
									userFolder, date), appFile);
						} catch (IOException e) 
							{
								e.printStackTrace();
							}
					item.notifyAll();	
				}
			System.out.println ("Save "+ fileSuffix);
		}


}
