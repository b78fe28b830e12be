// Replacement for .NET System.Data.StatementType (enumeration): the members this application calls.
package system.Data;

public class StatementType extends system.Enum
{
    public StatementType() { }
    public StatementType(long value) { super(value); }
    public static final StatementType Select = new StatementType(0L);
    public static final StatementType Insert = new StatementType(1L);
    public static final StatementType Update = new StatementType(2L);
    public static final StatementType Delete = new StatementType(3L);
    public static final StatementType Batch = new StatementType(4L);
}
