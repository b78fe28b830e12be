/*
 * Converts java.util.Date values to and from XML text for XStream. It writes milliseconds after a
 * dot but reads only up to whole seconds.
 */
package PriroVan.bpm.soa.util;

import com.thoughtworks.xstream.converters.ConversionException;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class XStreamDateConverter implements Converter
{
    public void marshal(Object value, HierarchicalStreamWriter writer,
            MarshallingContext context) 
    {
        Date date = (Date) value;
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe; both
        // directions use the JVM default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.S");
        writer.setValue(formatter.format(date));
    }

    public Object unmarshal(HierarchicalStreamReader reader,
            UnmarshallingContext context)
    {
        Date date = null;
        
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        
        try
        {
            // parse(String) reads from the start and ignores trailing text, so the milliseconds
            // that marshal writes are dropped on read; empty or malformed text ends in a
            // ConversionException.
            date = formatter.parse(reader.getValue());
        }
        catch (ParseException e)
        {
            throw new ConversionException (e.getMessage() + ". The correct format is [yyyy-MM-dd'T'HH:mm:ss].");
            
        }
        
        return date;
    }
    @SuppressWarnings("unchecked")
    public boolean canConvert(Class clazz)
    {
        return clazz.equals(Date.class);
    }
}
