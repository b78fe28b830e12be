package PriroVan.bpm.xpath.parser;

import PriroVan.bpm.xpath.parser.expression.IExpressionFactory;
import PriroVan.bpm.xpath.parser.expression.XPathException;
import PriroVan.bpm.xpath.parser.expression.XPathExpression;

import org.antlr.runtime.ANTLRStringStream;
import org.antlr.runtime.CommonTokenStream;
import org.antlr.runtime.RecognitionException;

/**
 * Helpers that pick between the full parser and a plain path evaluation, and that hide single
 * quotes behind a token.
 */
public class XPathParserUtil
{
	//Members
	private static String SINGLEQUOTETOKEN = "<BASCToken>";

	/**
	 * Evaluate the expression for the specified BObject,
	 * a global xpath can be specified
	 * @param objBase
	 * @param expression
	 * @param xpathContext
	 * @return
	 * @throws XPathException
	 */
	public static Object evaluateXPath(Object objBase, String expression,
			String xpathContext, IExpressionFactory factory ) throws XPathException
	{
		// Only expressions with a parenthesis or brace go through the parser; plain dotted paths
		// take the cheaper direct evaluation.
		if (expression.indexOf("(") > -1 || expression.indexOf("{") > -1)
		{
			//The expression contains a function
			XPathParser parser = new XPathParser(
					new CommonTokenStream( new XPathLexer( new ANTLRStringStream(expression) ) ) );
			try {
				return parser.eval( objBase, xpathContext,factory );
			} catch (RecognitionException e) {
				// Parser recognition errors are wrapped so that callers only have to handle
				// XPathException.
				throw new XPathException(e.getMessage(), e);				
			}
		}
		else
		{
			//Calculates the xPath expression
			String fullXpath = XPathUtil.concatXPath(xpathContext, expression);				
			
			XPathExpression exp = new XPathExpression( objBase, fullXpath );
			return exp.eval();
			
		}		
	}		

	/**
	 * Replace any single quote with the link token
	 * It is used to work with huge expressions
	 * @param value
	 * @return
	 */
	public static String replaceSingleQuotesToTokens( String value )
	{
		// This must be undone with replaceSingleQuotesFromTokens; a value that already contains
		// the token text will not round-trip.
		return value.replace("'", SINGLEQUOTETOKEN);
	}
	
	/**
	 * Replace any single quote in token expressions, they should have the previous single quotes
	 * in the feature 
	 * @param value
	 * @return
	 */
	public static String replaceSingleQuotesFromTokens( String value )
	{
		return value.replace(SINGLEQUOTETOKEN, "'");
	}	
}
