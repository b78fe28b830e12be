/*
 * Names three subprocess modes, Integrated (1), StandAlone (2) and None (3), as shared system.Enum
 * instances; None is code 3, not 0.
 */
package PriroVan.Defs;

public class ESubProcessType extends system.Enum
{
   public static final String AN_iNET = "prirovan.defs";
   public static ESubProcessType Integrated = new ESubProcessType(1);
   public static ESubProcessType StandAlone = new ESubProcessType(2);
   public static ESubProcessType None = new ESubProcessType(3);

   /**
    * Initializes a new instance of the ESubProcessType class.
    */
   public ESubProcessType()
   {
   }

   public ESubProcessType(long value)
   {
		super(value);
	}
}
