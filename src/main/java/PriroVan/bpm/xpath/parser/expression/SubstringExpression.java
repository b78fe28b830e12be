/*
 * Takes part of a string using a 0-based start and a length, both given as text and parsed in the
 * constructor, which throws NumberFormatException for non-numeric text. A string starting with a
 * double quote is unquoted, escape sequences are replaced, and null becomes an empty string.
 * Negative start and length are clamped to zero.
 */
package PriroVan.bpm.xpath.parser.expression;

import PriroVan.bpm.xpath.parser.XPathUtil;

/**
 * 	 Expression for the substring xpath function 
 */
public class SubstringExpression extends AbstractXPathExpression
{
    private String string;
    private int start;
    private int length;

    public SubstringExpression(String string, String start, String length)
    {
        this.string = string;
        this.start = Integer.valueOf(start).intValue();
        this.length = Integer.valueOf(length).intValue();

        if (this.string != null) 
        {
            if (this.string.startsWith("\"")) 
            {
                this.string = XPathUtil.removeQuotes(this.string);
            }
            this.string = XPathUtil.replaceEscapeCharacters(this.string);
        }
        else
        {
            this.string = "";
        }

        if (this.start < 0) 
        {
            this.start = 0;
        }

        if (this.length < 0) 
        {
            this.length = 0;
        }
    }

    @Override
    public Object eval()
    {

        // "hello" with start 1 and length 3 gives "ell". A range past the end, such as start 1 and
        // length 5 on "abc", throws StringIndexOutOfBoundsException.
        return string.substring(start, start + length);
    }
}
