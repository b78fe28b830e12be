/*
 * Names four entity categories coded from 0, so Application is 0, then Master, Parameter and
 * System are 1 to 3, each a shared system.Enum instance.
 */
package PriroVan.Defs;

public class EntityType extends system.Enum
{
   public static final String AN_iNET = "prirovan.defs";
   public static EntityType Application = new EntityType(0);
   public static EntityType Master = new EntityType(1);
   public static EntityType Parameter = new EntityType(2);
   public static EntityType System = new EntityType(3);

   /**
    * Initializes a new instance of the EntityType class.
    */
   public EntityType()
   {
   }

   public EntityType(long value)
   {
		super(value);
	}
}
