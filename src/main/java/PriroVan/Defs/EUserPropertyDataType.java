/*
 * Names three user property data kinds, Number (1), String (2) and DateTime (3), as shared
 * system.Enum instances.
 */
package PriroVan.Defs;

public class EUserPropertyDataType extends system.Enum
{
   public static final String AN_iNET = "prirovan.defs";
   public static EUserPropertyDataType Number = new EUserPropertyDataType(1);
   public static EUserPropertyDataType String = new EUserPropertyDataType(2);
   public static EUserPropertyDataType DateTime = new EUserPropertyDataType(3);

   /**
    * Initializes a new instance of the EUserPropertyDataType class.
    */
   public EUserPropertyDataType()
   {
   }

   /**
    * Passes the code to the system.Enum base; this class keeps no value of its own.
    */
   public EUserPropertyDataType(long value)
   {
		super(value);
	}
}
