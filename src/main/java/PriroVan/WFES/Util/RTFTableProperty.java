/*
 * Value type pairing an ERTFTablePropertyType with an untyped value. The empty constructor keeps a
 * default-constructed type and a null value.
 */
package PriroVan.WFES.Util;

import system.ValueType;

public class RTFTableProperty extends ValueType
{
	public static final String AN_iNET = "prirovan.wfes";

  public ERTFTablePropertyType oType = new ERTFTablePropertyType();
  public Object oValue;

  
    public RTFTableProperty()
    {
    }
    
  
    /** 
     Parametrized constructor
    */
    public RTFTableProperty(ERTFTablePropertyType oType, Object oValue)
    {
    	this.oType = (ERTFTablePropertyType) oType.MemberwiseClone();
      this.oValue = oValue;
    }

}
