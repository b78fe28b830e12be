/*
 * Names three entity locations as shared system.Enum instances coded from 0, so code 0 is
 * NormalEntity, then OpenEntity and ClosedEntity.
 */
package PriroVan.Defs;

public class EntityLocation extends system.Enum
{
   public static final String AN_iNET = "prirovan.defs";
   public static EntityLocation NormalEntity = new EntityLocation(0);
   public static EntityLocation OpenEntity = new EntityLocation(1);
   public static EntityLocation ClosedEntity = new EntityLocation(2);

   /**
    * Initializes a new instance of the EntityLocation class.
    */
   public EntityLocation()
   {
   }

   public EntityLocation(long value)
   {
		super(value);
	}
}
