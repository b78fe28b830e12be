// Replacement for .NET System.DBNull: the members this application calls.
package system;

public final class DBNull extends Objectpeer implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    /** DBNull.Value: the only instance. */
    public static final DBNull Value = new DBNull();

    private DBNull() {
    }

    /** DBNull.ToString() is the empty string. */
    @Override
    public String toString() {
        return "";
    }

    public String ToString() {
        return "";
    }

    public boolean Equals(Object obj) {
        return obj instanceof DBNull;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof DBNull;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    private Object readResolve() {
        return Value;
    }
}
