/*
 * Names two user property kinds, System (1) and User (2), as shared system.Enum instances built by
 * passing each code to the base constructor.
 */
package PriroVan.Defs;

public class EUserPropertyType extends system.Enum
{
   public static final String AN_iNET = "prirovan.defs";
   public static EUserPropertyType System = new EUserPropertyType(1);
   public static EUserPropertyType User = new EUserPropertyType(2);

   /**
    * Initializes a new instance of the EUserPropertyType class.
    */
   public EUserPropertyType()
   {
   }

   public EUserPropertyType(long value)
   {
		super(value);
	}
}
