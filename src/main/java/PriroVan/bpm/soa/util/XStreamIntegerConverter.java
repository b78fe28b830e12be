/*
 * Maps XStreamIntegerWrapper objects to and from a single text value that holds their integer.
 */
package PriroVan.bpm.soa.util;

import com.thoughtworks.xstream.converters.SingleValueConverter;

public class XStreamIntegerConverter implements SingleValueConverter
{
    public String toString(Object o)
    {
        XStreamIntegerWrapper wrapper = (XStreamIntegerWrapper)o; 
        return String.valueOf(wrapper.getIntValue());
    }

    public Object fromString(String string)
    {
        // Integer.valueOf throws NumberFormatException for text such as an empty string or x; the
        // text 42 gives a wrapper holding 42.
        Integer intValue = Integer.valueOf(string);
        
        XStreamIntegerWrapper wrapper = new XStreamIntegerWrapper(); 
        wrapper.setIntValue(intValue);
        
        return wrapper;
    }

    @SuppressWarnings("unchecked")
    public boolean canConvert(Class type)
    {
        return type.equals(XStreamIntegerWrapper.class);
    }

}
