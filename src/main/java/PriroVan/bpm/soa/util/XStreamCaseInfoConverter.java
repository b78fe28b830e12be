/*
 * Turns case-info XML elements into typed values for XStream. The reader's current element name
 * decides the parse: processStatus becomes a ProcessStatus, while idCase, subLevel and
 * subprocessDepth become Integers. Empty text gives ProcessStatus.Open for processStatus and null
 * for the integer elements. Writing adds no text.
 */
package PriroVan.bpm.soa.util;

import PriroVan.bpm.soa.defs.ProcessStatus;

import com.thoughtworks.xstream.converters.ConversionException;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

public class XStreamCaseInfoConverter implements Converter
{
    public void marshal(Object value, HierarchicalStreamWriter writer,
            MarshallingContext context) 
    {
    }

    public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context)
    {
        Object value = null;
        
        try
        {
            if (reader.getNodeName().equals("processStatus"))
            {
                // An empty processStatus element defaults to Open rather than null; text such as 3
                // goes through ProcessStatus.parseType(3).
                if (!reader.getValue().isEmpty())
                {
                    value = ProcessStatus.parseType(Integer.parseInt(reader.getValue()));
                }
                else 
                {
                    value = ProcessStatus.Open;
                }
            }
            else if (reader.getNodeName().equals("idCase"))
            {
                // Empty text leaves value null, so an empty idCase element yields null while the
                // text 42 yields Integer 42.
                if (!reader.getValue().isEmpty())
                {
                    value = Integer.parseInt(reader.getValue());
                }
            }
            else if (reader.getNodeName().equals("subLevel"))
            {
                if (!reader.getValue().isEmpty())
                {
                    value = Integer.parseInt(reader.getValue());
                }
            }
            else if (reader.getNodeName().equals("subprocessDepth"))
            {
                if (!reader.getValue().isEmpty())
                {
                    value = Integer.parseInt(reader.getValue());
                }
            }
        }
        catch (Exception e)
        {
            // Any failure, such as a NumberFormatException for the text abc, is rethrown as a
            // ConversionException that carries only the original message.
            throw new ConversionException(e.getMessage());
        } 
        
        return value;
    }
    /**
     * Accepts every Integer, not only the four named elements, so an Integer element with any
     * other name is read back as null.
     */
    @SuppressWarnings("unchecked")
    public boolean canConvert(Class clazz)
    {
        if (clazz.equals(ProcessStatus.class))
        {
            return true;
        }
        if (clazz.equals(Integer.class))
        {
            return true;
        }
        return false;
    }


}
