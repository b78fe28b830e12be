/*
 * Converts Integer and primitive int values for XStream as decimal text, reading empty text as
 * zero.
 */
package PriroVan.bpm.soa;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

public final class XStreamIntegerConverter implements Converter {
	public boolean canConvert(Class clazz) {
		// clazz.isAssignableFrom(int.class) holds only for int.class itself, since primitives
		// match only themselves.
		return Integer.class.isAssignableFrom(clazz) || clazz.isAssignableFrom(int.class);
	}

	public void marshal(Object value, HierarchicalStreamWriter writer, MarshallingContext context) {
		Integer number = (Integer) value;
		
		writer.setValue(number.toString());
	}

	public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
		Integer number = null;
		// For example, "42" gives 42 and "" gives 0. Text such as "1.5", or a value beyond
		// 2147483647, makes Integer.valueOf throw NumberFormatException.
		if(!reader.getValue().isEmpty())
			number = Integer.valueOf(reader.getValue());
		else
			number = new Integer(0);
		
		return number;
	}
}
