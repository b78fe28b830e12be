// Replacement for the converter helper utils.ByrefPtr (a by-reference argument cell): the members this application calls.
package utils;

/**
 * Holds a value passed by reference: object values in {@link #obj}, numeric (and boolean as 0/1)
 * values in {@link #value}. The callee writes the cell; the caller reads it back.
 */
public class ByrefPtr implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    public Object obj;
    public double value;

    public ByrefPtr() {
    }

    public ByrefPtr(Object obj) {
        this.obj = obj;
        if (obj instanceof Number) {
            this.value = ((Number) obj).doubleValue();
        } else if (obj instanceof Boolean) {
            this.value = ((Boolean) obj) ? 1 : 0;
        }
    }

    public ByrefPtr(double value) {
        this.value = value;
    }

    public ByrefPtr(boolean value) {
        this.value = value ? 1 : 0;
    }

    @Override
    public String toString() {
        return obj != null ? String.valueOf(obj) : String.valueOf(value);
    }
}
