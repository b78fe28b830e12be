/*
 * Names four entity key kinds, Identity, Integer, String and Composite, coded 1 to 4 as shared
 * system.Enum instances.
 */
package PriroVan.Defs;

public class EntityKeyType extends system.Enum
{
   public static final String AN_iNET = "prirovan.defs";
   public static EntityKeyType Identity = new EntityKeyType(1);
   public static EntityKeyType Integer = new EntityKeyType(2);
   public static EntityKeyType String = new EntityKeyType(3);
   public static EntityKeyType Composite = new EntityKeyType(4);

   /**
    * Initializes a new instance of the EntityKeyType class.
    */
   public EntityKeyType()
   {
   }

   /**
    * Passes the code to the system.Enum base; the class keeps no field of its own.
    */
   public EntityKeyType(long value)
   {
		super(value);
	}
}
