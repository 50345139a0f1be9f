/*
 * Turns numbers, numeric strings and yyyyMMdd date strings into display text. The instance methods
 * round to at most one decimal place with the pattern "#.#". The static methods convert dates and
 * kilojoules without using that format.
 */
package weightgain.gui.editor;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Formats numbers and dates to Strings.
 */
public class UnitFormatter {
	
	DecimalFormat format;
	
	public UnitFormatter() {
		format = new DecimalFormat("#.#");
	}

	public String formatValue(final double value) {
		return format.format(value);
	}
	
	/**
	 * Empty text is returned unchanged; other text is parsed as a double, so "12.34" becomes
	 * "12.3", and text that is not numeric throws NumberFormatException.
	 */
	public String formatText(final String value) {
		if (!value.equals("")) {
			return format.format(Double.valueOf(value));
		} else {
			return "";
		}
	}

	/**
	 * Turns yyyyMMdd into dd/MM/yyyy when the day comes first, otherwise MM/dd/yyyy; "Empty" is
	 * returned as it is.
	 */
	public static String formatDate(final String date, final boolean dayFirst) {
		String result;
		SimpleDateFormat oldDf = new SimpleDateFormat("yyyyMMdd");
		Date d = null;
		if (!date.equals("Empty")) {
			try {
				d = oldDf.parse(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			if (dayFirst) {
				oldDf.applyPattern("dd/MM/yyyy");
			} else {
				oldDf.applyPattern("MM/dd/yyyy");
			}
			result = oldDf.format(d);
		} else {
			result = date;
		}
		return result;
	}//end method

	/**
	 * Divides by 4.1858 without rounding, so "4185.8" gives about 1000. Empty text, or
	 * keepKilojoules set, returns the input unchanged.
	 */
	public static String toKcal(final String kjoules, final boolean keepKilojoules) {
		if (!kjoules.equals("") && !keepKilojoules) {
			return Double.toString((Double.valueOf(kjoules)) / 4.1858);
		} else {
			return kjoules;
		}
	}
}
