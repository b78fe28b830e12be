/*
 * Data types, each with a byte code and an XML name, bound to XML through JAXB's XmlEnum and
 * converted to and from bytes through EnumConverter and a ReverseEnumMap. Codes run from 0 to 8
 * and from 10 to 25; no constant carries 9.
 */
package PriroVan.bpm.defs;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

@XmlEnum
public enum DataType implements EnumConverter<DataType>   {

    @XmlEnumValue("None")
    NONE((byte) 0,"None"),
    @XmlEnumValue("BigInt")
    BIGINT((byte) 1,"BigInt"),
    @XmlEnumValue("Int")
    INT((byte) 2,"Int"),
    @XmlEnumValue("SmallInt")
    SMALLINT((byte) 3,"SmallInt"),
    @XmlEnumValue("TinyInt")
    TINYINT((byte) 4,"TinyInt"),
    @XmlEnumValue("Boolean")
    BOOLEAN((byte) 5,"Boolean"),
    @XmlEnumValue("Decimal")
    DECIMAL((byte) 6,"Decimal"),
    @XmlEnumValue("Numeric")
    NUMERIC((byte) 7,"Numeric"),
    @XmlEnumValue("Money")
    MONEY((byte) 8,"Money"),
    @XmlEnumValue("Float")
    FLOAT((byte) 10,"Float"),
    @XmlEnumValue("Real")
    REAL((byte) 11,"Real"),
    @XmlEnumValue("DateTime")
    DATETIME((byte) 12,"DateTime"),
    @XmlEnumValue("SmallDateTime")
    SMALLDATETIME((byte) 13,"SmallDateTime"),
    @XmlEnumValue("Char")
    CHAR((byte) 14,"Char"),
    @XmlEnumValue("VarChar")
    VARCHAR((byte) 15,"VarChar"),
    @XmlEnumValue("Text")
    TEXT((byte) 16,"Text"),
    @XmlEnumValue("Binary")
    BINARY((byte) 17,"Binary"),
    @XmlEnumValue("VarBinary")
    VARBINARY((byte) 18,"VarBinary"),
    @XmlEnumValue("Image")
    IMAGE((byte) 19,"Image"),
    @XmlEnumValue("Guid")
    GUID((byte) 20,"Guid"),
    @XmlEnumValue("NChar")
    NCHAR((byte) 21,"NChar"),
    @XmlEnumValue("NVarChar")
    NVARCHAR((byte) 22,"NVarChar"),
    @XmlEnumValue("NText")
    NTEXT((byte) 23,"NText"),
    @XmlEnumValue("MxMBidirectionalRelationship")	
    MXMBIDIRECTIONALRELATIONSHIP((byte) 24,""),
    @XmlEnumValue("MxMUnidirectionalRelationship")	
    MXMUNIDIRECTIONALRELATIONSHIP((byte) 25,"");

    /**
     * Each constructor call overwrites this initializer, so -1 is never seen on a constant.
     */
    private byte value = -1;
    private String xmlName;
    /**
     * Static fields of an enum are initialized after all constants exist, so the map built from
     * the class sees every constant.
     */
    private static ReverseEnumMap<DataType> map = new ReverseEnumMap<DataType>(DataType.class);

    DataType(byte value, String xmlName) {
        this.value = value;
        this.xmlName = xmlName;
    }
    
    public DataType convert(byte val) {
        return map.get(val);
    }

    /**
     * The same lookup as convert(byte), but static, so a caller can decode a code without first
     * holding a constant.
     */
    public static DataType convertValue(byte val) {
        return map.get(val);
    }

    public byte convert() {
        return this.value;
    }

		/**
		 * Returns the constructor's second argument. It matches the XmlEnumValue text for NONE
		 * through NTEXT but not for the two relationship constants.
		 */
		public String getXmlName() {
			return xmlName;
		}
    
    
    
}
