/*
 * Maps XStreamStringWrapper objects to and from their string value, passing the text through
 * unchanged in both directions.
 */
package PriroVan.bpm.soa.util;

import com.thoughtworks.xstream.converters.SingleValueConverter;

public class XStreamStringConverter implements SingleValueConverter {
    public String toString(Object o) {
        XStreamStringWrapper wrapper = (XStreamStringWrapper) o;
        return wrapper.getStrValue();
    }

    public Object fromString(String string) {
        // Each call builds a new wrapper, so two equal strings never share one instance.
        XStreamStringWrapper wrapper = new XStreamStringWrapper();
        wrapper.setStrValue(string);

        return wrapper;
    }

    @SuppressWarnings("unchecked")
    public boolean canConvert(Class type) {
        return type.equals(XStreamStringWrapper.class);
    }
}
