// Replacement for .NET System.Text.RegularExpressions.Capture (one captured substring): the members this application calls.
package system.Text.RegularExpressions;

public class Capture {
    final String value;
    final int index;
    final int length;

    Capture(String value, int index, int length) {
        this.value = value;
        this.index = index;
        this.length = length;
    }

    public String get_Value() {
        return value;
    }

    public int get_Index() {
        return index;
    }

    public int get_Length() {
        return length;
    }

    public String ToString() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }
}
