/*
 * Holds one dynamic SQL parameter: its data type, a maximum length and the value. The two-argument
 * constructor sets the length to 0, the other takes it from the caller, and both store a
 * MemberwiseClone of the given type.
 */
package PriroVan.WFES.Query;

import Vision.Defs.EDataType;

import system.ValueType;

/**
 * Represents a parameter value in a dynamic sql statement
 */
public class SQLQueryParam extends ValueType
{
	public static final String AN_iNET = "prirovan.wfes.query";
	public SQLQueryParam()
	{}

  public EDataType eDataType = new EDataType();
  public int iMaxLength;
  public Object oValue;

  /**
   * Constructor
   */
  public SQLQueryParam(EDataType eDataType, Object oValue)
  {
      this.eDataType = (EDataType)eDataType.MemberwiseClone();
      this.iMaxLength = 0;
      this.oValue = oValue;
  }

  /**
   * Constructor
   */
  public SQLQueryParam(EDataType eDataType, int iMaxLength, Object oValue)
  {
      this.eDataType = (EDataType)eDataType.MemberwiseClone();
      this.iMaxLength = iMaxLength;
      this.oValue = oValue;
  }
}
