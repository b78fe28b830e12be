/*
 * Converts Float and primitive float values for XStream as plain text, reading empty text as zero.
 */
package PriroVan.bpm.soa;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

public final class XStreamFloatConverter implements Converter {
	public boolean canConvert(Class clazz) {
		// clazz.isAssignableFrom(float.class) holds only for float.class itself, since primitives
		// match only themselves.
		return Float.class.isAssignableFrom(clazz) || clazz.isAssignableFrom(float.class);
	}

	public void marshal(Object value, HierarchicalStreamWriter writer, MarshallingContext context) {
		Float number = (Float) value;
		
		// Float.toString uses exponent form from 10^7 upward, for example 1.0E7, which valueOf
		// reads back.
		writer.setValue(number.toString());
	}

	public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
		Float number = null;
		// Empty text yields 0.0; any other unparsable text makes Float.valueOf throw
		// NumberFormatException.
		if(!reader.getValue().isEmpty())		
			number = Float.valueOf(reader.getValue());
		else
			number = new Float(0);
		
		return number;
	}
}
