// Replacement for .NET System.Runtime.Serialization.SerializationInfo (named values of an object being serialized): the members this application calls.
package system.Runtime.Serialization;

import java.util.LinkedHashMap;

public class SerializationInfo implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private final LinkedHashMap<String, Object> values = new LinkedHashMap<>();
    private String fullTypeName;

    public SerializationInfo() {
    }

    public SerializationInfo(system.Type type) {
        this.fullTypeName = type == null ? null : type.get_FullName();
    }

    public String get_FullTypeName() {
        return fullTypeName;
    }

    public void set_FullTypeName(String value) {
        fullTypeName = value;
    }

    public int get_MemberCount() {
        return values.size();
    }

    private void add(String name, Object value) {
        if (name == null) throw new system.ArgumentNullException("name");
        if (values.containsKey(name))
            throw new SerializationException("Cannot add the same member twice to a SerializationInfo object.");
        values.put(name, value);
    }

    public void AddValue(String name, Object value) {
        add(name, value);
    }

    public void AddValue(String name, Object value, system.Type type) {
        // The type is ignored here; .NET records it and throws on a null type.
        add(name, value);
    }

    public void AddValue(String name, boolean value) {
        add(name, value);
    }

    public void AddValue(String name, int value) {
        add(name, value);
    }

    public void AddValue(String name, long value) {
        add(name, value);
    }

    public void AddValue(String name, double value) {
        add(name, value);
    }

    public void AddValue(String name, float value) {
        add(name, value);
    }

    private Object get(String name) {
        if (name == null) throw new system.ArgumentNullException("name");
        if (!values.containsKey(name))
            throw new SerializationException("Member '" + name + "' was not found.");
        return values.get(name);
    }

    /** The value of the name, or null when it was never added (for the collection replacements). */
    public Object GetValueOrNull(String name) {
        return values.get(name);
    }

    public Object GetValue(String name, system.Type type) {
        // The type is ignored and the stored value returned as is; .NET converts it to the type.
        return get(name);
    }

    public String GetString(String name) {
        Object v = get(name);
        return v == null ? null : system.Convert.ToString(v);
    }

    public int GetInt32(String name) {
        return system.Convert.ToInt32(get(name));
    }

    public long GetInt64(String name) {
        return system.Convert.ToInt64(get(name));
    }

    public boolean GetBoolean(String name) {
        return system.Convert.ToBoolean(get(name));
    }

    public double GetDouble(String name) {
        return system.Convert.ToDouble(get(name));
    }

    public system.DateTime GetDateTime(String name) {
        return system.Convert.ToDateTime(get(name));
    }

    /** The names and values, in the order added. */
    public SerializationInfoEnumerator GetEnumerator() {
        return new SerializationInfoEnumerator(values);
    }

    /** Enumerates the entries of a SerializationInfo. */
    public static class SerializationInfoEnumerator {
        private final String[] names;
        private final Object[] vals;
        private int pos = -1;

        SerializationInfoEnumerator(LinkedHashMap<String, Object> map) {
            names = map.keySet().toArray(new String[0]);
            vals = map.values().toArray();
        }

        public boolean MoveNext() {
            if (pos < names.length) pos++;
            return pos < names.length;
        }

        public String get_Name() {
            return names[pos];
        }

        public Object get_Value() {
            return vals[pos];
        }
    }
}
