package PriroVan.Defs;

/**
 * Only Add (1) and Delete (3) exist; code 2 is deliberately left without a member, matching
 * EntityLogType's numbering.
 */
public class FactLogType extends system.Enum
{
   public static final String AN_iNET = "prirovan.defs";
   public static FactLogType Add = new FactLogType(1);
   public static FactLogType Delete = new FactLogType(3);

   /**
    * Initializes a new instance of the FactLogType class.
    */
   public FactLogType()
   {
   }

   /**
    * Wraps any fact log code, including the unnamed 2.
    */
   public FactLogType(long value)
   {
		super(value);
	}
}
