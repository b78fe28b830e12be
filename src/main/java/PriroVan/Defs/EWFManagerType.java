/*
 * Names three workflow manager kinds, coded 1 to 3, as shared system.Enum instances whose codes
 * reach the base class through the long-valued constructor.
 */
package PriroVan.Defs;

public class EWFManagerType extends system.Enum
{
   public static final String AN_iNET = "prirovan.defs";
   public static EWFManagerType PriroVan = new EWFManagerType(1);
   public static EWFManagerType WFSQLServer = new EWFManagerType(2);
   public static EWFManagerType WFExchangeServer = new EWFManagerType(3);

   /**
    * Initializes a new instance of the EWFManagerType class.
    */
   public EWFManagerType()
   {
   }

   public EWFManagerType(long value)
   {
		super(value);
	}
}
