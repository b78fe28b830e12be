/*
 * Names five aggregate operations, SUM, AVG, MIN, MAX and COUNT, as shared system.Enum instances
 * coded 1 to 5 in that order.
 */
package PriroVan.Defs;

public class ETotalizeOperations extends system.Enum
{
   public static final String AN_iNET = "prirovan.defs";
   public static ETotalizeOperations SUM = new ETotalizeOperations(1);
   public static ETotalizeOperations AVG = new ETotalizeOperations(2);
   public static ETotalizeOperations MIN = new ETotalizeOperations(3);
   public static ETotalizeOperations MAX = new ETotalizeOperations(4);
   public static ETotalizeOperations COUNT = new ETotalizeOperations(5);

   /**
    * Initializes a new instance of the ETotalizeOperations class.
    */
   public ETotalizeOperations()
   {
   }

   /**
    * Stores no code itself; the value is passed to the system.Enum base.
    */
   public ETotalizeOperations(long value)
   {
		super(value);
	}
}
