package util.graphics;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

/**
 * Images, fonts and colours for the whole program. Each is made once on the default display and
 * then handed out again, because label providers ask for them on every row.
 */
public class GraphicsUtil {

	private static Map images = new HashMap();
	private static Map fonts = new HashMap();
	private static Map colors = new HashMap();

	/**
	 * Loads an image from the class path, resolved against the given class.
	 */
	public static Image loadImage(Class owner, String path) {
		Image image = (Image) images.get(path);
		if (image == null) {
			image = new Image(Display.getDefault(), owner.getResourceAsStream(path));
			images.put(path, image);
		}
		return image;
	}

	public static Font createFont(String name, int height, int style) {
		String key = name + "-" + height + "-" + style;
		Font font = (Font) fonts.get(key);
		if (font == null) {
			font = new Font(Display.getDefault(), name, height, style);
			fonts.put(key, font);
		}
		return font;
	}

	public static Color createColor(int red, int green, int blue) {
		Integer key = Integer.valueOf((red << 16) | (green << 8) | blue);
		Color color = (Color) colors.get(key);
		if (color == null) {
			color = new Color(Display.getDefault(), red, green, blue);
			colors.put(key, color);
		}
		return color;
	}
}
