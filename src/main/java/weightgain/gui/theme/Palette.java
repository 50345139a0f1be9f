/*
 * Theme colours of the application; each call passes fixed RGB values to GraphicsUtil.createColor.
 */
package weightgain.gui.theme;

import org.eclipse.swt.graphics.Color;

import util.graphics.GraphicsUtil;

public class Palette {
	
	public static Color blueColor(){
		return GraphicsUtil.createColor(90, 163, 208);
	}
	
	public static Color whiteColor() {
		return GraphicsUtil.createColor(255, 255, 255);
	}

	public static Color orangeColor() {
		return GraphicsUtil.createColor(241, 163, 41);
	}
	
	

}
