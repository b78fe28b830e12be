/*
 * Enumerates the two entity log operations, Write with value 1 and Delete with value 2, both
 * created once in the static block.
 */
package PriroVan.Log;

public class EntityLogOperation extends system.Enum
{
	public static final String AN_iNET = "prirovan.log";
	
	public static EntityLogOperation Write;
	public static EntityLogOperation Delete;
	
	static
	{
		Write = new EntityLogOperation(1L);
		Delete = new EntityLogOperation(2L);
	}

	public EntityLogOperation()
	{
	}
	
	public EntityLogOperation(long value)
	{
	    super(value);
	}
}
