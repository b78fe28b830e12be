package PriroVan.bpm.soa.util;

import PriroVan.Defs.ENumberError;
import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.PAL.Util.Format.DateFormat;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.Base64Encoder;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.soa.SOAException;
import PriroVan.bpm.soa.XMLDataException;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Clase que provee metodos de utilidad para el manejo de formatos de envio de
 * entidades.
 */
public class SOAFormatUtil {

    private static final Logger log = LoggerFactory.getLogger(SOAFormatUtil.class);
    
    /**
     * Obtiene el tipo xsd para el tipo de dato.
     *
     * @param type Tipo de dato del sistema.
     * @return Tipo de dato al que se asocia en el esquema.
     */
    public static String getXsdType(DataType type) {
        log.logParameters("getXsdType", type);
        String xsdType;

        switch (type) {
            case BOOLEAN:
                // This mapping must agree with getType, so that a schema from autoGenerateSchema
                // maps back to a compatible DataType.
                xsdType = "xs:boolean";
                break;
            case BIGINT:
            case INT:
            case SMALLINT:
            case TINYINT:
                xsdType = "xs:integer";
                break;
            case NUMERIC:
            case DECIMAL:
            case FLOAT:
            case MONEY:
            case REAL:
                xsdType = "xs:decimal";
                break;
            case SMALLDATETIME:
            case DATETIME:
                xsdType = "xs:dateTime";
                break;
            default:
                // Every type not listed, including text and binary types, is declared as
                // xs:string.
                xsdType = "xs:string";
                break;
        }
        
        log.logReturnValue("getXsdType", xsdType);
        return xsdType;
    }

    /**
     * Obtiene el tipo XML a partir del tipo de .NET.
     *
     * @param dotNetTypeName Tipo de dotnet.
     * @return Tipo xsd correspondiente.
     */
    public static String getXMLType(String dotNetTypeName) {
        log.logParameters("getXMLType", dotNetTypeName);
        
        String xmlType = null;
        // xsd:int es tomado como un entero de 32 bits
        // el cual se corresponde a Int32 el cual es tomado
        // como un integer en el motor
        if (dotNetTypeName.equalsIgnoreCase("System.Int64")) {
            // Int64 and Int16 map to the engine's own names; Int32 maps to Integer because xsd:int
            // is read as 32 bits.
            xmlType = "BigInt";
        } else if (dotNetTypeName.equalsIgnoreCase("System.Int32")) {
            xmlType = "Integer";
        } else if (dotNetTypeName.equalsIgnoreCase("System.Int16")) {
            xmlType = "SmallInt";
        } else {
            // Any other name keeps only the part after the last dot, for example "System.String"
            // gives "String"; a name without a dot is returned whole.
            xmlType = dotNetTypeName.substring(dotNetTypeName.lastIndexOf(".") + 1);
        }
        
        log.logReturnValue("getXMLType", xmlType);
        return xmlType;
    }

    /**
     * Obtiene el tipo de datos xsd se obtiene el tipo de dato dentro del
     * sistema.
     *
     * @param xsdType Tipo de dato xsd.
     * @return Tipo de dato del sistema.
     */
    public static DataType getType(String xsdType) throws XMLDataException {
        log.logParameters("getType", xsdType);
        
        DataType dataType = null;
        if (xsdType != null) {
            // The checks look only at the suffix, so any prefix is accepted, for example
            // "xsd:integer" gives INT.
            if (xsdType.endsWith(":boolean")) {
                dataType = DataType.BOOLEAN;
            } else if (xsdType.endsWith(":integer")) {
                dataType = DataType.INT;
            } else if (xsdType.endsWith(":decimal")) {
                dataType = DataType.DECIMAL;
            } else if (xsdType.endsWith(":dateTime")) {
                // ":dateTime" must be tested before ":date"; both map to DATETIME, so with this
                // order the outcome is the same either way.
                dataType = DataType.DATETIME;
            } else if (xsdType.endsWith(":date")) {
                dataType = DataType.DATETIME;
            } else if (xsdType.endsWith(":string")) {
                dataType = DataType.VARCHAR;
            } else {
                // A null type returns null, but a type that is not supported raises
                // XMLDataException with e200.
                throw new XMLDataException(ENumberError.e200, String.format(
                        "Unsupported xsd data type: %s", xsdType), false);
            }
        }
        
        log.logReturnValue("getType", dataType);
        return dataType;
    }

    /**
     * Obtiene un valor XML a partir de una fecha.
     *
     * @param date Fecha a formatear.
     * @return Fecha formateada segun las reglas de xml.
     */
    public static String dateToXML(Date date) {
        log.logParameters("dateToXML", date);
        
        String xmlDate = "";
        if (date != null) {
            try {
                GregorianCalendar gregorianCalendar = new GregorianCalendar();
                gregorianCalendar.setTime(date);
                DatatypeFactory dataTypeFactory = DatatypeFactory.newInstance();
                // The calendar uses the default time zone, so the text includes that offset.
                XMLGregorianCalendar xmlGregorianCalendar = dataTypeFactory.newXMLGregorianCalendar(gregorianCalendar);
                xmlDate = xmlGregorianCalendar.toXMLFormat();
            } catch (DatatypeConfigurationException ex) {
                throw new RuntimeException("Unable to parse date to XML", ex);
            }
        }
        
        log.logReturnValue("dateToXML", xmlDate);
        return xmlDate;
    }

    /**
     * Obtiene una fecha desde una fecha en formato XML.
     *
     * @param xmlDate Fecha en formato XML.
     * @return Fecha.
     */
    public static Date dateFromXML(String xmlDate) {
        log.logParameters("dateFromXML", xmlDate);
        
        Date date;
        try {
            date = DateFormat.dateFromXML(xmlDate);
        } catch (ParseException ex) {
            throw new RuntimeException("Unable to parse date from XML", ex);
        }
        
        log.logReturnValue("dateFromXML", date);
        return date;
    }

    /**
     * Obtiene una instancia de NumberFormat con la configuracion regional
     * raiz y sin agrupacion.
     *
     * @return Number Format con caracteres de punto.
     */
    private static NumberFormat getDecimalNumberFormat() {
        log.logParameters("getDecimalNumberFormat");
        
        // Locale.ROOT keeps the separator a dot and the format the same on every server locale;
        // grouping is turned off so that 1234 is never written as "1,234".
        DecimalFormat decimalInstance = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ROOT);
        DecimalFormatSymbols decimalFormatSymbols = DecimalFormatSymbols.getInstance(Locale.ROOT);
        char decimalSeparator = '.';
        // This change goes into a separate symbols object that is never set on the format, so it
        // has no effect on the output.
        decimalFormatSymbols
                .setDecimalSeparator(decimalSeparator);
        decimalInstance.setGroupingUsed(false);
        
        log.logReturnValue("getDecimalNumberFormat", decimalInstance);
        return decimalInstance;
        
    }

    /**
     * Obtiene un Objeto en formato XML segun el tipo de dato.
     *
     * @param value Objeto a formatear
     * @param dataType Tipo de dato a formatear
     * @return Formato XML para el tipo de dato.
     */
    public static String formatToXML(Object value, DataType dataType) {
        log.logParameters("formatToHTML", value, dataType);
        String XMLValue = "";
        if (dataType == null) {
            // With no data type given, the type is worked out from the runtime class of the value.
            XMLValue = formatToXML(value);
        } else if (value != null) {
            switch (dataType) {
                case BOOLEAN: {
                    if (value instanceof Boolean) {
                        Boolean val = (Boolean) value;
                        // The literals "True" and "False" are written with a capital letter; a
                        // value that is not a Boolean leaves an empty string.
                        XMLValue = val ? "True" : "False";
                    }
                    break;
                }
                case BIGINT:
                case INT:
                case SMALLINT:
                case TINYINT: {
                    NumberFormat formatter = getDecimalNumberFormat();
                    // Setting the fraction digits to zero rounds fractional input with HALF_EVEN,
                    // for example 2.5 gives "2".
                    formatter.setMaximumFractionDigits(0);
                    formatter.setMinimumFractionDigits(0);
                    XMLValue = formatter.format(value);
                    XMLValue = XMLValue.trim();
                    break;
                }
                case NUMERIC:
                case DECIMAL:
                case FLOAT:
                case REAL: {
                    NumberFormat formatter = getDecimalNumberFormat();
                    // The fraction digits are not limited, so 1.23456 is written as "1.23456"; a
                    // Float goes through its own decimal text, so 1.1f stays "1.1".
                    formatter.setMaximumFractionDigits(Integer.MAX_VALUE);
                    XMLValue = formatter.format(value instanceof Float ? Double.valueOf(value.toString()) : value);
                    XMLValue = XMLValue.trim();
                    break;
                }
                case MONEY: {
                    NumberFormat formatter = getDecimalNumberFormat();
                    formatter.setMaximumFractionDigits(4);
                    // MONEY always has exactly four decimals, for example 5 gives "5.0000".
                    formatter.setMinimumFractionDigits(4);
                    XMLValue = formatter.format(value);
                    XMLValue = XMLValue.trim();
                    break;
                }
                case SMALLDATETIME:
                case DATETIME: {
                    // The cast throws ClassCastException if the value is not a Date.
                    XMLValue = dateToXML((Date) value);
                    break;
                }
                case CHAR:
                case TEXT:
                case VARCHAR:
                case NCHAR:
                case NTEXT: {
                    // Text is wrapped in CDATA so markup is kept; any "]]>" inside the text is
                    // split across two sections so it does not end the section early.
                    XMLValue = "<![CDATA[" + value.toString().replace("]]>", "]]]]><![CDATA[>") + "]]>";
                    break;
                }
                default: {
                    throw new RuntimeException(String.format(
                            String.format("Unable to format value to required type. DataType: %s, value:%s", dataType.toString(), value.toString())));
                }
            }
        }
        
        log.logReturnValue("formatToXML", XMLValue);
        return XMLValue;
    }

    /**
     * Obtiene un Objeto en formato XML deduciendo el tipo de dato del valor.
     *
     * @param value Objeto a formatear
     * @return Formato XML para el tipo de dato deducido.
     */
    public static String formatToXML(Object value) {
        log.logParameters("formatToXML", value);
        
        String XMLValue = null;
        if (value == null) {
            // A null value gives an empty string, never null.
            XMLValue = "";
        } else {
            DataType dataType = null;
            if (value instanceof Date) {
                dataType = DataType.DATETIME;
            } else if (value instanceof Boolean) {
                dataType = DataType.BOOLEAN;
            } else if (value instanceof Integer) {
                dataType = DataType.INT;
            } else if (value instanceof Number) {
                dataType = DataType.DECIMAL;
            } else {
                dataType = DataType.VARCHAR;
            }
            XMLValue = formatToXML(value, dataType);
        }
        
        log.logReturnValue("formatToXML", XMLValue);
        return XMLValue;
    }

    /**
     * Codificación en base 64 para el binario.
     *
     * @param bytes bytes a codificar.
     * @return bytes en formato base64.
     */
    public static String encodeBase64(byte[] bytes) {
        log.logParameters("encodeBase64", bytes);
        
        String base64 = Base64Encoder.encode(bytes);
        
        log.logReturnValue("encodeBase64", base64);
        return base64;
    }

    /**
     * Obtiene un objeto a partir de un string tomando como patron de referencia
     * un tipo.
     *
     * @param stringValue Cadena que representa el objeto.
     * @param type Tipo que se debe utilizar para parsear
     * @return Objeto basado en el tipo.
     */
    public static Object formatFromXML(String stringValue, Class type) throws SOAException {
        log.logParameters("formatFromXML", stringValue, type);
        Object value = null;
        // Null or empty input gives null for any type, before the type is checked.
        if (stringValue != null && !stringValue.isEmpty()) {
            
            // Types are matched on their simple name, so a class from another package with the
            // same simple name matches too.
            if (type.getSimpleName().equals("String")) {
                value = stringValue;
            } else if (type.getSimpleName().equals("Long")) {
                NumberFormat decimalNumberFormat = getDecimalNumberFormat();
                try {
                    // NumberFormat.parse stops at the first character it cannot read, so "12abc"
                    // gives 12 and only input that cannot be read at all throws.
                    value = decimalNumberFormat.parse(stringValue).longValue();
                } catch (ParseException ex) {
                    String message = String.format(
                            CResourceManager.get_RM().GetString("SOA_EM_InvalidType"),
                            stringValue,
                            type.getSimpleName());
                    
                    throw new SOAException(ENumberError.e1115, message, ex, true);
                }
            } else if (type.getSimpleName().equals("Integer")) {
                NumberFormat decimalNumberFormat = getDecimalNumberFormat();
                try {
                    // A value out of int range wraps around without warning, because
                    // Number.intValue narrows it.
                    value = Integer.valueOf(decimalNumberFormat.parse(stringValue).intValue());
                } catch (ParseException ex) {
                    String message = String.format(
                            CResourceManager.get_RM().GetString("SOA_EM_InvalidType"),
                            stringValue,
                            type.getSimpleName());
                    
                    throw new SOAException(ENumberError.e1115, message, ex, true);
                }
            } else if (type.getSimpleName().equals("Short")) {
                NumberFormat decimalNumberFormat = getDecimalNumberFormat();
                try {
                    // shortValue wraps values outside the range -32768 to 32767.
                    value = decimalNumberFormat.parse(stringValue).shortValue();
                } catch (ParseException ex) {
                    String message = String.format(
                            CResourceManager.get_RM().GetString("SOA_EM_InvalidType"),
                            stringValue,
                            type.getSimpleName());
                    
                    throw new SOAException(ENumberError.e1115, message, ex, true);
                }
            } else if (type.getSimpleName().equals("Boolean")) {
                // The values "1" and "0" are handled first; any other text is true only if it
                // equals "true" ignoring case.
                if (stringValue.trim().equals("1")) {
                    value = true;
                } else if (stringValue.trim().equals("0")) {
                    value = false;
                } else {
                    value = Boolean.parseBoolean(stringValue);
                }
            } else if (type.getSimpleName().equals("Double")) {
                NumberFormat decimalNumberFormat = getDecimalNumberFormat();
                // The minimum fraction digits affect only formatting, not parsing.
                decimalNumberFormat.setMinimumFractionDigits(4);
                try {
                    value = decimalNumberFormat.parse(stringValue).doubleValue();
                } catch (ParseException ex) {
                    String message = String.format(
                            CResourceManager.get_RM().GetString("SOA_EM_InvalidType"),
                            stringValue,
                            type.getSimpleName());
                    
                    throw new SOAException(ENumberError.e1115, message, ex, true);
                }
            } else if (type.getSimpleName().equals("Date")) {
                try {
                    value = dateFromXML(stringValue);
                } catch (Exception ex) {
                    String message = String.format(
                            CResourceManager.get_RM().GetString("SOA_EM_InvalidType"),
                            stringValue,
                            type.getSimpleName());
                    
                    throw new SOAException(ENumberError.e1115, message, ex, true);
                }
            } else if (type.getSimpleName().equals("Character")) {
                if (stringValue.length() == 1) {
                    value = stringValue.charAt(0);
                } else {
                    String message = String.format(
                            CResourceManager.get_RM().GetString("SOA_EM_InvalidType"),
                            stringValue,
                            type.getSimpleName());
                    
                    throw new SOAException(ENumberError.e1115, message, true);
                }
            } else if (BaseEntity.class.isAssignableFrom(type)) {
                String message = String.format(
                        CResourceManager.get_RM().GetString("SOA_EM_InvalidBaseEntityAssignation"),
                        type.getSimpleName(), stringValue);
                throw new SOAException(ENumberError.e1115, message, true);
            } else {
                String message = String.format(
                        CResourceManager.get_RM().GetString("SOA_EM_InvalidType"),
                        stringValue,
                        type.getSimpleName());
                
                throw new SOAException(ENumberError.e1115, message, true);
            }
        }
        
        log.logReturnValue("formatFromXML", value);
        return value;
    }
}
