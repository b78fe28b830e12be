package PriroVan.bpm.render.metadata;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds the field references of a render expression (validation, behaviour or action). A
 * reference is written between angle brackets, e.g. "&lt;Customer.Name&gt; != ''"; text inside
 * quotes is skipped, and rule references such as &lt;RULE:guid&gt; are not field references. An
 * expression that is only a dotted name (an action target path) is one reference as a whole.
 * After parse(), the caller sets each reference's real xpath and replace() writes them back.
 */
public class RenderExpressionParser
{
    private static final Pattern REFERENCE = Pattern.compile("<([A-Za-z_][\\w.]*)>");
    private static final Pattern PLAIN_PATH = Pattern.compile("[A-Za-z_][\\w.]*");

    private final String expression;
    private final ArrayList<ExpressionXPath> xPaths = new ArrayList<ExpressionXPath>();
    private boolean wholeExpression;

    public RenderExpressionParser(String expression)
    {
        this.expression = expression;
    }

    /** Collects the references, in the order they appear. */
    public void parse()
    {
        xPaths.clear();
        wholeExpression = false;
        if (expression == null)
            return;
        String trimmed = expression.trim();
        if (PLAIN_PATH.matcher(trimmed).matches())
        {
            wholeExpression = true;
            xPaths.add(new ExpressionXPath(trimmed, expression.indexOf(trimmed)));
            return;
        }
        String masked = maskQuoted(expression);
        Matcher matcher = REFERENCE.matcher(masked);
        while (matcher.find())
            xPaths.add(new ExpressionXPath(expression.substring(matcher.start(1), matcher.end(1)), matcher.start(1)));
    }

    public ArrayList<ExpressionXPath> getXPaths()
    {
        return xPaths;
    }

    /**
     * The expression with every reference whose real xpath is set replaced by it; references
     * without a real xpath stay as written.
     */
    public String replace()
    {
        if (expression == null)
            return null;
        StringBuilder result = new StringBuilder();
        int position = 0;
        for (ExpressionXPath xPath : xPaths)
        {
            int start = xPath.getStartPosition();
            int end = start + xPath.getExpressionXPath().length();
            result.append(expression, position, start);
            result.append(xPath.getRealXPath() != null ? xPath.getRealXPath() : xPath.getExpressionXPath());
            position = end;
        }
        result.append(expression.substring(position));
        return result.toString();
    }

    /** The text with the inside of quoted strings blanked out, so positions stay the same. */
    private static String maskQuoted(String text)
    {
        char[] chars = text.toCharArray();
        char quote = 0;
        for (int i = 0; i < chars.length; i++)
        {
            char c = chars[i];
            if (quote != 0)
            {
                if (c == quote && (i == 0 || text.charAt(i - 1) != '\\'))
                    quote = 0;
                else
                    chars[i] = ' ';
            }
            else if (c == '\'' || c == '"')
                quote = c;
        }
        return new String(chars);
    }
}
