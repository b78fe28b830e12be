// Replacement for .NET System.Data.IDataReader: the members this application calls.
package system.Data;

public interface IDataReader extends IDataRecord, system.IDisposable
{
    boolean Read_IDataReader();

    boolean NextResult_IDataReader();

    void Close_IDataReader();

    boolean get_IsClosed_IDataReader();

    int get_RecordsAffected_IDataReader();
}
