/*
 * Turns a typed value into display text. formatValue switches on the DataType: numbers go through
 * NumericFormat, booleans become localized Yes/No resource strings, dates use the user's UI locale
 * with a full date and short time, and text passes as is. Numbers and dates, and text when the
 * caller asks, then go through replaceChars. The rtf flag given to the constructor fixes which
 * path replaceChars takes for every call on the instance.
 */
package PriroVan.PAL.Util.Format;

import PriroVan.Defs.CUtil;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.resources.LocaleCache;

import Vision.RTF.RTFUtils;
import Vision.Util.String.CResources;

import java.util.Date;
import java.util.Locale;

import system.Convert;

/**
 * 
 * This class permits formats the objects according the specified culture.
 * 
 */
public class ExpressionFormatUtil {
	
	/** The rtf. */
	private boolean rtf;
	
	/** The Constant log. */
	private static final Logger log = LoggerFactory.getLogger(ExpressionFormatUtil.class);


	public ExpressionFormatUtil(boolean isRtf) {
		this.rtf = isRtf;
	}

	public Object formatValue(boolean replaceCharacters, Object oVal,
			DataType jeeDataType) {
		log.logParameters("formatValue", replaceCharacters, oVal, jeeDataType);
		String cadena;
		// Null or empty input returns a single space rather than null or "", so callers never get
		// an empty result.
		if (CUtil.isNull(oVal) || oVal.toString().length() == 0) {
			cadena = " ";
			return cadena;
		}

		java.text.DateFormat fullDateFormat = null;
		switch (jeeDataType) {

			case BIGINT:
			case INT:
			case TINYINT:
			case SMALLINT:
			case DECIMAL:
			case FLOAT:
			case NUMERIC:
			case REAL:
			case MONEY:
				// The value is converted with net2java before formatting, and the formatted result
				// is cast to String for escaping.
				oVal = BAPropertyUtils.net2java(oVal);
				oVal = NumericFormat.getInstance().format(jeeDataType, oVal, true);
				oVal = replaceChars((String) oVal);
				break;

			case BOOLEAN:

				// Boolean text is returned without passing through replaceChars.
				oVal = BAPropertyUtils.java2net(oVal);

				if (Convert.ToBoolean(oVal))
					oVal = CResources.GetResourceString("CRTFRenderTable_Yes", "Yes");
				else
					oVal = CResources.GetResourceString("CRTFRenderTable_No", "No");

				break;

			case DATETIME:

				Locale renderLocale = LocaleCache.getUserUILocale();
				// Get full date time format
				fullDateFormat = java.text.DateFormat.getDateTimeInstance(
						java.text.DateFormat.FULL, java.text.DateFormat.SHORT, renderLocale);				

				// Parse value to date
				oVal = fullDateFormat.format((Date) oVal);
				oVal = replaceChars(oVal.toString());

				break;
			case TEXT:
			case VARCHAR:
			case NTEXT:
			case NVARCHAR:
				oVal = oVal.toString();
					// Text is escaped only on request; numbers and dates are escaped regardless of
					// replaceCharacters.
					if (replaceCharacters) {
						oVal = replaceChars((String) oVal);
					}
				break;
			default:
				// Any other type falls back to toString with no escaping.
				oVal = oVal.toString();
				break;
		}
		log.logReturnValue("formatValue", oVal);
		return oVal;
	}

	/**
	 * Replace chars.
	 *
	 * @param oVal the o value
	 * @return the string
	 */
	public String replaceChars(String oVal){
		log.logParameters("replaceChars", oVal);
		
		// With rtf set, RTFUtils handles the whole string and the character escaping below is
		// skipped.
		if (rtf) {
				RTFUtils rtfUtils = new RTFUtils();
				oVal = rtfUtils.parseRTF(oVal);
			}
			else {
			StringBuffer out = new StringBuffer();
			for (int i = 0; i < oVal.length(); i++) {
				char c = oVal.charAt(i);
				// Non-ASCII characters and " < > become decimal references, so 'é' becomes
				// "&#233;". This works per UTF-16 unit, so a surrogate pair yields two references.
				if (c > 0x7F || c == '"' || c == '<' || c == '>') {
					out.append("&#" + (int) c + ";");
				}
				else {
					out.append(c);
				}
			}
			oVal = out.toString();
		}
		log.logReturnValue("replaceChars", oVal);
		return oVal;
	}
}
