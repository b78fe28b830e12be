/*
 * Holds one command parameter for OLE DB data access: its name, abstract EDataType, size,
 * precision, scale, value, direction and source-column binding. The constructors and set_Type turn
 * the EDataType into an OleDbType through getOleDbDataType, so dbDataType follows dataType as long
 * as the type is changed through those paths. Each _IParameter method forwards to a plain
 * accessor, so the IParameter view and the direct view share the same fields. The direction is
 * kept internally as a ParameterDirection and converted to and from EParamDirection by its numeric
 * code. Type and direction values are copied with MemberwiseClone on the way in and out, so
 * callers never hold the stored object.
 */
package Vision.DA;

import Vision.Defs.EDataType;
import Vision.Defs.EParamDirection;

import system.Data.OleDb.OleDbType;
import system.Data.ParameterDirection;
import system.Objectpeer;

public class COleDbParameter extends Objectpeer implements IParameter
{
	public static final String AN_iNET = "vision.da";
	
    public String paramName;
    /**
     * The fields are public, so code that assigns dataType directly skips set_Type and leaves
     * dbDataType describing the previous type.
     */
    public EDataType dataType = new EDataType();
    public int size;
    /**
     * Size, precision and scale are stored as given, with no range checks; precision and scale
     * stay at the byte default 0 unless the constructors that take them or their setters assign
     * them.
     */
    public byte precision;
    public byte scale;
    public Object paramValue;
    /**
     * Starts as a freshly constructed OleDbType and is replaced by the value mapped from dataType
     * in every constructor except the no-argument one.
     */
    public OleDbType dbDataType = new OleDbType();
    /**
     * Kept in the provider's ParameterDirection form, not as the EParamDirection that callers pass
     * in and read back.
     */
    public ParameterDirection direction = new ParameterDirection();
    public String sourceColumn;
    public boolean useCurrentSourceColumnValue;
    
    /**
     * Leaves every field at its initializer or Java default: name, value and source column are
     * null, size, precision and scale are 0, and useCurrentSourceColumnValue is false.
     */
    public COleDbParameter()
    {
    }

	/**
	 * Every _IParameter method below only forwards to the accessor of the same name, so a change
	 * to an accessor's logic reaches the interface view as well.
	 */
	public String get_ParameterName_IParameter() {
		return get_ParameterName();
	}
	public void set_ParameterName_IParameter(String value) {
		set_ParameterName(value);
	}
	public EDataType get_Type_IParameter() {
		return get_Type();
	}
	public void set_Type_IParameter(EDataType value) {
		set_Type(value);
	}
	public int get_Size_IParameter() {
		return get_Size();
	}
	public void set_Size_IParameter(int value) {
		set_Size(value);
	}
	public byte get_Precision_IParameter() {
		return get_Precision();
	}
	public void set_Precision_IParameter_U0(byte value) {
		set_Precision_U0(value);
	}
	public byte get_Scale_IParameter() {
		return get_Scale();
	}
	public void set_Scale_IParameter_U0(byte value) {
		set_Scale_U0(value);
	}
	public Object get_Value_IParameter() {
		return get_Value();
	}
	public void set_Value_IParameter(Object value) {
		set_Value(value);
	}
	public EParamDirection get_Direction_IParameter() {
		return get_Direction();
	}
	public void set_Direction_IParameter(EParamDirection value) {
		set_Direction(value);
	}
	public String get_SourceColumn_IParameter() {
		return get_SourceColumn();
	}
	public void set_SourceColumn_IParameter(String value) {
		set_SourceColumn(value);
	}
	public boolean get_UseCurrentSourceColumnValue_IParameter() {
		return get_UseCurrentSourceColumnValue();
	}
	public void set_UseCurrentSourceColumnValue_IParameter(boolean value) {
		set_UseCurrentSourceColumnValue(value);
	}
	
    public COleDbParameter(String sParameterName, EDataType eDataType, int iSize, Object oValue)
    {
        paramName = sParameterName;
        // eDataType must not be null, because calling MemberwiseClone on it throws
        // NullPointerException before any mapping runs.
        dataType = (EDataType)eDataType.MemberwiseClone();
        // The provider type is mapped from the argument; for example, an EDataType with code 15
        // yields OleDbType.VarChar.
        dbDataType = (OleDbType)getOleDbDataType(eDataType).MemberwiseClone();
        size = iSize;
        paramValue = oValue;
        // With no direction argument, the parameter is input-only until set_Direction changes it;
        // precision, scale and both source-column fields keep their defaults.
        direction = (ParameterDirection)ParameterDirection.Input.MemberwiseClone();
    }

    public COleDbParameter(String sParameterName,
                             EDataType eDataType,
                             int iSize,
                             Object oValue,
                             EParamDirection eDirection)
    {
        paramName = sParameterName;
        dataType = (EDataType)eDataType.MemberwiseClone();
        dbDataType = (OleDbType)getOleDbDataType(eDataType).MemberwiseClone();
        size = iSize;
        paramValue = oValue;
        // The direction crosses between the two enums by numeric code alone, so EParamDirection
        // and ParameterDirection must give each direction the same value__.
        direction = (ParameterDirection)new ParameterDirection(eDirection.value__).MemberwiseClone();
    }

    public COleDbParameter(String sParameterName,
                             EDataType eDataType,
                             int iSize,
                             byte iPrecision,
                             byte iScale,
                             Object oValue,
                             EParamDirection eDirection)
    {
        paramName = sParameterName;
        dataType = (EDataType)eDataType.MemberwiseClone();
        dbDataType = (OleDbType)getOleDbDataType(eDataType).MemberwiseClone();
        size = iSize;
        precision = iPrecision;
        scale = iScale;
        paramValue = oValue;
        direction = (ParameterDirection)new ParameterDirection(eDirection.value__).MemberwiseClone();
    }

    public COleDbParameter(String sParameterName,
                             EDataType eDataType,
                             int iSize,
                             byte iPrecision,
                             byte iScale,
                             Object oValue,
                             EParamDirection eDirection,
                             String sSourceColumn,
                             boolean bUseCurrentSourceColumnValue)
    {
        paramName = sParameterName;
        dataType = (EDataType)eDataType.MemberwiseClone();
        dbDataType = (OleDbType)getOleDbDataType(eDataType).MemberwiseClone();
        size = iSize;
        precision = iPrecision;
        scale = iScale;
        paramValue = oValue;
        direction = (ParameterDirection)new ParameterDirection(eDirection.value__).MemberwiseClone();
        sourceColumn = sSourceColumn;
        useCurrentSourceColumnValue = bUseCurrentSourceColumnValue;
    }

    //****************************************
    //  PROPERTIES
    //****************************************
    public String get_ParameterName()
    {
        return paramName;
    }

    public void set_ParameterName(String value)
    {
        paramName = value;
    }

	public EDataType get_Type()
    {
        // Returns a copy, so a caller that changes the returned object cannot change dataType and
        // leave it out of step with dbDataType.
        return (EDataType)dataType.MemberwiseClone();
    }

    public void set_Type(EDataType value)
    {
        dataType = (EDataType)value.MemberwiseClone();
        // Apart from the constructors, this is the only method that reassigns dbDataType, so it
        // keeps the provider type matched to the new abstract type.
        dbDataType = (OleDbType)getOleDbDataType(dataType).MemberwiseClone();
    }

    public int get_Size()
    {
        return size;
    }

    public void set_Size(int value)
    {
        size = value;
    }

    public byte get_Precision()
    {
        return precision;
    }

    public void set_Precision_U0(byte value)
    {
        precision = value;
    }

    public byte get_Scale()
    {
        return scale;
    }

    public void set_Scale_U0(byte value)
    {
        scale = value;
    }

    public Object get_Value()
    {
        return paramValue;
    }

    public void set_Value(Object value)
    {
        paramValue = value;
    }

    public EParamDirection get_Direction()
    {
        // Builds a new EParamDirection from the stored numeric code, which reverses the conversion
        // done in set_Direction and the constructors.
        return (EParamDirection)new EParamDirection(direction.value__).MemberwiseClone();
    }

    public void set_Direction(EParamDirection value)
    {
        direction = (ParameterDirection)new ParameterDirection(value.value__).MemberwiseClone();
    }

    public String get_SourceColumn()
    {
        return sourceColumn;
    }

    public void set_SourceColumn(String value)
    {
        sourceColumn = value;
    }

    public boolean get_UseCurrentSourceColumnValue()
    {
        return useCurrentSourceColumnValue;
    }

    public void set_UseCurrentSourceColumnValue(boolean value)
    {
        useCurrentSourceColumnValue = value;
    }

    public OleDbType get_DataType()
    {
        // Hands out a copy of the mapped OleDb type; with no setter, it changes only through
        // set_Type, the constructors or a direct field write.
        return (OleDbType)dbDataType.MemberwiseClone();
    }

    // Maps the numeric EDataType code to an OleDb type; unknown codes fall back to Integer
    public OleDbType getOleDbDataType(EDataType eDataType)
    {
        OleDbType oDbType = new OleDbType();
        EDataType type = new EDataType();
        // Integer is preset, so any code without a case, such as 0, 9 or 21, leaves the result as
        // Integer.
        oDbType = (OleDbType)OleDbType.Integer.MemberwiseClone();
        type = (EDataType)eDataType.MemberwiseClone();
        // Several codes share a target: 10 and 11 both give Double, 12 and 13 give DBTimeStamp,
        // and 18 and 19 give VarBinary, so the original code can only be recovered from dataType.
        switch ((int)type.value__)
        {
            case 1:
                oDbType = (OleDbType)OleDbType.BigInt.MemberwiseClone();
                break;
        
	        case 2:
	            oDbType = (OleDbType)OleDbType.Integer.MemberwiseClone();
	            break;
	        
	        case 3:
	            oDbType = (OleDbType)OleDbType.SmallInt.MemberwiseClone();
	            break;
	        
	        case 4:
	            oDbType = (OleDbType)OleDbType.UnsignedTinyInt.MemberwiseClone();
	            break;
	        
	        case 5:
	            oDbType = (OleDbType)OleDbType.Boolean.MemberwiseClone();
	            break;
	        
	        case 6:
	            oDbType = (OleDbType)OleDbType.Decimal.MemberwiseClone();
	            break;
	        
	        case 7:
	            oDbType = (OleDbType)OleDbType.Numeric.MemberwiseClone();
	            break;
	        
	        case 8:
	            oDbType = (OleDbType)OleDbType.Currency.MemberwiseClone();
	            break;
	        
	        case 10:
	            oDbType = (OleDbType)OleDbType.Double.MemberwiseClone();
	            break;
	        
	        case 11:
	            oDbType = (OleDbType)OleDbType.Double.MemberwiseClone();
	            break;
	        
	        case 12:
	            oDbType = (OleDbType)OleDbType.DBTimeStamp.MemberwiseClone();
	            break;
	        
	        case 13:
	            oDbType = (OleDbType)OleDbType.DBTimeStamp.MemberwiseClone();
	            break;
	        
	        case 14:
	            oDbType = (OleDbType)OleDbType.Char.MemberwiseClone();
	            break;
	        
	        case 15:
	            oDbType = (OleDbType)OleDbType.VarChar.MemberwiseClone();
	            break;        
	        
	        case 16:
	            oDbType = (OleDbType)OleDbType.LongVarChar.MemberwiseClone();
	            break;
	        
	        case 17:
	            oDbType = (OleDbType)OleDbType.Binary.MemberwiseClone();
	            break;
	        
	        case 18:
	            oDbType = (OleDbType)OleDbType.VarBinary.MemberwiseClone();
	            break;
	        
	        case 19:
	            oDbType = (OleDbType)OleDbType.VarBinary.MemberwiseClone();
	            break;
	        
	        case 20:
	            oDbType = (OleDbType)OleDbType.Guid.MemberwiseClone();
	            break;
        }
        // The caller always gets its own copy rather than the static OleDbType constant chosen
        // above.
        return (OleDbType)oDbType.MemberwiseClone();
    }
}
