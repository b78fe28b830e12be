package PriroVan.Defs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import system.DBNull;
import system.DateTime;
import system.FormatException;
import system.NetCulture;
import system.RuntimeTypeHandle;
import system.Type;

/** The null/DBNull-tolerant conversions the data access code reads every column value through. */
public class CUtilConversionTest {

    @Before
    public void usEnglishCulture() {
        // Parsing and formatting below follow the current culture. Fixing it to en-US keeps
        // "1,234.5", "3/5/2024" and the "G" date text the same on every machine.
        NetCulture.setCurrent(NetCulture.get("en-US"));
    }

    private static Type type(String name) {
        return Type.GetTypeFromHandle(new RuntimeTypeHandle(name));
    }

    @Test
    public void valuesBecomeTheirDotNetText() {
        assertEquals("", CUtil.nullToStr(DBNull.Value));
        assertEquals("", CUtil.nullToStr(null));
        assertEquals("1.5", CUtil.nullToStr(1.5));
        // A whole double prints without a decimal part, so 3.0 gives "3" and not "3.0".
        assertEquals("3", CUtil.nullToStr(3.0));
        assertEquals("True", CUtil.nullToStr(Boolean.TRUE));
        // current culture en-US, "G" format
        assertEquals("3/5/2024 2:07:09 PM", CUtil.nullToStr(new DateTime(2024, 3, 5, 14, 7, 9)));
    }

    @Test
    public void numbersRoundToEvenAndTextIsParsed() {
        assertEquals(42, CUtil.nullToInt(" 42 "));
        // Halves round to the even neighbour, so 2.5 gives 2 and 3.5 gives 4. This is neither
        // truncation nor rounding half up.
        assertEquals(2, CUtil.nullToInt(2.5));
        assertEquals(4, CUtil.nullToInt(3.5));
        assertEquals(-1, CUtil.nullToInt(DBNull.Value, -1));
        // Under en-US the comma is a group separator and is skipped, so it is not read as a
        // decimal point.
        assertEquals(1234.5, CUtil.nullToDbl("1,234.5"), 0);
        assertTrue(CUtil.nullToBool("true"));
        assertFalse(CUtil.nullToBool(0));
        try {
            // Surrounding spaces are accepted, but a trailing letter throws instead of falling
            // back to a default.
            CUtil.nullToInt("12a");
            throw new AssertionError("FormatException expected");
        } catch (FormatException expected) {
            // .NET: Input string was not in a correct format.
        }
    }

    @Test
    public void datesComeFromTextAndDBNullIsMinValue() {
        // DBNull comes back as DateTime.MinValue, never as null.
        assertTrue(DateTime.op_Equality_Boolean(DateTime.MinValue, CUtil.nullToDateTime(DBNull.Value)));
        DateTime d = CUtil.nullToDateTime("2024-03-05 14:07:09");
        assertEquals("2024-03-05T14:07:09", d.ToString("s"));
        // isDateEqual compares only the date part, so 14:07:09 and midnight of the same day are
        // equal.
        assertTrue(CUtil.isDateEqual(d, CUtil.nullToDateTime("3/5/2024")));
        assertFalse(CUtil.isDateEqual(d, d.AddDays(1)));
    }

    @Test
    public void enumValuesAreCheckedAgainstTheMembers() {
        Type t = type("PriroVan.Defs.EAddFolderStatus");
        // The result is a constant of the enum class itself, not the boxed number.
        assertSame(EAddFolderStatus.class, CUtil.nullToEnum(t, 2).getClass());
        assertEquals(EAddFolderStatus.Error, CUtil.nullToEnum(t, "2"));
        // 7 matches no constant of the enum, so the result is null.
        assertNull(CUtil.nullToEnum(t, 7));
        assertSame(EAddFolderStatus.OK, CUtil.nullToEnum(t, DBNull.Value, EAddFolderStatus.OK));
        assertTrue(CUtil.CanConvertToType(type("system.Int32"), "12"));
        assertFalse(CUtil.CanConvertToType(type("system.Int32"), "twelve"));
    }
}
