/*
 * Maps a value's Java class to a DataType and then hands the value and that type to one
 * ExpressionFormatUtil, built with false, which does the actual formatting.
 */
package PriroVan.PAL.Util.Format;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.defs.DataType;

import java.util.Date;

/**
 * Tool class for formatting values and guessing prirovan DataType from value
 *
 */
public class ValueFormatUtil {
    private final static Logger log = LoggerFactory.getLogger(ExpressionFormatUtil.class);
    private ExpressionFormatUtil formatUtil;

    public ValueFormatUtil() {
        formatUtil = new ExpressionFormatUtil(false);
    }

    /**
     * Returns the PriroVan DataType for Object value
     */
    public DataType getObjectDataType(Object oVal) {
        log.logParameters("getObjectDataType", oVal);

        DataType priroVanDataType = null;

        if (oVal != null) {
            // Only Integer maps to BIGINT; Long, Short, Double and every other Number fall to
            // DECIMAL, so 5 gives BIGINT but 5L gives DECIMAL.
            if (oVal instanceof Integer) {
                priroVanDataType = DataType.BIGINT;
            } else if (oVal instanceof Number) {
                priroVanDataType = DataType.DECIMAL;
            } else if (oVal instanceof Date) {
                priroVanDataType = DataType.DATETIME;
            } else if (oVal instanceof Boolean) {
                priroVanDataType = DataType.BOOLEAN;
            } else {
                // Any other non-null object, String included, is treated as VARCHAR; a null value
                // leaves the type null.
                priroVanDataType = DataType.VARCHAR;
            }
        }

        log.logReturnValue("getObjectDataType", priroVanDataType);

        return priroVanDataType;
    }

    /**
     * Format an Object value according its implicit dataType
     */
    public Object formatValue(boolean replaceCharacters, Object oVal) {
        log.logParameters("formatValue", replaceCharacters, oVal);

        DataType priroVanDataType = getObjectDataType(oVal);
        // A null value reaches the formatter with a null data type.
        oVal = formatUtil.formatValue(replaceCharacters, oVal, priroVanDataType);

        log.logReturnValue("formatValue", oVal);

        return oVal;
    }
}
