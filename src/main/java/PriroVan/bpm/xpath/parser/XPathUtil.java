package PriroVan.bpm.xpath.parser;

import PriroVan.bpm.xpath.parser.expression.ExpressionFactory;
import PriroVan.bpm.xpath.parser.expression.XPathException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Any utility methods defined for working with xPath definition subset language 
 */
public class XPathUtil
{
	//Methods
	/**
	 * This method evaluates the specified xPath definition
	 * over the current object
	 * @param xPath
	 * @return
	 * @throws RuntimeException
	 */
	public static Object evaluateXPath(Object objBase, String xPath)
	{
		return evaluateXPath(objBase, xPath, "");
	}
		
	/**
	 * This method evaluates the specified xPath definition
	 * over the current object
	 * @param xPath
	 * @return
	 * @throws RuntimeException if the expression can't be evaluated
	 */
	public static Object evaluateXPath(Object objBase, String xPath, String xPathContext)
	{
		try
		{
			//Double the escape before escaped single quotes
			String evaluateXPath = xPath;
			// A backslash-quote becomes a double backslash followed by a quote, for example \'
			// becomes \\'.
			if(evaluateXPath.contains("\\'"))
				evaluateXPath = evaluateXPath.replace("\\'", "\\\\'");
			
			return XPathParserUtil.evaluateXPath(objBase, evaluateXPath, xPathContext, new ExpressionFactory());
		} catch (XPathException ex)
		{
			// Unchecked wrapper, so callers get a RuntimeException when evaluation fails.
			throw new RuntimeException(ex);
		}
	}
	
	/**
	 * This method implement a way for overcome problems with \\' or a ', since the evaluate method does not accept
	 * escape characters, so, should be replaced for the target one
	 * @param expression the expression to be replaced
	 * @return the formated xPath expression
	 */
	public static String replaceEscapeCharacters( String expression )
	{
		StringBuilder result = new StringBuilder();
		
		boolean escapeOpen = false;
		// Each backslash escapes the next character: a\\b becomes a\b and \' becomes '; a trailing
		// lone backslash is dropped.
		for (int x=0;x<expression.length();x++)
		{
			char c = expression.charAt(x);
			if (c == '\\' && !escapeOpen)
				escapeOpen = true;
			else
			{
				//Only append if the character is different of \
				//or if it is \ and its opened tag
				result.append(c);
				escapeOpen = false;
			}
		}
		
		return result.toString();
	}
	
	/**
	 * This methods combines the to specified xPath definitions
	 * into the third one
	 */
	public static String concatXPath(String xpath1, String xpath2 ) 
	{		
		String xPath = "";
		if (xpath1 != null && xpath1.length() > 0)
			xPath += xpath1;
		if (xpath2 != null && xpath2.length() > 0)
		{
			// The dot is added only when both parts are non-empty; if either is null or empty, the
			// other is returned alone.
			if (xPath.length() > 0) xPath += ".";
			xPath += xpath2;
		}
		
		return xPath;
	}
	
	/**
	 * This method return a value without the begin or end quotes
	 * @param element
	 * @return
	 */
	public static String removeQuotes(String element)
	{
		// Assumes the closing quote matches the opening one; a one-character quoted input such as
		// "'" throws.
		if (!element.startsWith("'") && !element.startsWith("\"") )
			return element;
		
		return element.substring(1, element.length()-1);    		
    }
	
	/**
	 * This method convert an string to quoted allowin an specified escape
	 * character
	 * @param expression
	 * @param quoteChar
	 * @param escapeChar
	 * @return
	 */
	public static String quoteString(String expression, char quoteChar, char escapeChar)
	{
		// A backslash must be doubled to be a literal in both the regex and the replacement. The
		// quote and escape characters are otherwise used raw, so regex metacharacters would change
		// the meaning.
		String escapeString = (escapeChar == '\\' ? "\\\\" : new String(new char[]{escapeChar}));
		// Each quote or escape character is replaced by the escape string itself, not prefixed
		// with it.
		return quoteChar + expression.replaceAll("(" + quoteChar + "|" + escapeString + ")", 
				escapeString) + quoteChar;
	}
	
	/**
	 * This method convert an string to unquoted allowin an specified escape
	 * character
	 * @param expression
	 * @param quoteChar
	 * @param escapeChar
	 * @return
	 */
	public static String unquoteString(String expression, char quoteChar, char escapeChar)
	{
		String escapeString = (escapeChar == '\\' ? "\\\\" : new String(new char[]{escapeChar}));
		// Escaped quotes and doubled escapes are removed entirely, not reduced to a single
		// character.
		return expression.replaceAll("(" + escapeString + quoteChar + "|" + escapeString + 
				escapeString + ")", "");
	}
	
	/**
	 * This method unquote a string encoded per XPath rules
	 * @param element
	 * @return
	 */
	public static String unquoteString(String element)
	{
		if (!element.startsWith("'") && !element.startsWith("\"") )
			return element;
		
		//Get quote char
		char borderQuote = element.charAt(0);
		String res = element.substring(1, element.length()-1);
		
		// The result drops backslash-quote pairs and double backslashes, for example 'it\'s'
		// becomes its.
		return res.replaceAll("(\\\\" + borderQuote + "|\\\\\\\\)", "");    		
    }
	
	/**
	 * Replace the string identifiers in the expression
	 * @param expression The expression with the string identifiers to use
	 * @param stringId Identifier replaced
	 * @param newStringId New string identifier to use
	 * @param escapeId The escape identifier, this is used in case the string identifiers collide with it,
	 * it will be prioritized
	 * @return
	 */
	public static String replaceStringIdentifier(String expression, char stringId, char newStringId, char escapeId)
	{
		if (expression == null || expression.isEmpty())
			return expression;
		
		StringBuilder buffer = new StringBuilder();
		
		//Finds all groups between quotes 
		int pos1 = -1, pos2 = -1;
		// The character is compiled as a regex, so metacharacters such as . or | would not match
		// literally.
		Matcher matcher = Pattern.compile(new String(new char[]{stringId})).matcher(expression);
		
		while (matcher.find())
		{
			//Check for invalid identifier
			if (matcher.start() != 0 && (expression.charAt(matcher.start() - 1) == escapeId))
				//Skipt it
				continue;
			
			if (pos1 == -1)
			{
				//Store the first occurrence
				pos1 = matcher.start();
				
				//Append any previous text to the first quote
				buffer.append(expression.substring(pos2 + 1, pos1));
				
				continue;
			}
			else
				//Current is a second one
				pos2 = matcher.start();
			
			//Replace between an append it to the current string identifier
			buffer.append(quoteString(unquoteString(expression.substring(pos1, pos2 + 1), 
					stringId, escapeId), 
					newStringId, escapeId));
			
			//Clean out
			pos1 = -1;
		}
		
		// Text after the last closing quote, and any unclosed string, are not appended to the
		// result.
		return buffer.toString();
	}
	
	/**
	 * This method check for any instance of double quotes in the xpath string filter, and replace it for a single one
	 * @param expression Expression to be replaced
	 * @return The replaced expression
	 */
	public static String replaceDoubleQuotesInStringFilters(String expression)
	{
		if (expression == null || expression.isEmpty())
			return expression;
		
		StringBuilder buffer = new StringBuilder();
		
		//Finds all groups between quotes 
		String stringId = "('|\")";
		char escapeId = '\\';
		int pos1 = -1, pos2 = -1;
		char curMatchedChar = 0;
		Matcher matcher = Pattern.compile(stringId).matcher(expression);
		
		while (matcher.find())
		{
			//Check for invalid identifier
			if (matcher.start() != 0 && (expression.charAt(matcher.start() - 1) == escapeId))
				//Skipt it
				continue;
			
			if (pos1 == -1)
			{
				//Store the first occurrence
				pos1 = matcher.start();
				
				//Append any previous text to the first quote
				buffer.append(expression.substring(pos2 + 1, pos1));
				curMatchedChar = matcher.group().charAt(0);
				
				continue;
			}
			else
			{
				// Inside a string, only the same quote character closes it; the other kind is kept
				// as content.
				if (curMatchedChar != matcher.group().charAt(0))
					//Skip it
					continue;
				
				//Current is a second one
				pos2 = matcher.start();
				
				String stringFilter = expression.substring(pos1, pos2 + 1);
				
				// Double-quoted strings are re-quoted with single quotes, while single-quoted
				// strings are copied as they are.
				if (curMatchedChar == '"')
					//Replace it as a single quote string filter
					stringFilter = quoteString(unquoteString(stringFilter, '"', '\\'), '\'', '\\');
				
				//Append value to the buffer
				buffer.append(stringFilter);
			}
			
			//Clean out
			pos1 = -1;
			curMatchedChar = 0;
		}
		
		// As in replaceStringIdentifier, text after the last closed string is dropped.
		return buffer.toString();
	}
	
	public static String getLastAttribute(String xPath)
	{
		// With no dot the whole path is returned, for example "a.b.c" gives "c".
		return xPath.substring(xPath.lastIndexOf(".") + 1);
	}
	
	public static String getParentXPath(String xPath)
	{
		// Throws when the path has no dot, for example "a.b.c" gives "a.b" but "a" throws.
		return xPath.substring(0, xPath.lastIndexOf("."));
	}
}
