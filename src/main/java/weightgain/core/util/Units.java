package weightgain.core.util;

public class Units {
	public static String toKilocalories(String str){
		if(!str.trim().equals("")){//if string is not blank convert, else return an empty string
			// Text that is not a number throws NumberFormatException; "1000" becomes about
			// "238.9".
			return Double.toString(Double.valueOf(str).doubleValue() / 4.1858);
		}
		return "";
	}
	public static String toKilojoules(String str){
		if(!str.trim().equals("")){
			// "1" becomes "4.1858"; the result is Double.toString text, not rounded.
			return Double.toString(Double.valueOf(str).doubleValue() * 4.1858);
		}
		return "";
	}
}
