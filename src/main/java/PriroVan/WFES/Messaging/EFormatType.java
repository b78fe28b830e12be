package PriroVan.WFES.Messaging;

/**
 * Enumeration with predefined formats
 */
public class EFormatType extends system.Enum {
    public static final String AN_iNET = "prirovan.wfes";
    /* Long date format*/
    public static EFormatType LongDate = new EFormatType(1L);
    /* Short date format*/
    public static EFormatType ShortDate = new EFormatType(2L);
    /* Long date and time format*/
    public static EFormatType LongDateShortTime = new EFormatType(3L);
    /* Long date and time format*/
    public static EFormatType LongDateLongTime = new EFormatType(4L);
    /* Short date and time format*/
    public static EFormatType ShortDateShortTime = new EFormatType(5L);
    /* Short date and time format*/
    public static EFormatType ShortDateLongTime = new EFormatType(6L);
    /* Currency format*/
    public static EFormatType Money = new EFormatType(7L);
    /* Percentage format*/
    public static EFormatType Percent = new EFormatType(8L);
    /* Boolean values format*/
    public static EFormatType YesNo = new EFormatType(9L);

    /**
     * Leaves the value to the system.Enum default; only the long constructor sets a known format.
     */
    public EFormatType() {
    }

    public EFormatType(long value) {
        super(value);
    }
}
