/*
 * Names five display field layouts, Both, Label, Value, Reversed and Vertical, as shared
 * system.Enum instances coded 1 to 5 through the long-valued constructor.
 */
package PriroVan.Defs;

public class ETypeDisplayField extends system.Enum
{
   public static final String AN_iNET = "prirovan.defs";
   public static ETypeDisplayField Both = new ETypeDisplayField(1);
   public static ETypeDisplayField Label = new ETypeDisplayField(2);
   public static ETypeDisplayField Value = new ETypeDisplayField(3);
   public static ETypeDisplayField Reversed = new ETypeDisplayField(4);
   public static ETypeDisplayField Vertical = new ETypeDisplayField(5);

   /**
    * Initializes a new instance of the ETypeDisplayField class.
    */
   public ETypeDisplayField()
   {
   }

   public ETypeDisplayField(long value)
   {
		super(value);
	}
}
