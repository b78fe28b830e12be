/*
 * Holds one command parameter for Oracle data access. It stores the same name, EDataType, size,
 * precision, scale, value, direction and source-column fields as the OLE DB parameter in this
 * package. Its constructors strip "@" from the name through GetCleanParameterName, and they map
 * the EDataType to an OracleType through getOracleDataType; set_Type repeats that mapping so
 * dbDataType stays in step with dataType. Each _IParameter method forwards to a plain accessor.
 * Direction is stored as a ParameterDirection and exchanged with callers as an EParamDirection
 * through its numeric code, and type values are copied on the way in and out.
 */
package Vision.DA;

import Vision.Defs.EDataType;
import Vision.Defs.EParamDirection;

import system.Data.OracleClient.OracleType;
import system.Data.ParameterDirection;
import system.Objectpeer;
import system.string;

public class COracleParameter extends Objectpeer implements IParameter
{
	public static final String AN_iNET = "vision.da";
	
	public String paramName;
    /**
     * Public fields let callers assign dataType without going through set_Type, which leaves
     * dbDataType describing the previous type.
     */
    public EDataType dataType = new EDataType();
    public int size;
    public byte precision;
    public byte scale;
    public Object paramValue;
    /**
     * Derived from dataType by getOracleDataType; it remains a freshly constructed OracleType only
     * when the no-argument constructor is used.
     */
    public OracleType dbDataType = new OracleType();
    public ParameterDirection direction = new ParameterDirection();
    public String sourceColumn;
    public boolean useCurrentSourceColumnValue;
	
    /**
     * No name is supplied here, so no "@" stripping happens; every field keeps its initializer or
     * Java default: null strings and value, 0 for size, precision and scale, and false for the
     * flag.
     */
    public COracleParameter()
    {    	
    }

	/**
	 * Each _IParameter method only forwards to the accessor of the same name, so both views read
	 * and write the same fields.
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
	
    public COracleParameter(String sParameterName,
                              EDataType eDataType,
                              int iSize,
                              Object oValue)
    {
        // Every constructor that takes a name cleans it first, so "@CustId" is stored as "CustId".
        paramName = GetCleanParameterName(sParameterName);
        dataType = (EDataType)eDataType.MemberwiseClone();
        // eDataType must not be null, because MemberwiseClone on it throws NullPointerException;
        // for example, a code of 6 maps to OracleType.Number.
        dbDataType = (OracleType)getOracleDataType(eDataType).MemberwiseClone();
        size = iSize;
        paramValue = oValue;
        // Without a direction argument the parameter is input-only, and precision, scale and the
        // source-column fields keep their defaults.
        direction = (ParameterDirection)ParameterDirection.Input.MemberwiseClone();
    }

    public COracleParameter(String sParameterName,
                              EDataType eDataType,
                              int iSize,
                              Object oValue,
                              EParamDirection eDirection)
    {
        paramName = GetCleanParameterName(sParameterName);
        dataType = (EDataType)eDataType.MemberwiseClone();
        dbDataType = (OracleType)getOracleDataType(eDataType).MemberwiseClone();
        size = iSize;
        paramValue = oValue;
        // The direction crosses enums by value__ alone, so both enums must use the same numeric
        // code for each direction.
        direction = (ParameterDirection)new ParameterDirection(eDirection.value__).MemberwiseClone();
    }

    public COracleParameter(String sParameterName,
                             EDataType eDataType,
                             int iSize,
                             byte iPrecision,
                             byte iScale,
                             Object oValue,
                             EParamDirection eDirection)
    {
        paramName = GetCleanParameterName(sParameterName);
        dataType = (EDataType)eDataType.MemberwiseClone();
        dbDataType = (OracleType)getOracleDataType(eDataType).MemberwiseClone();
        size = iSize;
        precision = iPrecision;
        scale = iScale;
        paramValue = oValue;
        direction = (ParameterDirection)new ParameterDirection(eDirection.value__).MemberwiseClone();
    }

    public COracleParameter(String sParameterName,
                              EDataType eDataType,
                              int iSize,
                              byte iPrecision,
                              byte iScale,
                              Object oValue,
                              EParamDirection eDirection,
                              String sSourceColumn,
                              boolean bUseCurrentSourceColumnValue)
    {
        paramName = GetCleanParameterName(sParameterName);
        dataType = (EDataType)eDataType.MemberwiseClone();
        dbDataType = (OracleType)getOracleDataType(eDataType).MemberwiseClone();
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
        // Unlike the constructors, this setter stores the name as given, so "@CustId" set here
        // keeps its "@".
        paramName = value;
    }

    
	public EDataType get_Type()
    {
        // Returns a copy, so changes to the result cannot desynchronise dataType from dbDataType.
        return (EDataType)dataType.MemberwiseClone();
    }

	public void set_Type(EDataType value)
    {
        dataType = (EDataType)value.MemberwiseClone();
        // Besides the constructors, this is the only method that reassigns dbDataType, keeping it
        // matched to the new type.
        dbDataType = (OracleType)getOracleDataType(dataType).MemberwiseClone();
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
        // Rebuilds an EParamDirection from the stored numeric code, reversing the conversion made
        // in set_Direction.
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

    public OracleType get_DataType()
    {
        // A copy of the mapped Oracle type; with no setter, it changes only through set_Type, the
        // constructors or a direct field write.
        return (OracleType)dbDataType.MemberwiseClone();
    }

    // Maps the numeric EDataType code to an Oracle type; unknown codes fall back to Int32
    public OracleType getOracleDataType(EDataType eDataType)
    {
        OracleType oDbType = new OracleType();
        EDataType type = new EDataType();
        // Int32 is preset, so any code without a case, such as 0, 9 or 21, results in Int32.
        oDbType = (OracleType)OracleType.Int32.MemberwiseClone();
        type = (EDataType)eDataType.MemberwiseClone();
        // Codes 1 and 4 through 8 all give Number, 10 and 11 give Float, 12 and 13 give DateTime,
        // and 17 and 18 give Raw, so dbDataType alone cannot tell those codes apart and dataType
        // keeps the original.
        switch ((int)type.value__)
        {
            case 1:
	            oDbType = (OracleType)OracleType.Number.MemberwiseClone();
	            break;
	        
	        case 2:
	            oDbType = (OracleType)OracleType.Int32.MemberwiseClone();
	            break;
	        
	        case 3:
	            oDbType = (OracleType)OracleType.Int16.MemberwiseClone();
	            break;
	        	        
	        case 4:
	            oDbType = (OracleType)OracleType.Number.MemberwiseClone();
	            break;
	        
	        case 5:
	            oDbType = (OracleType)OracleType.Number.MemberwiseClone();
	            break;
	        
	        case 6:
	            oDbType = (OracleType)OracleType.Number.MemberwiseClone();
	            break;
	        
	        case 7:
	            oDbType = (OracleType)OracleType.Number.MemberwiseClone();
	            break;
	        
	        case 8:
	            oDbType = (OracleType)OracleType.Number.MemberwiseClone();
	            break;
	        
	        case 10:
	            oDbType = (OracleType)OracleType.Float.MemberwiseClone();
	            break;
	        
	        case 11:
	        	oDbType = (OracleType)OracleType.Float.MemberwiseClone();
	        	break;
	        			
	        case 12:
	            oDbType = (OracleType)OracleType.DateTime.MemberwiseClone();
	            break;
	        
	        case 13:
	            oDbType = (OracleType)OracleType.DateTime.MemberwiseClone();
	            break;
	        
	        case 14:
	            oDbType = (OracleType)OracleType.Char.MemberwiseClone();
	            break;
	        
	        case 15:
	            oDbType = (OracleType)OracleType.VarChar.MemberwiseClone();
	            break;
	        
	        case 16:
	            oDbType = (OracleType)OracleType.Clob.MemberwiseClone();
	            break;
	        
	        case 17:
	            oDbType = (OracleType)OracleType.Raw.MemberwiseClone();
	            break;
	        
	        case 18:
	            oDbType = (OracleType)OracleType.Raw.MemberwiseClone();
	            break;
	        
	        case 19:
	            oDbType = (OracleType)OracleType.Blob.MemberwiseClone();
	            break;
	        
	        case 20:
	            // Code 20 maps to Char here, while the OLE DB mapping gives Guid for the same
	            // code.
	            oDbType = (OracleType)OracleType.Char.MemberwiseClone();
	            break;
        }
        // The caller always receives its own copy rather than the static OracleType constant.
        return (OracleType)oDbType.MemberwiseClone();
    }

    // Strips the "@" prefix used by other providers from the parameter name
    public static String GetCleanParameterName(String sParamName)
    {
        // The replacement is not anchored to the start of the name, so an "@" anywhere in it is
        // matched, not only a leading one; for example, "@p_Id" becomes "p_Id".
        return string.Replace(sParamName, "@", "");
    }
}
