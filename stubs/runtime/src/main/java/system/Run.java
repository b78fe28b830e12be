// Replacement for the converter's expression-statement helper (System): the members this application calls.
package system;

/**
 * The converted code wraps C# expression statements whose value is discarded in Run.run(...):
 * the expression is evaluated by the call itself, its value is dropped.
 */
public final class Run {

    private Run() {
    }

    public static boolean run(Object value) { return true; }
    public static boolean run(boolean value) { return true; }
    public static boolean run(int value) { return true; }
    public static boolean run(long value) { return true; }
    public static boolean run(double value) { return true; }
    public static boolean run(float value) { return true; }
    public static boolean run(char value) { return true; }
    public static boolean run(short value) { return true; }
    public static boolean run(byte value) { return true; }
}
