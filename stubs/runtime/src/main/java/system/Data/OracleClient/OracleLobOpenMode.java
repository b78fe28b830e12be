// Replacement for .NET System.Data.OracleClient.OracleLobOpenMode (enumeration): the members this application calls.
package system.Data.OracleClient;

public class OracleLobOpenMode extends system.Enum
{
    public OracleLobOpenMode() { }
    public OracleLobOpenMode(long value) { super(value); }
    public static final OracleLobOpenMode ReadOnly = new OracleLobOpenMode(1L);
    public static final OracleLobOpenMode ReadWrite = new OracleLobOpenMode(2L);
}
