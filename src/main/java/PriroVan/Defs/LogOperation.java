/*
 * Enumerates the two log operations as system.Enum instances, Write with value 1 and Delete with
 * value 2; the public constructors also accept other values.
 */
package PriroVan.Defs;

/**
 *  Indicates how the log is saved
 */
public class LogOperation extends system.Enum
{
	public static final String AN_iNET = "prirovan.defs";

	public LogOperation()
	{
		super();
	}

	public LogOperation(long value)
	{
		super(value);
	}

	public static LogOperation Write = new LogOperation(1l);
	public static LogOperation Delete = new LogOperation(2l);
}
