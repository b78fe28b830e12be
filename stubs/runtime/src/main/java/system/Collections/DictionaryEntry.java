// Replacement for .NET System.Collections.DictionaryEntry (a key/value pair, copied by value): the members this application calls.
package system.Collections;

public class DictionaryEntry implements java.io.Serializable, Cloneable {
    private static final long serialVersionUID = 1L;
    private Object key;
    private Object value;

    public DictionaryEntry() {
    }

    public DictionaryEntry(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    public Object get_Key() {
        return key;
    }

    public void set_Key(Object key) {
        this.key = key;
    }

    public Object get_Value() {
        return value;
    }

    public void set_Value(Object value) {
        this.value = value;
    }

    /** Value-type copy, as the converted code copies structs. */
    public Object MemberwiseClone() {
        return new DictionaryEntry(key, value);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DictionaryEntry)) return false;
        DictionaryEntry d = (DictionaryEntry) o;
        return java.util.Objects.equals(key, d.key) && java.util.Objects.equals(value, d.value);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(key) * 31 + java.util.Objects.hashCode(value);
    }

    @Override
    public String toString() {
        return "System.Collections.DictionaryEntry";
    }
}
