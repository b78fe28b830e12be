package PriroVan.Defs;

/**
 * Content categories whose codes start at 0, so a default of zero means PriroVan, not "unset".
 */
public class EntityContentType extends system.Enum
{
   public static final String AN_iNET = "prirovan.defs";
   public static EntityContentType PriroVan = new EntityContentType(0);
   public static EntityContentType Metadata = new EntityContentType(1);
   public static EntityContentType Data = new EntityContentType(2);
   public static EntityContentType Log = new EntityContentType(3);

   /**
    * Initializes a new instance of the EntityContentType class.
    */
   public EntityContentType()
   {
   }

   /**
    * Wraps any content code.
    */
   public EntityContentType(long value)
   {
		super(value);
	}
}
