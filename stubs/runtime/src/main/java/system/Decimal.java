// Replacement for .NET System.Decimal (over java.math.BigDecimal): the members this application calls.
package system;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;

public final class Decimal extends Number implements IComparable, Comparable<Decimal> {

    private static final long serialVersionUID = 1L;

    public static final Decimal Zero = new Decimal(BigDecimal.ZERO);
    public static final Decimal One = new Decimal(BigDecimal.ONE);
    public static final Decimal MinusOne = new Decimal(BigDecimal.ONE.negate());
    public static final Decimal MaxValue = new Decimal(new BigDecimal("79228162514264337593543950335"));
    public static final Decimal MinValue = new Decimal(new BigDecimal("-79228162514264337593543950335"));

    private final BigDecimal value;

    public Decimal() {
        this.value = BigDecimal.ZERO;
    }

    public Decimal(BigDecimal value) {
        this.value = value == null ? BigDecimal.ZERO : value;
    }

    public Decimal(int value) {
        this.value = BigDecimal.valueOf(value);
    }

    public Decimal(long value) {
        this.value = BigDecimal.valueOf(value);
    }

    /** new Decimal(double): rounded to 15 significant digits as .NET does. */
    public Decimal(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) throw new OverflowException("Value was either too large or too small for a Decimal.");
        this.value = new BigDecimal(value).round(new java.math.MathContext(15, RoundingMode.HALF_EVEN)).stripTrailingZeros();
    }

    /** new Decimal(lo, mid, hi, isNegative, scale): the 96-bit integer divided by 10^scale. */
    public Decimal(int lo, int mid, int hi, boolean isNegative, byte scale) {
        if (scale < 0 || scale > 28) throw new ArgumentOutOfRangeException("scale", "Decimal's scale value must be between 0 and 28, inclusive.");
        BigInteger m = BigInteger.valueOf(hi & 0xffffffffL).shiftLeft(64)
                .or(BigInteger.valueOf(mid & 0xffffffffL).shiftLeft(32))
                .or(BigInteger.valueOf(lo & 0xffffffffL));
        if (isNegative) m = m.negate();
        this.value = new BigDecimal(m, scale);
    }

    public BigDecimal toBigDecimal() {
        return value;
    }

    public static boolean op_Equality_Boolean(Decimal a, Decimal b) {
        return a.value.compareTo(b.value) == 0;
    }

    public static boolean op_Inequality_Boolean(Decimal a, Decimal b) {
        return a.value.compareTo(b.value) != 0;
    }

    public static boolean op_GreaterThan_Boolean(Decimal a, Decimal b) {
        return a.value.compareTo(b.value) > 0;
    }

    public static boolean op_LessThan_Boolean(Decimal a, Decimal b) {
        return a.value.compareTo(b.value) < 0;
    }

    public static Decimal Parse(String s) {
        return new Decimal(NetNumber.parseDecimal(s, null, null));
    }

    public static Decimal Parse(String s, Object provider) {
        return new Decimal(NetNumber.parseDecimal(s, null, provider));
    }

    /**
     * Unlike .NET, which throws for decimals outside 0 to 28, this stub accepts any count.
     * setScale also pads: Round(1.5, 3) holds 1.500 here, while .NET keeps 1.5.
     */
    public static Decimal Round(Decimal d, int decimals) {
        return new Decimal(d.value.setScale(decimals, RoundingMode.HALF_EVEN));
    }

    /**
     * Add, Subtract and Multiply here never throw OverflowException past MaxValue and never cut
     * precision to 28 digits, unlike .NET: MaxValue plus One gives 79228162514264337593543950336.
     */
    public static Decimal Add(Decimal a, Decimal b) {
        return new Decimal(a.value.add(b.value));
    }

    public static Decimal Subtract(Decimal a, Decimal b) {
        return new Decimal(a.value.subtract(b.value));
    }

    public static Decimal Multiply(Decimal a, Decimal b) {
        return new Decimal(a.value.multiply(b.value));
    }

    public Object MemberwiseClone() {
        return new Decimal(value);
    }

    /** Decimal.ToInt32: truncated toward zero; OverflowException when out of range. */
    public int ToInt32_IConvertible(Object provider) {
        BigDecimal r = value.setScale(0, RoundingMode.HALF_EVEN);
        if (r.compareTo(BigDecimal.valueOf(Integer.MAX_VALUE)) > 0 || r.compareTo(BigDecimal.valueOf(Integer.MIN_VALUE)) < 0) {
            throw new OverflowException("Value was either too large or too small for an Int32.");
        }
        return r.intValue();
    }

    public String ToString() {
        return NetFormat.formatNumber(this, "G", NetCulture.current());
    }

    /** ToString(provider). */
    public String ToString(Object provider) {
        return NetFormat.formatNumber(this, "G", NetCulture.of(provider));
    }

    public String ToString(String format) {
        return NetFormat.formatNumber(this, format, NetCulture.current());
    }

    public String ToString(String format, Object provider) {
        return NetFormat.formatNumber(this, format, NetCulture.of(provider));
    }

    public boolean Equals(Object obj) {
        return equals(obj);
    }

    @Override
    public String toString() {
        return ToString();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Decimal) return ((Decimal) obj).value.compareTo(value) == 0;
        if (obj instanceof BigDecimal) return ((BigDecimal) obj).compareTo(value) == 0;
        return false;
    }

    @Override
    public int hashCode() {
        return value.stripTrailingZeros().hashCode();
    }

    @Override
    public int compareTo(Decimal o) {
        return value.compareTo(o.value);
    }

    @Override
    public int CompareTo_IComparable(Object obj) {
        if (obj == null) return 1;
        if (obj instanceof Decimal) return compareTo((Decimal) obj);
        if (obj instanceof BigDecimal) return value.compareTo((BigDecimal) obj);
        throw new ArgumentException("Object must be of type Decimal.");
    }

    @Override
    public int intValue() {
        return value.intValue();
    }

    @Override
    public long longValue() {
        return value.longValue();
    }

    @Override
    public float floatValue() {
        return value.floatValue();
    }

    @Override
    public double doubleValue() {
        return value.doubleValue();
    }
}
