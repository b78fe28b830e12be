package PriroVan.PAL.Util;

import PriroVan.PAL.BeanUtils.BAPropertyUtils;

import system.Convert;
import system.Int32;
import system.Type;

public class ConvertUtil {
	/**
	 * Convierte un tipo Enum en entero
	 * @param e el valor de enum a convertir
	 * @return el valor entero del enum
	 */
	public static int parseInt(system.Enum e) {
		return Convert.ToInt32(e);
	}

	/**
	 * Convierte un valor entero en un valor de enumeracion, dependiendo del tipo de enum
	 * @param val valor entero del enum
	 * @param type tipo de enumeracion
	 * @return el valor de enumeracion, y null en caso de no poder convertir el valor
	 */
	public static Object parseEnum(int val, Type type) {
		// Returns null when val is not a defined member of type.
		final Int32 iVal = (Int32) BAPropertyUtils.java2net(new Integer(val));
		final Object oTmpValue = Convert.ChangeType(iVal, system.Enum.GetUnderlyingType(type));
		if (!system.Enum.IsDefined(type, iVal)) {
			return null;
		}
		return system.Enum.ToObject(type, oTmpValue);
	}

	public static boolean equalEnum(system.Enum enum1, system.Enum enum2) {
		// Compares only the underlying values, so members of different enum types with equal
		// values count as equal.
		return enum1.value__ == enum2.value__;
	}
}
