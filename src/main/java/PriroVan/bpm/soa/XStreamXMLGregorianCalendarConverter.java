/*
 * Converts XMLGregorianCalendar values to and from text in a fixed date-time pattern for XStream.
 * Parse failures and factory failures are both rethrown as XStream's ConversionException.
 */
package PriroVan.bpm.soa;

import com.thoughtworks.xstream.converters.ConversionException;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

public final class XStreamXMLGregorianCalendarConverter implements Converter {
	/**
	 * The pattern has no milliseconds or zone offset, so marshalling drops both, and both
	 * directions use the JVM default time zone. This single instance is shared by every call on
	 * the converter.
	 */
	private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

	public boolean canConvert(Class clazz) {
		return XMLGregorianCalendar.class.isAssignableFrom(clazz);
	}

	public void marshal(Object value, HierarchicalStreamWriter writer, MarshallingContext context) {
		XMLGregorianCalendar calendar = (XMLGregorianCalendar) value;
		// The calendar's own zone is used to convert it to an instant, which is then printed in
		// the formatter's zone, so the hours written can differ from the calendar's fields.
		writer.setValue(formatter.format(calendar.toGregorianCalendar().getTime()));
	}

	public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
		try {
			XMLGregorianCalendar xmlGregorianCalendarDate = null;
			// Empty text does not give null: it yields the current date and time.
			if(!reader.getValue().isEmpty()){
				GregorianCalendar gregorianCalendarDate = new GregorianCalendar();
				// Text that does not match the pattern throws ParseException, which is rethrown
				// below as ConversionException.
				gregorianCalendarDate.setTime(formatter.parse(reader.getValue()));
				
				// A new DatatypeFactory is obtained on each call; failure to obtain one becomes a
				// ConversionException.
				xmlGregorianCalendarDate = DatatypeFactory.newInstance().newXMLGregorianCalendar(gregorianCalendarDate);
			} else {
				xmlGregorianCalendarDate = DatatypeFactory.newInstance().newXMLGregorianCalendar(new GregorianCalendar());
			}
			
			return xmlGregorianCalendarDate;
		} catch (DatatypeConfigurationException ex) {
			throw new ConversionException(ex.getMessage(), ex);
		} catch (ParseException e) {
			throw new ConversionException(e.getMessage(), e);
		}
	}
}
