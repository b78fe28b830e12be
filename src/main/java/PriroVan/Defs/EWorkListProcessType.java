/*
 * Names two work list processing modes, Chain (1) and Batch (2), as shared system.Enum instances
 * built through the long-valued constructor.
 */
package PriroVan.Defs;

public class EWorkListProcessType extends system.Enum
{
   public static final String AN_iNET = "prirovan.defs";
   public static EWorkListProcessType Chain = new EWorkListProcessType(1);
   
   public static EWorkListProcessType Batch = new EWorkListProcessType(2);
   
   
   /**
    * Initializes a new instance of the EWorkListProcessType class.
    */
   public EWorkListProcessType()
   {
   }

   public EWorkListProcessType(long value)
   {
		super(value);
	}
}
