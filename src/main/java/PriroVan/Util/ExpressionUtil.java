package PriroVan.Util;

import PriroVan.PAL.Util.CommonUtil;

import system.Collections.IEnumerator;
import system.Text.RegularExpressions.Match;
import system.Text.RegularExpressions.MatchCollection;
import system.Text.RegularExpressions.Regex;

public class ExpressionUtil {

    /**
     * Turns every " IN (-1)" clause, with any spaces around the parentheses and the -1, into " IN
     * (0) ". Each matched text is passed to CommonUtil.replaceAll, so every occurrence of that
     * exact text is rewritten.
     */
    private static String replaceInExpression(String expression) {
        final String REGEXPR = " IN[ ]*\\([ ]*-1[ ]*\\)";
        MatchCollection matches = Regex.Matches(expression, REGEXPR);
        for (IEnumerator enu = matches.GetEnumerator(); enu.MoveNext_IEnumerator();) {
            Match match = (Match) enu.get_Current_IEnumerator();
            String foundIN = match.get_Value();
            expression = CommonUtil.replaceAll(expression, foundIN, " IN (0) ");
        }

        return expression;
    }

    /**
     * Replace boolean operators in a String, because of the Xpath filter Expression parser isn't a SQL filter expression
     * parser
     *
     * @param expression
     * @return
     */
    public static String parseExpressionToXPath(final String expression) {
        // Operators only match with a single space on each side, so "a AND b" is converted but "a
        // AND(b)" is left as is.
        String newExpression;
        newExpression = CommonUtil.replaceAll(expression, " AND ", " && ", true);
        newExpression = CommonUtil.replaceAll(newExpression, " OR ", " || ", true);
        return newExpression;
    }

    /**
     * Replaces boolean operators with their SQL form and "IN (-1)" clauses with "IN (0)".
     *
     * @param expression
     * @return
     */
    public static String parseExpressionToEJB(final String expression) {
        String newExpression;
        newExpression = CommonUtil.replaceAll(expression, " && ", " AND ", true);
        newExpression = CommonUtil.replaceAll(newExpression, " || ", " OR ", true);
        // The IN rewrite runs last, on the text after the operators have been converted.
        newExpression = replaceInExpression(newExpression);
        return newExpression;
    }
}
