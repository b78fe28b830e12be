package PriroVan.bpm.soa.xmlparser;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;

/**
 * Converts beans of exactly one class to and from an element whose text maps to one field and
 * whose attributes and child elements map to other fields.
 */
public class AttributeValueConverter implements Converter {
    private Class clazz;
    private HashMap<String, String> fieldAttributeMap = new HashMap<String, String>();
    private HashMap<String, String> fieldMap = new HashMap<String, String>();
    private String nodeValueField;
    private static final Logger log = LoggerFactory.getLogger(AttributeValueConverter.class);

    /**
     * Create a mapping between the xml attribute and the instance field
     * @param fieldName the name of the field
     * @param xmlAttributeName the xml attribute
     */
    public void addAttributeDefinition(String fieldName, String xmlAttributeName) {
        // This map is keyed by field name, unlike fieldMap below; marshal and unmarshal both read
        // it as field to attribute.
        this.getFieldMap().put(fieldName, xmlAttributeName);
    }

    /**
     * Create a mapping between the xml child node and the instance field
     * @param fieldName the name of the field
     * @param xmlNodeName the xml node
     */
    public void addFieldDefinition(String fieldName, String xmlNodeName) {
        // Keyed by xml node name, the reverse of the attribute map, because unmarshal looks fields
        // up by the child element name it meets.
        fieldMap.put(xmlNodeName, fieldName);
    }

    public AttributeValueConverter(Class clazz, String nodeValueField) {
        log.logParameters("AttributeValueConverter", clazz, nodeValueField);
        this.clazz = clazz;
        this.nodeValueField = nodeValueField;
    }

    /**
     * Attribute process for marshalling of the instance into xml
     */
    @Override
    public void marshal(Object bean, HierarchicalStreamWriter writer, MarshallingContext context) {
        log.logParameters("marshal", bean, writer, context);

        // Every mapped attribute whose bean value is not null is written; child field
        // definitions are not marshalled.
        for (Map.Entry<String, String> fieldAttribute : this.getFieldMap().entrySet()) {
            String attributeValue = this.getBeanValue(bean, fieldAttribute.getKey());
            if (attributeValue != null) {
                writer.addAttribute(fieldAttribute.getValue(), attributeValue);
            }
        }

        // Text is set after all attributes, since the writer takes attributes only before the
        // element's value.
        String nodeValue = this.getBeanValue(bean, this.nodeValueField);
        writer.setValue(nodeValue);
    }

    /**
     * Unmarshalling mechanism for loading the instance	
     */
    @Override
    public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
        log.logParameters("unmarshal", reader, context);
        Object bean = null;
        try {
            bean = clazz.newInstance();
            // Set the attributes
            for (String field : fieldAttributeMap.keySet()) {
                String attributeName = fieldAttributeMap.get(field);
                String attributeValue = reader.getAttribute(attributeName);
                // Missing or empty attributes leave the field at its constructor default instead
                // of overwriting it.
                if (attributeValue != null && attributeValue.length() > 0) {
                    this.setBeanValue(bean, field, attributeValue);
                }
            }

            // Set the value of the item
            String value = reader.getValue();
            // The node value is read after the attributes and before the children are visited.
            this.setBeanValue(bean, this.nodeValueField, value);

            // Set the children
            while (reader.hasMoreChildren()) {
                // Each child must be paired with moveUp below, or the reader stays inside the
                // child and the loop reads the wrong level.
                reader.moveDown();
                String xmlNodeName = reader.getNodeName();
                String fieldName = fieldMap.get(xmlNodeName);
                if (fieldName != null) {
                    String nodeValue = reader.getValue();
                    // Whitespace-only child text is skipped, so indentation between tags never
                    // reaches a field.
                    if (nodeValue != null && nodeValue.trim().length() > 0) {
                        this.setBeanValue(bean, fieldName, nodeValue);
                    }
                }
                reader.moveUp();
            }

        } catch (InstantiationException ex) {
            throw new RuntimeException(ex);
        } catch (IllegalAccessException ex) {
            throw new RuntimeException(ex);
        }
        log.logReturnValue("unmarshal", bean);
        return bean;
    }

    /**
     * Define the value of a field
     * @param bean
     * @param field
     * @param value
     */
    private void setBeanValue(Object bean, String field, String value) {
        log.logParameters("setBeanValue", bean, field, value);
        // A null value leaves the property untouched.
        if (value != null) {
            try {
                BeanUtils.setProperty(bean, field, value);
            } catch (IllegalAccessException ex) {
                throw new RuntimeException(ex);
            } catch (InvocationTargetException ex) {
                throw new RuntimeException(ex);
            }
        }
    }

    /**
     * Get the value of the specified field
     * @param bean The instance of the element
     * @param field the name of the field
     * @return The string representation of the value
     */
    private String getBeanValue(Object bean, String field) {
        log.logParameters("getBeanValue", bean, field);
        String value = "";
        try {
            // Any failure, such as an unknown property name, becomes an unchecked exception and
            // aborts the marshal.
            value = BeanUtils.getProperty(bean, field);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
        log.logReturnValue("getBeanValue", value);
        return value;
    }

    /**
     * Check whether the given class is the one handled by this converter
     */
    @Override
    public boolean canConvert(Class clazz) {
        log.logParameters("canConvert", clazz);
        // Exact class match only; subclasses of the handled class are not converted.
        boolean canconvert = this.clazz.equals(clazz);
        log.logReturnValue("canConvert", canconvert);
        return canconvert;
    }

    public HashMap<String, String> getFieldMap() {
        return fieldAttributeMap;
    }

    public void setFieldMap(HashMap<String, String> fieldMap) {
        this.fieldAttributeMap = fieldMap;
    }
}
