// Replacement for .NET System.Math: the members this application calls.
package system;

public final class math {

    private math() {
    }

    public static final double PI = Math.PI;
    public static final double E = Math.E;

    public static int Abs(int value) {
        if (value == Integer.MIN_VALUE) throw new OverflowException("Negating the minimum value of a twos complement number is invalid.");
        return Math.abs(value);
    }

    public static long Abs(long value) {
        if (value == Long.MIN_VALUE) throw new OverflowException("Negating the minimum value of a twos complement number is invalid.");
        return Math.abs(value);
    }

    public static double Abs(double value) { return Math.abs(value); }

    public static double Floor(double d) { return Math.floor(d); }
    public static double Ceiling(double d) { return Math.ceil(d); }

    public static int Min(int a, int b) { return Math.min(a, b); }
    public static long Min(long a, long b) { return Math.min(a, b); }
    public static double Min(double a, double b) { return Math.min(a, b); }
    public static int Max(int a, int b) { return Math.max(a, b); }
    public static long Max(long a, long b) { return Math.max(a, b); }
    public static double Max(double a, double b) { return Math.max(a, b); }

    /** Math.Round: to nearest, ties to even. */
    public static double Round(double d) { return Math.rint(d); }

    public static double Round(double d, int decimals) {
        if (decimals < 0 || decimals > 15) throw new ArgumentOutOfRangeException("digits", "Rounding digits must be between 0 and 15, inclusive.");
        if (Double.isNaN(d) || Double.isInfinite(d)) return d;
        return new java.math.BigDecimal(Double.toString(d)).setScale(decimals, java.math.RoundingMode.HALF_EVEN).doubleValue();
    }

    public static double Pow(double x, double y) { return Math.pow(x, y); }
    public static double Sqrt(double d) { return Math.sqrt(d); }
    public static double Truncate(double d) { return d < 0 ? Math.ceil(d) : Math.floor(d); }
    public static int Sign(double d) {
        if (Double.isNaN(d)) throw new ArithmeticException("Function does not accept floating point Not-a-Number values.");
        return (int) Math.signum(d);
    }
    public static double Log(double d) { return Math.log(d); }
    public static double Log10(double d) { return Math.log10(d); }
}
