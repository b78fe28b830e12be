package PriroVan.PAL.XPath;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import java.io.StringBufferInputStream;
import java.util.Collection;

/**
 * This class is in charge of parsing xpath expressions
 */
@Deprecated
public class XPathUtil {

	private static final Logger log = LoggerFactory.getLogger(XPathUtil.class);

	/**
	 * Constructor
	 */
	private XPathUtil() {
	}

	/**
	 * Static method to calculated grouped xpath epression over collections.
	 * Used to calculate xpath expressions over collections that doesn't have a
	 * tree structure
	 */
	public static Object evaluateXPath(Collection data, int expression)
			throws XPathException {
		Expression expr = null;

		// Codes match those from getExpressionType: 1 sum, 2 max, 3 min, 4 count, 5 avg. Any other
		// code is rejected.
		switch (expression) {
		case 1: // sum
			expr = new SumExpression(data);
			break;
		case 2: // max
			expr = new MaxExpression(data);
			break;
		case 3: // min
			expr = new MinExpression(data);
			break;
		case 4: // count
			expr = new CountExpression(data);
			break;
		case 5: // avg
			expr = new AvgExpression(data);
			break;
		default:
			throw new IllegalArgumentException(
					"Expression not supported in Collections");
		}

		return expr.getValue();
	}

	/**
	 * Static method that handles xpath expressions
	 * 
	 * @param base
	 *            internal class that could use the xpath expression
	 * @param expression
	 *            xpath expression
	 * @return the xpath expression's value
	 * @throws XPathException
	 */
	public static Object evaluateXPath(Object base, String expression)
			throws XPathException {
		XPathUtil util = new XPathUtil();

		// Generate the expression by calling the generateExpression() method
		Expression ex = util.generateExpression(base, expression);

		// Get the value.
		return ex.getValue();
	}

	/**
	 * Concatenates 2 XPath path expressions
	 * 
	 * @param xpath1
	 * @param xpath2
	 * @return the resulting XPath
	 */
	public static String concatXPath(String xpath1, String xpath2) {
		log.logParameters("concatXPath", xpath1, xpath2);
		StringBuilder xpathBuilder = new StringBuilder();

		if (xpath1 != null && xpath1.length() > 0) {
			xpathBuilder.append(xpath1);
		}

		if (xpath2 != null && xpath2.length() > 0) {
			if (xpathBuilder.length() > 0) {
				xpathBuilder.append(".");
			}
			xpathBuilder.append(xpath2);
		}

		String newXPath = xpathBuilder.toString();
		log.logReturnValue("concatXPath", newXPath);

		return newXPath;
	}

	/**
	 * Generate the expression
	 */
	private Expression generateExpression(Object base, String expression)
			throws XPathException {
		try {
			// Creates the Token...
			Token token = new Token(new StringBufferInputStream(expression));
			return generateExpression(base, token);
		} catch (TokenException e) {
			throw new XPathException(e);
		}
	}

	/**
	 * Generate the expression from the tokens remaining in the stream
	 */
	private Expression generateExpression(Object base, Token token)
			throws XPathException, TokenException {
		try {
			// Every case returns, so only the first token is classified; the loop never goes round
			// a second time.
			while (token.hasNext()) {
				String expr = token.next();
				// Validate using the static type..
				int type = getExpressionType(expr, token);
				switch (type) {
				case 0: // path
					PathExpression pathexpression = new PathExpression(base,
							expr);
					return pathexpression;
				case 1: // sum
					// The argument is parsed by a recursive call on the remaining tokens, so "sum(a.b)"
					// gives a SumExpression over the path "a.b".
					SumExpression sexpr = new SumExpression(base,
							generateExpression(base, token));
					return sexpr;
				case 2: // max
					MaxExpression maxexpr = new MaxExpression(base,
							generateExpression(base, token));
					return maxexpr;
				case 3: // min
					MinExpression minexpr = new MinExpression(base,
							generateExpression(base, token));
					return minexpr;
				case 4: // count
					CountExpression countexpr = new CountExpression(base,
							generateExpression(base, token));
					return countexpr;
				case 5: // avg
					AvgExpression avgexpr = new AvgExpression(base,
							generateExpression(base, token));
					return avgexpr;
				case 6: // empty
					EmptyExpression emptyexpr = new EmptyExpression(base,
							generateExpression(base, token));
					return emptyexpr;
				case 7: // distinct-values
					DistinctExpression distexpr = new DistinctExpression(base,
							generateExpression(base, token));
					return distexpr;
				case 8: // index-of
					// Two-argument functions read the nested expression first and then take the
					// following raw token as the second argument.
					IndexOfExpression indexexpr = new IndexOfExpression(base,
							generateExpression(base, token), token
									.next());
					return indexexpr;
				case 9: // exists
					ExistsExpression exexpr = new ExistsExpression(base,
							generateExpression(base, token));
					return exexpr;
				case 10: // remove
					RemoveExpression removeExpr = new RemoveExpression(base,
							generateExpression(base, token), token
									.next());
					return removeExpr;
				}
			}
		} catch (TokenException e) {
			throw new XPathException(e);
		}
		// Reached only if the token loop ends without returning.
		throw new XPathException("Expression has errors");
	}

	/**
	 * Return the expression type.
	 */
	private int getExpressionType(String expr, Token token) {
		// Function names match case-insensitively and ignore surrounding spaces.
		expr = expr.trim().toLowerCase();

		// A name counts as a function only when a separator followed it; a bare "sum" with nothing
		// after it is treated as a path.
		if (token.hasNext()) {
			if (expr.equals("sum"))
				return 1;

			else if (expr.equals("min"))
				return 3;
			else if (expr.equals("max"))
				return 2;
			else if (expr.equals("count"))
				return 4;
			else if (expr.equals("avg"))
				return 5;
			else if (expr.equals("empty"))
				return 6;
			else if (expr.equals("distinct-values"))
				return 7;
			else if (expr.equals("index-of"))
				return 8;
			else if (expr.equals("remove"))
				return 10;
			else if (expr.equals("exists"))
				return 9;
		}
		// plain path expression
		return 0;
	}
}
