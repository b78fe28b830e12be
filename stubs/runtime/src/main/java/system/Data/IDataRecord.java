// Replacement for .NET System.Data.IDataRecord: the members this application calls.
package system.Data;

public interface IDataRecord
{
    int get_FieldCount_IDataRecord();

    Object get_Item_IDataRecord(int i);

    Object get_Item_IDataRecord(String name);

    String GetName_IDataRecord(int i);

    int GetOrdinal_IDataRecord(String name);

    Object GetValue_IDataRecord(int i);

    boolean IsDBNull_IDataRecord(int i);

    long GetBytes_IDataRecord_U2(int i, long fieldOffset, byte[] buffer, int bufferOffset, int length);
}
