package PriroVan.Defs;

/**
 * Access scope coded 1 or 2; any other code matches neither member.
 */
public class EWFAccessType extends system.Enum
{
   public static final String AN_iNET = "prirovan.defs";
   public static EWFAccessType Process = new EWFAccessType(1);
   public static EWFAccessType Module = new EWFAccessType(2);

   /**
    * Initializes a new instance of the EWFAccessType class.
    */
   public EWFAccessType()
   {
   }

   /**
    * Wraps any access code.
    */
   public EWFAccessType(long value)
   {
		super(value);
	}
}
