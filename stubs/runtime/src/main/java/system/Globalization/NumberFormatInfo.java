// Replacement for .NET System.Globalization.NumberFormatInfo (number and currency symbols of a culture): the members this application calls.
package system.Globalization;

import system.NetCulture;

public class NumberFormatInfo implements system.IFormatProvider {
    private final NetCulture data;
    private final boolean readOnly;
    private int[] currencyGroupSizes = { 3 };
    private int[] numberGroupSizes = { 3 };

    NumberFormatInfo(NetCulture data, boolean readOnly) {
        this.data = data;
        this.readOnly = readOnly;
    }

    public NumberFormatInfo() {
        this(CultureInfo.freshCopy(""), false);
    }

    public static NumberFormatInfo get_InvariantInfo() {
        return CultureInfo.get_InvariantCulture().get_NumberFormat();
    }

    private void writable() {
        if (readOnly) throw new system.InvalidOperationException("Instance is read-only.");
    }

    private static String notNull(String value) {
        if (value == null) throw new system.ArgumentNullException("value", "String reference not set to an instance of a String.");
        return value;
    }

    private static int digits(int value) {
        if (value < 0 || value > 99) throw new system.ArgumentOutOfRangeException("value", "Valid values are between 0 and 99, inclusive.");
        return value;
    }

    // .NET keeps separate number and currency separators; the system formatting data has one pair,
    // used for both.

    public int get_CurrencyDecimalDigits() {
        return data.currencyDecimalDigits;
    }

    public void set_CurrencyDecimalDigits(int value) {
        writable();
        data.currencyDecimalDigits = digits(value);
    }

    public String get_CurrencyDecimalSeparator() {
        return data.decimalSeparator;
    }

    public void set_CurrencyDecimalSeparator(String value) {
        writable();
        data.decimalSeparator = notNull(value);
    }

    public String get_CurrencyGroupSeparator() {
        return data.groupSeparator;
    }

    public void set_CurrencyGroupSeparator(String value) {
        writable();
        data.groupSeparator = notNull(value);
    }

    /** A copy of the group sizes (changing the array returned changes nothing, as in .NET). */
    public int[] get_CurrencyGroupSizes() {
        return currencyGroupSizes.clone();
    }

    public String get_CurrencySymbol() {
        return data.currencySymbol;
    }

    public void set_CurrencySymbol(String value) {
        writable();
        data.currencySymbol = notNull(value);
    }

    public void set_CurrencyNegativePattern(int value) {
        writable();
        if (value < 0 || value > 15) throw new system.ArgumentOutOfRangeException("CurrencyNegativePattern", "Valid values are between 0 and 15, inclusive.");
        data.currencyNegativePattern = value;
    }

    public void set_NumberDecimalDigits(int value) {
        writable();
        data.numberDecimalDigits = digits(value);
    }

    public String get_NumberDecimalSeparator() {
        return data.decimalSeparator;
    }

    public void set_NumberDecimalSeparator(String value) {
        writable();
        data.decimalSeparator = notNull(value);
    }

    public String get_NumberGroupSeparator() {
        return data.groupSeparator;
    }

    public void set_NumberGroupSeparator(String value) {
        writable();
        data.groupSeparator = notNull(value);
    }

    public int[] get_NumberGroupSizes() {
        return numberGroupSizes.clone();
    }

    public Object GetFormat(system.Type formatType) {
        return formatType != null && "NumberFormatInfo".equals(formatType.get_Name()) ? this : null;
    }

    /** The formatting data the system formatting code uses. */
    public NetCulture toNetCulture() {
        return data;
    }
}
