/*
 * Names three entity sources, a database table (1), a rule (2) or a class interface (3), as shared
 * system.Enum instances built through the long-valued constructor.
 */
package PriroVan.Defs;

public class EntitySourceType extends system.Enum
{
   public static final String AN_iNET = "prirovan.defs";
   public static EntitySourceType DBTable = new EntitySourceType(1);
   public static EntitySourceType Rule = new EntitySourceType(2);
   public static EntitySourceType ClassInterface = new EntitySourceType(3);

   /**
    * Initializes a new instance of the EntitySourceType class.
    */
   public EntitySourceType()
   {
   }

   public EntitySourceType(long value)
   {
		super(value);
	}
}
