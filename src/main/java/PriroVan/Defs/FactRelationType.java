/*
 * Names three fact relation kinds, Single_Multiple (1), Multiple_Multiple (2) and Single_Single
 * (3), as shared system.Enum instances; the one-to-one kind takes the last code.
 */
package PriroVan.Defs;

public class FactRelationType extends system.Enum
{
   public static final String AN_iNET = "prirovan.defs";
   public static FactRelationType Single_Multiple = new FactRelationType(1);
   public static FactRelationType Multiple_Multiple = new FactRelationType(2);
   public static FactRelationType Single_Single = new FactRelationType(3);

   /**
    * Initializes a new instance of the FactRelationType class.
    */
   public FactRelationType()
   {
   }

   public FactRelationType(long value)
   {
		super(value);
	}
}
