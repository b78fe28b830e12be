/*
 * Names four deployment environments with gapped codes 1, 3, 5 and 8, so values in between match
 * no constant; each is a shared system.Enum instance.
 */
package PriroVan.Defs;

public class EnvironmentType extends system.Enum
{
   public static final String AN_iNET = "prirovan.defs";
   public static EnvironmentType DEVELOPMENT = new EnvironmentType(1);
   public static EnvironmentType TEST = new EnvironmentType(3);
   public static EnvironmentType STAGING = new EnvironmentType(5);
   public static EnvironmentType PRODUCTION = new EnvironmentType(8);


   /**
    * Initializes a new instance of the EnvironmentType class.
    */
   public EnvironmentType()
   {
   }

   public EnvironmentType(long value)
   {
		super(value);
	}
}
