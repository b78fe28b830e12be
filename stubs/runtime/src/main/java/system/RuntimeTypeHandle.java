// Replacement for .NET System.RuntimeTypeHandle (the converter's typeof handle, a class name): the members this application calls.
package system;

public final class RuntimeTypeHandle {

    /** The Java class name the converter wrote for typeof(...), e.g. "system.string". */
    public final String name;

    public RuntimeTypeHandle(String name) {
        this.name = name;
    }

    public String get_Name() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RuntimeTypeHandle && java.util.Objects.equals(((RuntimeTypeHandle) o).name, name);
    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
