// Replacement for .NET System.Data.ParameterDirection (enumeration): the members this application calls.
package system.Data;

public class ParameterDirection extends system.Enum
{
    public ParameterDirection() { }
    public ParameterDirection(long value) { super(value); }
    public static final ParameterDirection Input = new ParameterDirection(1L);
    public static final ParameterDirection Output = new ParameterDirection(2L);
    public static final ParameterDirection InputOutput = new ParameterDirection(3L);
    public static final ParameterDirection ReturnValue = new ParameterDirection(6L);
}
