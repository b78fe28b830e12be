package Vision.DA;

import Vision.Defs.EDataType;
import Vision.Defs.EParamDirection;

import system.Data.ParameterDirection;
import system.Data.SqlDbType;
import system.Objectpeer;
import system.string;

/**
 * 
 *  Description: Used as a data container with its properties for a parameter.
 *               
 */
public class CSqlParameter extends Objectpeer implements IParameter {
	
	/** To signalize this class as part of ROOT.vision.da. */
	public final static String AN_iNET = "vision.da";
	
	/** Data container for the parameter name*/
	public String paramName;
	public EDataType dataType = new EDataType();
	public SqlDbType dbDataType = new SqlDbType();
	public int size;
	public byte precision;
	public byte scale;
	public Object paramValue;
	public ParameterDirection direction = new ParameterDirection();
	public String sourceColumn;
	public boolean useCurrentSourceColumnValue;

	/** The original name of the variable, as it was committed, before the concatenation of the '@' */
	public String originalParamName;

	
	public CSqlParameter() {
		//empty
	}


	/**
	 * The _IParameter members only forward to the matching property methods, so behaviour changes
	 * belong in those methods.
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

	/** Constructor */
	public CSqlParameter(String sParameterName, EDataType eDataType, int iSize, Object oValue) {
		super();
		set_ParameterName(sParameterName);			
		// The type, the derived SqlDbType and the direction are stored as copies, so later changes
		// to the argument objects do not reach this parameter.
		dataType = (EDataType) eDataType.MemberwiseClone();
		// dbDataType is always derived from the type through getSqlDataType, never passed in, so
		// the two stay in step.
		dbDataType = (SqlDbType) getSqlDataType(eDataType).MemberwiseClone();
		size = iSize;			
		paramValue = oValue;
		// This constructor always produces an input parameter. Precision, scale and the source
		// column keep their field defaults.
		direction = (ParameterDirection) ParameterDirection.Input.MemberwiseClone(); 
	
	}


	/// <summary> Constructor </summary>
	///   
	public CSqlParameter(String sParameterName, EDataType eDataType, int iSize, Object oValue, EParamDirection eDirection) {
		super();
		set_ParameterName(sParameterName);
		dataType = (EDataType) eDataType.MemberwiseClone();
		dbDataType =  (SqlDbType) getSqlDataType(eDataType).MemberwiseClone();
		size = iSize;			
		paramValue = oValue;
		// The direction is rebuilt from the numeric value of the Vision direction, so
		// EParamDirection and ParameterDirection must share the same numeric codes.
		direction = (ParameterDirection) new ParameterDirection(eDirection.value__).MemberwiseClone();
	}


	/// <summary> Constructor </summary>
	///   
	public CSqlParameter(String sParameterName, EDataType eDataType, int iSize, byte iPrecision, byte iScale, Object oValue, EParamDirection eDirection) {
		
		super();
		set_ParameterName(sParameterName);		
		dataType = (EDataType) eDataType.MemberwiseClone();
		dbDataType = (SqlDbType) getSqlDataType(eDataType).MemberwiseClone();
		size = iSize;			
		precision = iPrecision;
		scale = iScale;
		paramValue = oValue;
		direction = (ParameterDirection) new ParameterDirection(eDirection.value__).MemberwiseClone();
		
	}


	/// <summary> Constructor </summary>
	///   
	///    Also sets the source column and whether its current value is used.
	///                            
	public CSqlParameter(String sParameterName, EDataType eDataType, int iSize, byte iPrecision, byte iScale, Object oValue, EParamDirection eDirection, String sSourceColumn, boolean bUseCurrentSourceColumnValue) {
		super();
		set_ParameterName(sParameterName);		
		dataType = (EDataType) eDataType.MemberwiseClone();
		dbDataType = (SqlDbType) getSqlDataType(eDataType).MemberwiseClone();
		size = iSize;			
		precision = iPrecision;
		scale = iScale;
		paramValue = oValue;
		direction = (ParameterDirection) new ParameterDirection(eDirection.value__).MemberwiseClone();
		sourceColumn = sSourceColumn;
		useCurrentSourceColumnValue =  bUseCurrentSourceColumnValue;
		
	}


	public String get_ParameterName() {
		return paramName;
	}

	/// <summary> Setting the parameter name automatically prepends a '@' </summary>
	public void set_ParameterName( String value) {
		String sResult = null;
		
		sResult = value;			
		originalParamName = value;
		// Every '@' in the value is removed before one '@' is prepended, so "id", "@id" and "@@id"
		// all become "@id". A value without '@' still gets one, and the unmodified input is kept
		// in originalParamName.
		paramName = string.Concat("@", string.Replace(sResult, "@", ""));
	}


	/// <summary> The original name of the variable, as it was committed, before the concatenation of the '@' </summary>
	public String get_OriginalName() {
		return originalParamName;
		
	}

	/// <summary> The Vision data type of the parameter </summary>
	/// <remarks>Setting this property automatically sets DBDataType.</remarks>
	public EDataType get_Type() {
		// A copy is returned, so callers that change it do not change this parameter. Use set_Type
		// to change the type.
		return (EDataType) dataType.MemberwiseClone();
	}

	public void set_Type(EDataType value) {
		
		dataType = (EDataType) value.MemberwiseClone();
		// Changing the type also recomputes dbDataType, so set_Type must stay the only way the
		// type is changed after construction.
		dbDataType = (SqlDbType) getSqlDataType(dataType).MemberwiseClone();
	}


	/// <summary> Parameter size </summary>
	public int get_Size() {
		return size;
	}

	public void set_Size(int value) {
		
		size = value;
	}

	/// <summary> Parameter precision </summary>
	public byte get_Precision() {
		return precision;
		
	}

	public void set_Precision_U0(byte value) {
		
		precision = value;
	}


	/// <summary> Parameter scale </summary>
	public byte get_Scale() {
		return scale;
		
	}

	public void set_Scale_U0(byte value) {
		
		scale = value;
	}


	/// <summary> Returns the value of the parameter </summary>
	public Object get_Value() {
		return paramValue;
	}

	public void set_Value(Object value) {
		
		paramValue = value;
	}


	/**<summary>Returns the direction of the parameter (input, output, returnvalue,...)</summary>
	 * @return the parameter direction
	 * */
	 
	public EParamDirection get_Direction() {
		// The direction is converted back from the stored ParameterDirection by its numeric value,
		// which relies on the same shared codes as set_Direction.
		return (EParamDirection) new EParamDirection(direction.value__).MemberwiseClone();
	}

	/**<summary>Sets the direction of the parameter (input, output, returnvalue,...)</summary>
	 * @param value the new parameter direction
	 * */
	 
	public void set_Direction(EParamDirection value) {
		
		// The direction is stored as its ParameterDirection equivalent with the same numeric
		// value.
		direction = (ParameterDirection) new ParameterDirection(value.value__).MemberwiseClone();
	}


	/**<summary>When used by a DataAdapter.Update, this property can be used to specify the source column</summary>
	 * 
	 * */
	public String get_SourceColumn() {
		return sourceColumn;
	}

	/**<summary>When used by a DataAdapter.Update, this property can be used to specify the source column</summary>
	 * 
	 * */
	public void set_SourceColumn(String value) {
		
		sourceColumn = value;
	}


	/*Indica si se debe usar el valor actual, en la columna SourceColumn, cuando actualiza la base de datos.*/

	public boolean get_UseCurrentSourceColumnValue() {
		return useCurrentSourceColumnValue;
	}

	/**<summary>Determine if the value of source column is used to update DB.</summary>
	 * @param value with the option to load the value
	 * */
	 
	public void set_UseCurrentSourceColumnValue(boolean value) {
		
		useCurrentSourceColumnValue = value;
	}


	/**<summary>It's the sql data type to identify the data type to SqlClient</summary>
	 * @remark In case it is needed the value can be used for DBDataType for a parameter.
	 * @return the SqlClient DataType
	 * @stereotype property
	 * */
	public SqlDbType get_DataType() {
		return  (SqlDbType) dbDataType.MemberwiseClone();
	}


	/**<summary>It's the method to convert the vision datatype to a valid sql data type</summary>
	 * @param eDataType is a EDataType to identify the data type
	 * @return a SQLDbType that identify de data type to SqlClient (Int when not mapped)
	 * */
	 
	public SqlDbType getSqlDataType(EDataType eDataType) {
		SqlDbType oDbType = new SqlDbType();
		EDataType type = new EDataType();
		
		// Int is the fallback, so any code without a case, for example 9, 0 or a negative value,
		// maps to Int instead of failing.
		oDbType = (SqlDbType) SqlDbType.Int.MemberwiseClone();
		type = (EDataType) eDataType.MemberwiseClone();
		switch ((int) type.value__) {
		  case 1:
				oDbType = (SqlDbType) SqlDbType.BigInt.MemberwiseClone();
				break;
		  case 2:
				oDbType = (SqlDbType) SqlDbType.Int.MemberwiseClone();
				break;
		  case 3:
				oDbType = (SqlDbType) SqlDbType.SmallInt.MemberwiseClone();
				break;
		  case 4:
				oDbType = (SqlDbType) SqlDbType.TinyInt.MemberwiseClone();
				break;
		  case 5:
				oDbType = (SqlDbType) SqlDbType.Bit.MemberwiseClone();
				break;
		  case 6:
				oDbType = (SqlDbType) SqlDbType.Decimal.MemberwiseClone();
				break;
		  case 7:
				oDbType = (SqlDbType) SqlDbType.Float.MemberwiseClone();
				break;
		  case 8:
				oDbType = (SqlDbType) SqlDbType.Money.MemberwiseClone();
				break;
		  // Code 10 maps to Float, the same as code 7.
		  case 10:
				oDbType = (SqlDbType) SqlDbType.Float.MemberwiseClone();
				break;
		  case 11:
				oDbType = (SqlDbType) SqlDbType.Real.MemberwiseClone();
				break;
		  case 12:
				oDbType = (SqlDbType) SqlDbType.DateTime.MemberwiseClone();
				break;
		  case 13:
				oDbType = (SqlDbType) SqlDbType.SmallDateTime.MemberwiseClone();
				break;
		  case 14:
				oDbType = (SqlDbType) SqlDbType.Char.MemberwiseClone();
				break;
		  case 15:
				oDbType = (SqlDbType) SqlDbType.VarChar.MemberwiseClone();
				break;
		  case 16:
				oDbType = (SqlDbType) SqlDbType.Text.MemberwiseClone();
				break;
		  case 17:
				oDbType = (SqlDbType) SqlDbType.Binary.MemberwiseClone();
				break;
		  case 18:
				oDbType = (SqlDbType) SqlDbType.VarBinary.MemberwiseClone();
				break;
		  case 19:
				oDbType = (SqlDbType) SqlDbType.Image.MemberwiseClone();
				break;
		  case 20:
				oDbType = (SqlDbType) SqlDbType.UniqueIdentifier.MemberwiseClone();
				break;
		  default:
				break;
		}
		return (SqlDbType) oDbType.MemberwiseClone();
	}


}
