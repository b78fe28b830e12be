/*
 * Converts Double and primitive double values for XStream as plain text, reading empty text as
 * zero.
 */
package PriroVan.bpm.soa;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

public final class XStreamDoubleConverter implements Converter {
	public boolean canConvert(Class clazz) {
		// clazz.isAssignableFrom(double.class) holds only for double.class itself, since
		// primitives match only themselves.
		return Double.class.isAssignableFrom(clazz) || clazz.isAssignableFrom(double.class);
	}

	public void marshal(Object value, HierarchicalStreamWriter writer, MarshallingContext context) {
		Double number = (Double) value;
		
		// Double.toString uses exponent form from 10^7 upward, for example 1.0E7, which valueOf
		// reads back.
		writer.setValue(number.toString());
	}

	public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
		Double number = null;
		// Empty text yields 0.0; any other unparsable text makes Double.valueOf throw
		// NumberFormatException.
		if(!reader.getValue().isEmpty())		
			number = Double.valueOf(reader.getValue());
		else 
			number = new Double(0);
		
		return number;
	}
}
