/*
 * Converts between plain Java values keyed by property id and the CMIS 1.0 property objects used
 * by the web-service bindings. modifyProperties and createPropertiesForDocument turn a HashMap of
 * values into typed CmisProperty lists. The first is driven by existing properties and the second
 * by property definitions. buildFilePropertyType then wraps such a list, plus a type id and a
 * name, into a CmisPropertiesType container. getPropertyValue goes the other way, unwrapping a
 * property's first value into a plain Java type, and searchForProperty finds a property in a
 * container by name. All methods are static and share no state beyond the logger.
 */
package PriroVan.bpm.contentmanagement.cmis;

import PriroVan.PAL.Util.Format.DateFormat;
import PriroVan.PAL.Util.Format.ValueFormatUtil;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.core.CmisPropertiesType;
import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.core.CmisProperty;
import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.core.CmisPropertyBoolean;
import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.core.CmisPropertyBooleanDefinitionType;
import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.core.CmisPropertyDateTime;
import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.core.CmisPropertyDateTimeDefinitionType;
import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.core.CmisPropertyDecimal;
import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.core.CmisPropertyDecimalDefinitionType;
import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.core.CmisPropertyDefinitionType;
import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.core.CmisPropertyId;
import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.core.CmisPropertyInteger;
import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.core.CmisPropertyIntegerDefinitionType;
import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.core.CmisPropertyString;
import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.core.CmisPropertyStringDefinitionType;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.xml.datatype.XMLGregorianCalendar;

public class CMISUtil
{

    private static final Logger log = LoggerFactory
            .getLogger(CMISUtil.class);
    
    /**
     * Builds a fresh property of the same subtype and definition id for each input property and
     * fills it with the value stored under that id. The input properties are not changed and their
     * old values are not copied. Subtypes other than boolean, date-time, decimal, integer and
     * string, such as CmisPropertyId, produce nothing, so the result can be shorter than the
     * input. An id absent from values yields a property holding a single null, since every cast
     * below accepts null.
     */
    public static List<CmisProperty> modifyProperties(List<CmisProperty> properties,HashMap<String, Object> values)
    {
        log.logParameters("modifyProperty",properties,values);
        List<CmisProperty> newProperties=new ArrayList<CmisProperty>();
        for (CmisProperty prop : properties)
        {
            String propertyName=prop.getPropertyDefinitionId();
            // Keys in values must equal the definition id exactly, because HashMap lookup is
            // case-sensitive.
            Object value = values.get(propertyName);
            if(prop instanceof CmisPropertyBoolean)
            {
                CmisPropertyBoolean pB=new CmisPropertyBoolean();
                pB.setPropertyDefinitionId(prop.getPropertyDefinitionId());
                pB.getValue().add((Boolean) value);
                newProperties.add(pB);
            }
            else if(prop instanceof CmisPropertyDateTime)
            {
                CmisPropertyDateTime pD=new CmisPropertyDateTime();
                pD.setPropertyDefinitionId(prop.getPropertyDefinitionId());
                
                // A java.util.Date is converted with DateFormat.date2Gregorian. Any other non-null
                // value must already be an XMLGregorianCalendar for the cast below.
                if(value instanceof Date)
                {
                    value=DateFormat.date2Gregorian((Date)value);        
                }
                pD.getValue().add((XMLGregorianCalendar) value);
                newProperties.add(pD);
            }
            else if(prop instanceof CmisPropertyDecimal)
            {
                CmisPropertyDecimal pDc=new CmisPropertyDecimal();
                pDc.setPropertyDefinitionId(prop.getPropertyDefinitionId());
                // Decimal values are not converted, so the value must already be a BigDecimal or
                // null.
                pDc.getValue().add((BigDecimal) value);
                newProperties.add(pDc);
            }
            else if(prop instanceof CmisPropertyInteger)
            {
                CmisPropertyInteger pI=new CmisPropertyInteger();
                pI.setPropertyDefinitionId(prop.getPropertyDefinitionId());
                if(value instanceof Integer)
                {
                    // Widened to long before BigInteger.valueOf, e.g. 42 becomes BigInteger 42.
                    long longValue=((Integer) value).longValue();
                    value=BigInteger.valueOf(longValue);        
                }
                else if(value instanceof BigDecimal)
                {
                    // toBigInteger drops the fraction toward zero, e.g. 3.9 becomes 3 and -3.9
                    // becomes -3.
                    value=((BigDecimal) value).toBigInteger();
                }
                // Values that are neither Integer nor BigDecimal must already be BigInteger or
                // null.
                pI.getValue().add((BigInteger)value);
                newProperties.add(pI);
            }
            else if(prop instanceof CmisPropertyString)
            {
                CmisPropertyString pS=new CmisPropertyString();
                pS.setPropertyDefinitionId(prop.getPropertyDefinitionId());
                pS.getValue().add((String) value);
                newProperties.add(pS);
            }
        
        }
        log.logReturnValue("modifyProperty",newProperties);
        
        return newProperties;
    }
    
    /**
     * Builds one property per definition, choosing the CmisProperty subtype from the definition
     * subtype and taking the value stored under the definition id. Definitions without a usable
     * value are skipped rather than filled with null. An unsupported definition subtype raises
     * IllegalArgumentException, but only when a value is present for it.
     */
    public static List<CmisProperty> createPropertiesForDocument(
            List<CmisPropertyDefinitionType> properties,
            HashMap<String, Object> values)
    {
        log.logParameters("modifyProperty",properties,values);
        
        List<CmisProperty> newProperties=new ArrayList<CmisProperty>();
        // One formatter serves every string property in this call.
        ValueFormatUtil formatUtil=new ValueFormatUtil();
        for (CmisPropertyDefinitionType prop : properties)
        {
            String propertyName=prop.getId();
            Object value = values.get(propertyName);
            
            // A value counts as missing when it is null or its toString is blank, e.g. "  " is
            // skipped. Boolean false and 0 are kept, because their text is "false" and "0".
            if(value != null && value.toString().trim().length()>0)
            {
            
                if (prop instanceof CmisPropertyDateTimeDefinitionType)
                {
                    CmisPropertyDateTime pD = new CmisPropertyDateTime();
                    pD.setPropertyDefinitionId(prop.getId());
    
                    if (value instanceof Date)
                    {
                        value = DateFormat.date2Gregorian((Date) value);
                    }
                    pD.getValue().add((XMLGregorianCalendar) value);
                    newProperties.add(pD);
                }
                else if (prop instanceof CmisPropertyDecimalDefinitionType)
                {
                    CmisPropertyDecimal pDc = new CmisPropertyDecimal();
                    pDc.setPropertyDefinitionId(prop.getId());
                    
                    BigDecimal bdValue=null;
                    
                    // The value must be a Double. It is wrapped with new BigDecimal(double), which
                    // holds the double's exact binary value.
                    bdValue=new BigDecimal(((Double)value).doubleValue());
    
                    pDc.getValue().add(bdValue);
                    newProperties.add(pDc);
                }
                else if (prop instanceof CmisPropertyIntegerDefinitionType)
                {
                    CmisPropertyInteger pDc = new CmisPropertyInteger();
                    pDc.setPropertyDefinitionId(prop.getId());
                    
                    Long longValue=null;
                    // The value must be an Integer. It is widened to long and turned into a
                    // BigInteger, e.g. 7 becomes BigInteger 7.
                    longValue=((Integer)value).longValue();
                    value=BigInteger.valueOf(longValue.longValue());
                    
                    pDc.getValue().add((BigInteger)value);
                    newProperties.add(pDc);
                }
                else if (prop instanceof CmisPropertyStringDefinitionType)
                {
                    CmisPropertyString pS = new CmisPropertyString();
                    pS.setPropertyDefinitionId(prop.getId());
                    String stringValue=null;
                    // Values are passed through ValueFormatUtil.formatValue with false as the
                    // first argument, and the result is cast to String.
                    stringValue=(String)formatUtil.formatValue(false, value);
                    
                    pS.getValue().add(stringValue);
                    newProperties.add(pS);
                }
                else if (prop instanceof CmisPropertyBooleanDefinitionType)
                {
                    CmisPropertyBoolean pBool = new CmisPropertyBoolean();
                    pBool.setPropertyDefinitionId(prop.getId());
                    Boolean boolValue=null;
                    // The value must be a Boolean.
                    boolValue=(Boolean)value;
                    
                    pBool.getValue().add(boolValue);
                    newProperties.add(pBool);
                }
                else
                {
                    // Reached only for a present value whose definition is none of the five
                    // handled subtypes.
                    throw new IllegalArgumentException("invalid property type");
                }
            }
        }
        log.logReturnValue("modifyProperty",newProperties);
        
        return newProperties;
    }

    /**
     * Assembles a CmisPropertiesType of the kind ICMisService.createDocument and updateProperties
     * accept. The given properties are copied first, in order. cmis:objectTypeId is then appended
     * as an id property when fileTypeId is non-null, and cmis:name as a string property when
     * fileName is non-null. Duplicates are not checked, so if properties already holds cmis:name
     * the container has two, and searchForProperty returns the caller's one because it comes
     * first.
     */
    public static CmisPropertiesType buildFilePropertyType(String fileName,
            String fileTypeId, List<CmisProperty> properties)
    {
        log.logParameters("buildFilePropertyType", fileName, fileTypeId,
                properties);
        CmisPropertiesType pt = new CmisPropertiesType();
        for (CmisProperty pr : properties)
        {
            pt.getPropertyHtmlOrPropertyDateTimeOrPropertyUri().add(pr);
        }
        
        if (fileTypeId != null)
        {
            CmisPropertyId typeProp = new CmisPropertyId();
            typeProp.setPropertyDefinitionId("cmis:objectTypeId");

            typeProp.getValue().add(fileTypeId);
            pt.getPropertyHtmlOrPropertyDateTimeOrPropertyUri().add(typeProp);
        }
        if (fileName != null)
        {
            CmisPropertyString nameProp = new CmisPropertyString();
            nameProp.setPropertyDefinitionId("cmis:name");
            nameProp.getValue().add(fileName);
            pt.getPropertyHtmlOrPropertyDateTimeOrPropertyUri().add(nameProp);
        }
        log.logReturnValue("buildFilePropertyType", pt);
        return pt;
    }

    /**
     * Returns the first element of the property's value list as a plain Java type, ignoring any
     * further elements. Returns null when property is null or its list is null or empty. Id and
     * string properties give String, date-time gives Date via DateFormat.gregorianCalendar2Date,
     * integer gives Integer, decimal gives Double and boolean gives Boolean. Any other subtype
     * raises IllegalArgumentException.
     */
    public static Object getPropertyValue(CmisProperty property)
    {
        log.logParameters("getPropertyValue",property);
        Object value=null;
        
        if(property!=null)
        {
            
            if(property instanceof CmisPropertyString)
            {
                List<String> values=((CmisPropertyString)property).getValue();
                if(values != null && values.size()>0)
                {
                    value=values.get(0);
                }
            }
            else if(property instanceof CmisPropertyDateTime)
            {
                List<XMLGregorianCalendar> values=((CmisPropertyDateTime)property).getValue();
                if(values != null && values.size()>0)
                {
                    value=DateFormat.gregorianCalendar2Date(values.get(0));
                }
            }
            else if(property instanceof CmisPropertyInteger)
            {
                List<BigInteger> values=((CmisPropertyInteger)property).getValue();
                if(values != null && values.size()>0)
                {
                    BigInteger bigIntValue=values.get(0);
                    // BigInteger.intValue keeps only the low 32 bits, e.g. 4294967301 (2^32 + 5)
                    // comes back as 5.
                    value=bigIntValue.intValue();
                }
            }
            else if(property instanceof CmisPropertyId)
            {
                List<String> values=((CmisPropertyId) property).getValue();
                if(values != null && values.size()>0)
                {
                    value=values.get(0);
                }
            }
            else if(property instanceof CmisPropertyDecimal)
            {
                List<BigDecimal> values=((CmisPropertyDecimal)property).getValue();
                if(values != null && values.size()>0)
                {
                    BigDecimal bdValue=values.get(0);
                    // Converted to the nearest double, so decimals with many significant digits
                    // lose precision.
                    value=bdValue.doubleValue();
                }
            }
            else if(property instanceof CmisPropertyBoolean)
            {
                List<Boolean> values=((CmisPropertyBoolean)property).getValue();
                if(values != null && values.size()>0)
                {
                    boolean booleanValue=values.get(0).booleanValue();
                    value=booleanValue;
                }
            }
            else
            {
                throw new IllegalArgumentException("Invalid property type");
            }
        
        }
        
        log.logReturnValue("getPropertyValue", value);
        return value;
    }
    
    /**
     * Prefers the definition id and falls back to the local name only when the id is null. Returns
     * null for a null property.
     */
    public static String getPropertyName(CmisProperty property)
    {
        String result=null;
        if(null!=property)
        {
            result=
                (null!=property.getPropertyDefinitionId())? property.getPropertyDefinitionId(): property.getLocalName();    
        }
        return result;
    }
    
    /**
     * Linear scan that returns the first property whose name from getPropertyName equals
     * propertyName exactly. Returns null when the container or its list is null or empty, when the
     * name is null or empty, or when nothing matches.
     */
    public static CmisProperty searchForProperty(CmisPropertiesType properties, String propertyName)
    {
        if( null!=properties && null!=properties.getPropertyHtmlOrPropertyDateTimeOrPropertyUri() 
                && properties.getPropertyHtmlOrPropertyDateTimeOrPropertyUri().size()>0
                && null!=propertyName && !propertyName.isEmpty()) 
        {
            for(CmisProperty property:properties.getPropertyHtmlOrPropertyDateTimeOrPropertyUri())
            {
                String name=getPropertyName(property);
                
                if(null!=name && name.equals(propertyName))
                {
                    return property;
                }
            }
        }
        return null;
    }
    
    
}
