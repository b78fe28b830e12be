/*
 * Names three user property relation kinds, SingleMultiple (1), MultipleMultiple (2) and None (3),
 * held as shared system.Enum instances built through the long-valued constructor.
 */
package PriroVan.Defs;

public class EUserPropertyRelationType extends system.Enum
{
   public static final String AN_iNET = "prirovan.defs";
   public static EUserPropertyRelationType SingleMultiple = new EUserPropertyRelationType(1);
   public static EUserPropertyRelationType MultipleMultiple = new EUserPropertyRelationType(2);
   /**
    * None takes code 3, not 0.
    */
   public static EUserPropertyRelationType None = new EUserPropertyRelationType(3);

   /**
    * Initializes a new instance of the EUserPropertyRelationType class.
    */
   public EUserPropertyRelationType()
   {
   }

   public EUserPropertyRelationType(long value)
   {
		super(value);
	}
}
