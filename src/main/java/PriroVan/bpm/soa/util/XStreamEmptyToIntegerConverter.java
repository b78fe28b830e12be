/*
 * Reads an XML element's text as an Integer for XStream, turning empty text into null rather than
 * a parse error. Writing adds no text.
 */
package PriroVan.bpm.soa.util;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import com.thoughtworks.xstream.converters.ConversionException;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

public class XStreamEmptyToIntegerConverter implements Converter {
    private static final Logger log = LoggerFactory
            .getLogger(XStreamEmptyToIntegerConverter.class);

    @Override
    public void marshal(Object value, HierarchicalStreamWriter writer,
            MarshallingContext context) {
    }

    @Override
    public Object unmarshal(HierarchicalStreamReader reader,
            UnmarshallingContext context) {
        log.logParameters("unmarshal", reader, context);

        Object value = null;

        try {
            // Only non-empty text is parsed: empty text gives null and 7 gives 7, while 7a throws
            // NumberFormatException, which is rethrown below as a ConversionException with the
            // original message.
            if (!reader.getValue().isEmpty()) {
                value = Integer.parseInt(reader.getValue());
            }
        } catch (Exception e) {
            throw new ConversionException(e.getMessage());
        }

        return value;
    }

    /**
     * Matches only the Integer class, not the primitive int type.
     */
    @SuppressWarnings("unchecked")
    public boolean canConvert(Class clazz) {
        if (clazz.equals(Integer.class)) {
            return true;
        }
        return false;
    }
}
