package PriroVan.PAL.ExpressionEvaluator.Util;

import PriroVan.PAL.ExpressionEvaluator.Exception.ExpressionEvaluatorException;
import PriroVan.PAL.ExpressionEvaluator.Exception.ExpressionEvaluatorInvalidNumericValueException;

/**
 * Numeric parsing helpers for the expression evaluator.
 */
public class Utility {
    private static final int POINT_SEPARATOR = (int) '.';
    private static final int COMMA_SEPARATOR = (int) ',';
    private static final int ZERO_CHAR = (int) '0';
    private static final int MINUS_TOKEN = (int) '-';

    /**
     *   It will transform a char array to a double value.
     *   Only a leading MINUS_TOKEN, one separator (dot or comma) and digits are accepted
     *   
     *   @param incomingArray the char array that will be parsed to a double.
     *   @return if the char array is a valid numerical value, it will return the double containing
     *   		 the very content. If it is not a valid value, it will throw an exception.
     */
    public static double charArray2Double(char[] incomingArray) throws ExpressionEvaluatorException
    {
        double outputValue = 0;
        double decimalDivideBy = 10;
        boolean bSeparatorFound = false;
        boolean bPositive = true;
        int i = 0;
        // An empty array fails on this first index read. A lone "-" returns -0.0.
        if (incomingArray[0] == MINUS_TOKEN)
        {
        	bPositive = false;
        	i++;
        }
        for (; i < incomingArray.length; i++)
        {
            // Dot and comma are both accepted as the decimal separator. A second separator of
            // either kind is rejected.
            if ((incomingArray[i] == POINT_SEPARATOR) || (incomingArray[i] == COMMA_SEPARATOR))
            {
                if (bSeparatorFound)
                    throw new ExpressionEvaluatorInvalidNumericValueException(new String(incomingArray));
                bSeparatorFound = true;
            }
            else
            {
                if (!Character.isDigit(incomingArray[i]))
                    throw new ExpressionEvaluatorInvalidNumericValueException(new String(incomingArray));
                if (!bSeparatorFound)
                    outputValue = ((long) outputValue * 10L) + (incomingArray[i] - ZERO_CHAR);
                else
                {
                    // Each decimal digit is weighted by the next power of ten. For example,
                    // "-12,5" gives 12, then 12 + 5/10 = 12.5, and the result is -12.5.
                    outputValue += (incomingArray[i] - ZERO_CHAR) / decimalDivideBy;
                    decimalDivideBy *= 10;
                }
            }
        }
        // The sign is applied last, after all digits are read.
        return bPositive ? outputValue : -outputValue;
    }
}
