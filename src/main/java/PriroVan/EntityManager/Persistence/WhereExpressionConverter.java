package PriroVan.EntityManager.Persistence;

import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.bpm.entitymanager.persistence.WhereExpression;
import PriroVan.bpm.entitymanager.persistence.WhereParameter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;

import system.DateTime;

public class WhereExpressionConverter
{
    private static enum FormatType
    {
        ENTITYMANAGER
    };

    private WhereExpressionConverter()
    {
    }

    /**
     * Substitutes each ":name" placeholder with its formatted literal; parameters are applied in
     * the order getParameters returns them.
     */
    public static String toEntityManagerExpression(WhereExpression where)
    {
        String expression = where.getExpression();

        for(WhereParameter parameter : where.getParameters()) {
            Object value = parameter.getValue();
            String svalue = formatValue(value, FormatType.ENTITYMANAGER);

            // Quoted literals: embedded single quotes are doubled
            if(value instanceof String || value instanceof Date)
                svalue = "'" + svalue.replace("'", "''") + "'";

            // replaceAll treats the pattern as a regex, and quoteReplacement keeps "$" and "\" in
            // the value literal. A name that is a prefix of another, such as ":id" and ":idCase",
            // does not match the start of the longer one.
            expression = expression.replaceAll(":" + parameter.getName() + "(?!\\w)", Matcher.quoteReplacement(svalue));
        }

        return expression;
    }

    private static String formatValue(Object value, FormatType type)
    {
        String result = null;
        // The pattern prints up to 20 fraction digits with no grouping or exponent, so 1234.5
        // becomes "1234.5" and 1E10 becomes "10000000000".
        if(value instanceof Number) {
            NumberFormat fmt =
                    new DecimalFormat("###########################.####################",
                            DecimalFormatSymbols.getInstance(Locale.ROOT));
            result = fmt.format(value);
        } else if(value instanceof String) {
            return value.toString();
        } else if(value instanceof Date) {
            // Dates are converted to the platform DateTime and rendered with its ToString; any
            // other format type leaves the result null.
            if(type == FormatType.ENTITYMANAGER) {
                DateTime time = (DateTime) BAPropertyUtils.java2net(value);
                result = time.ToString();
            }
        } else {
            // A null value also reaches this branch, and value.getClass() then throws
            // NullPointerException.
            throw new IllegalArgumentException("Type not supported. Class: " +
                    value.getClass() + ", type: " + type);
        }

        return result;
    }
}
