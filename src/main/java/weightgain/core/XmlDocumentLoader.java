/*
 * Loads an XML file with JDOM and caches the parsed document for the last path loaded, so repeated
 * loads of that path share one Document object. A missing file yields a new document with a root
 * named root, which is cached like a parsed one. Parse failures propagate as unchecked throws.
 */
package weightgain.core;

import java.io.File;

import org.jdom.Document;
import org.jdom.input.SAXBuilder;

import weightgain.core.util.XmlUtil;

public class XmlDocumentLoader
	{
		private Document document;
		protected File file = null;

		public synchronized Document load(String path) {
			System.out.println("Load " + path);
			// Backslashes are turned into slashes on both sides, so the same file named with
			// either separator hits the cache.
			if (file == null || !file.getPath().replaceAll("\\\\", "/").equals(path.replaceAll("\\\\", "/")))
				document = loadFile(path);
			return document;
		}

		private Document loadFile(String path) {
			try {
				Document doc;
				// The path is recorded before parsing, so a later call with this path returns the
				// cached document; a failed parse forgets it again.
				file = new File(path);
				System.out.println("Loading file: " + path + " AP: " + file.getPath());
				if (file.exists()) {
					SAXBuilder builder = new SAXBuilder();
					// External general and parameter entities are switched off, so entity
					// references to outside content are not fetched while parsing.
					builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
					builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

					try {
						doc = builder.build(file);
					} catch (Exception e) {
						e.printStackTrace();	
						file = null;
						throw new Exception("Unable to load " + path + " file " + e.getMessage());
					}
				} else {
					doc = XmlUtil.newDocumentWithRoot("root");
					System.out.println("Unable to load " + path + " file " + "as file doent not exist");
				}
				return doc;
			} catch (Throwable t) {
				throw sneakyThrow(t);
			}
		}

		// Rethrows a checked exception without declaring it.
		@SuppressWarnings("unchecked")
		private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
			throw (T) t;
		}
	}
