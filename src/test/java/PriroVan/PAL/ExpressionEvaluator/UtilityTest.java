package PriroVan.PAL.ExpressionEvaluator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import PriroVan.PAL.ExpressionEvaluator.Exception.ExpressionEvaluatorInvalidNumericValueException;
import PriroVan.PAL.ExpressionEvaluator.Util.Utility;
import org.junit.Test;

public class UtilityTest {
    @Test
    public void numericLiteralsAcceptOneSeparatorAndLeadingMinus() throws Exception {
        // Either ',' or '.' is taken as the decimal point, and a leading '-' negates the value.
        assertEquals(-12.5, Utility.charArray2Double("-12,5".toCharArray()), 1e-9);
        assertEquals(3.25, Utility.charArray2Double("3.25".toCharArray()), 1e-9);
        try {
            Utility.charArray2Double("1.2.3".toCharArray());
            fail("a second separator must be refused");
        } catch (ExpressionEvaluatorInvalidNumericValueException expected) {
        }
    }
}
