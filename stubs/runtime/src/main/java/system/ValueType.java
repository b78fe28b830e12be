// Replacement for .NET System.ValueType (base of converted structs): the members this application calls.
package system;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class ValueType extends Objectpeer {

    public ValueType() {
    }

    /** ValueType.Equals: same type and all instance fields equal. */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (obj == null || obj.getClass() != getClass()) return false;
        try {
            for (Class<?> k = getClass(); k != null && k != ValueType.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers())) continue;
                    f.setAccessible(true);
                    if (!java.util.Objects.equals(f.get(this), f.get(obj))) return false;
                }
            }
            return true;
        } catch (IllegalAccessException e) {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int h = getClass().hashCode();
        try {
            for (Class<?> k = getClass(); k != null && k != ValueType.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers())) continue;
                    f.setAccessible(true);
                    h = h * 31 + java.util.Objects.hashCode(f.get(this));
                }
            }
        } catch (IllegalAccessException e) {
            // keep partial hash
        }
        return h;
    }

    /** ValueType.GetHashCode(). */
    public int GetHashCode() {
        return hashCode();
    }
}
