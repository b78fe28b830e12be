/*
 * Names three logged entity changes, Add (1), Update (2) and Delete (3), as shared system.Enum
 * instances.
 */
package PriroVan.Defs;

public class EntityLogType extends system.Enum
{
   public static final String AN_iNET = "prirovan.defs";
   public static EntityLogType Add = new EntityLogType(1);
   public static EntityLogType Update = new EntityLogType(2);
   public static EntityLogType Delete = new EntityLogType(3);

   /**
    * Initializes a new instance of the EntityLogType class.
    */
   public EntityLogType()
   {
   }

   /**
    * Passes each code on to the base class.
    */
   public EntityLogType(long value)
   {
		super(value);
	}
}
