/*
 * Value type pairing an HTML tag string with an untyped value; the empty constructor leaves both
 * null.
 */
package PriroVan.WFES.Util;

import system.ValueType;

public class HTMLTableProperty extends ValueType
{
	public static final String AN_iNET = "prirovan.wfes";

  public String sHTMLTag;
  public Object oValue;

  
    public HTMLTableProperty()
    {
    }
    


  
    /** 
     Parametrized constructor
    */
    public HTMLTableProperty(String sHTMLTag, Object oValue)
    {
      this.sHTMLTag = sHTMLTag;
      this.oValue = oValue;
    }

}
