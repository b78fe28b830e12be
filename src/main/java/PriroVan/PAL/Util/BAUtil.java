/*
 * Static helpers with no state beyond the logger. They cover date, currency and decimal formatting
 * through system.DateTime and CultureInfo, a digit-only string check, Java byte-array
 * serialization and a serialize-then-deserialize deep copy, a cluster check against the
 * application settings, and joining attribute-path parts into a dotted path.
 */
package PriroVan.PAL.Util;

import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;

import system.Configuration.ConfigurationSettings;
import system.DateTime;
import system.Decimal;
import system.Globalization.CultureInfo;

public class BAUtil {
	private static final Logger log = LoggerFactory.getLogger(BAUtil.class);

	/**
	 * With no pattern and a culture, the culture's full date-time pattern is used. Otherwise the
	 * pattern, null or empty included, goes to DateTime.ToString unchanged, so a non-empty pattern
	 * always overrides the culture.
	 */
	public static String formatDate(Object cultureInfo, Date date, String pattern) {
		DateTime netDateTime = (DateTime) BAPropertyUtils.java2net(date);
		if (pattern == null || pattern.length() <= 0) {
			if (cultureInfo != null)
				return netDateTime.ToString(((CultureInfo) cultureInfo).get_DateTimeFormat().get_FullDateTimePattern(),
						((CultureInfo) cultureInfo));
			return netDateTime.ToString(pattern);

		}

		return netDateTime.ToString(pattern);
	}

	/**
	 * cultureInfo is cast without a check, so anything other than a CultureInfo or null throws
	 * ClassCastException.
	 */
	public static String formatCurrency(Decimal value, Object cultureInfo) {
		return value.ToString("C", (CultureInfo) cultureInfo);
	}

	/**
	 * Same as formatCurrency but with the "F" format string.
	 */
	public static String formatDecimal(Decimal value, Object cultureInfo) {
		return value.ToString("F", (CultureInfo) cultureInfo);
	}

	/**
	 * With a culture, the format is its long date pattern, a space, then its short time pattern;
	 * pattern is used only when cultureInfo is null.
	 */
	public static String formatFullDateFormat(Object cultureInfo, Date date, String pattern) {
		DateTime netDateTime = (DateTime) BAPropertyUtils.java2net(date);
		if (cultureInfo != null)
			return netDateTime.ToString(((CultureInfo) cultureInfo).get_DateTimeFormat().get_LongDatePattern()
					+ " " + ((CultureInfo) cultureInfo).get_DateTimeFormat().get_ShortTimePattern(), ((CultureInfo) cultureInfo));
		return netDateTime.ToString(pattern);
	}

	/**
	 * La cadena que se recibe es numérica ?
	 */
	public static boolean isNumber(String str) {
		// Only the ASCII digits 0-9 count, so "123" is true while "-1", "1.5" and the empty string
		// are false.
		if (str == null || str.length() == 0)
			return false;
		String tester = "0123456789";
		for (int x = 0; x < str.length(); x++) {
			if (tester.indexOf(str.substring(x, x + 1)) == -1) {
				return (false);
			}
		}
		return (true);
	}

	/**
	 * The stream is flushed and closed before toByteArray so all buffered data is in the array;
	 * any failure, such as a non-serializable object graph, surfaces as RuntimeException.
	 */
	public static byte[] serializeObject(Object o) {
		log.logParameters("serializeObject", o);
		ByteArrayOutputStream baos = null;
		try {
			baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(o);
			oos.flush();
			oos.close();

		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}

		byte[] data = baos.toByteArray();
		log.logReturnValue("serializeObject", data);
		return data;
	}

	/**
	 * Inverse of serializeObject; stream and class-loading errors are wrapped in RuntimeException.
	 */
	public static Object deserializeObject(byte[] data) {
		log.logParameters("deserializeObject", data);
		Object o;
		try {
			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			ObjectInputStream ois = new ObjectInputStream(bais);
			o = ois.readObject();
			bais.close();
			ois.close();
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
		log.logReturnValue("deserializeObject", o);
		return o;
	}

	/**
	 * Deep copy by writing o to an in-memory buffer and reading it back, so every object reachable
	 * from o must be serializable.
	 */
	public static Object cloneObject(Object o) {
		ObjectOutputStream out = null;
		try {

			ByteArrayOutputStream stream = new ByteArrayOutputStream(); // output stream
			out = new ObjectOutputStream(stream);
			out.writeObject(o);
			out.flush();
			out.close();
			stream.close();

			byte[] objects = stream.toByteArray();

			InputStream input = new ByteArrayInputStream(objects);
			ObjectInputStream in = new ObjectInputStream(input);
			Object cloneResult = in.readObject();
			in.close();
			input.close();

			return cloneResult;
		} catch (ClassNotFoundException ex) {
			throw new RuntimeException(ex);
		} catch (IOException ex) {
			throw new RuntimeException(ex);
		} finally {
			try {
				out.close();
			} catch (IOException ex) {
				throw new RuntimeException(ex);
			}
		}
	}

	/**
	 * Averigua si el servidor PriroVan está configurado en granja o no
	 * @return true si el servidor esta configurado en modo granja, false si no lo está
	 */
	public static boolean isClustered() {
		boolean isClustered = false;
		// Variable del "web.config" que existe solo para indicar que el servidor
		// esta configurado en ambiente de clustering
		if (ConfigurationSettings.get_AppSettings().get_Item("FarmNodes") != null) {
			isClustered = true;
		}

		return isClustered;
	}

	/**
	 * Shorthand that keeps a trailing dot.
	 */
	public static String BuildXPath(String sAttPath) {
		return BuildXPath(sAttPath, true);
	}

	/**
	 * Construye un xpath a partir de un attribute path
	 * @param bIncludeDot determina si se incluye o no el punto final (.)
	 */
	public static String BuildXPath(String sAttPath, boolean bIncludeDot) {
		if (sAttPath == null || sAttPath.length() == 0)
			return sAttPath;

		// Joins the parts with a dot between neighbours: {"a", "b"} gives "a.b", while an empty
		// last part, as in {"a", ""}, leaves "a.".
		String[] aEnt = BACEntityManagerUtil.GetAttPathArray(sAttPath);
		String sXPath = "";
		for (int x = 0; x < aEnt.length; x++) {
			sXPath += aEnt[x];
			if (x < aEnt.length - 1)
				sXPath += ".";
		}
		// Drops one trailing dot when requested, so "a." becomes "a".
		if (!bIncludeDot && sXPath.endsWith(".")) {
			sXPath = sXPath.substring(0, sXPath.length() - 1);
		}
		return sXPath;
	}
}
