package Vision.DA;

import Vision.Defs.EDataType;
import Vision.Defs.EParamDirection;

//---------------------------------------------------------------------------
/// Interface that defines the members of the parameters of a database action
//---------------------------------------------------------------------------
public interface  IParameter
{	
	
	/**
	 * Shared name constant for this package.
	 */
	String AN_iNET = "vision.da" ;
	
	/** Gets or sets the name of the parameter */
	String get_ParameterName_IParameter();
	void set_ParameterName_IParameter( String value );
	
	/** Gets or sets the data type of the parameter */
	EDataType get_Type_IParameter();
	void set_Type_IParameter( EDataType value );
	
	/** Gets or sets the size of the parameter */
	int get_Size_IParameter();
	void set_Size_IParameter( int value );
	
	/** Gets or sets the precision of the parameter */
	byte get_Precision_IParameter();
	/**
	 * The precision and scale setters carry the _U0 suffix; any implementation must keep these
	 * exact names.
	 */
	void set_Precision_IParameter_U0( byte value );
	
	/** Gets or sets the scale of the parameter */
	byte get_Scale_IParameter();
	void set_Scale_IParameter_U0( byte value );
	
	/** Gets or sets the value of the parameter */
	Object get_Value_IParameter();
	void set_Value_IParameter( Object value );
	
	/** Gets or sets the direction (Input, Output or Both) of the parameter */
	EParamDirection get_Direction_IParameter();
	void set_Direction_IParameter( EParamDirection value );
	
	/** Gets or sets the source column which contains the parameter value */
	String get_SourceColumn_IParameter();
	void set_SourceColumn_IParameter( String value );
	
	/** Gets or sets the UseCurrentSourceColumnValue flag which indicates if use the current or original value of the source column */
	boolean get_UseCurrentSourceColumnValue_IParameter();
	void set_UseCurrentSourceColumnValue_IParameter( boolean value );
	
}
