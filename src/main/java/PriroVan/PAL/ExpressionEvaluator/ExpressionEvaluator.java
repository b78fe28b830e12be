/*
 * Parses an infix expression string into an element tree and evaluates it. parseExpression first
 * rewrites IN, LIKE and IS NULL forms. It then scans the characters, collecting literal text and
 * operator characters in two buffers that are flushed onto an argument stack and an operator
 * stack. Operators are reduced by precedence, and the single argument left at the end becomes the
 * root. evalExpression, findLiteralValue and writeExpression all read that root, so
 * parseExpression must run first.
 */
package PriroVan.PAL.ExpressionEvaluator;

import PriroVan.PAL.ExpressionEvaluator.Element.Element;
import PriroVan.PAL.ExpressionEvaluator.Element.GenericOperator;
import PriroVan.PAL.ExpressionEvaluator.Element.Literal;
import PriroVan.PAL.ExpressionEvaluator.Element.LiteralFactory;
import PriroVan.PAL.ExpressionEvaluator.Element.Literals.VariableLiteral;
import PriroVan.PAL.ExpressionEvaluator.Element.OperatorFactory;
import PriroVan.PAL.ExpressionEvaluator.Exception.ExpressionEvaluatorException;
import PriroVan.PAL.ExpressionEvaluator.Interface.INumericElement;
import PriroVan.PAL.ExpressionEvaluator.Token.Token;
import PriroVan.PAL.ExpressionEvaluator.Util.OperatorCharacterArray;
import PriroVan.PAL.Util.CommonUtil;

import java.util.ArrayList;
import java.util.Stack;

import system.Collections.IEnumerator;
import system.Text.RegularExpressions.Match;
import system.Text.RegularExpressions.MatchCollection;
import system.Text.RegularExpressions.Regex;

/**
 * Main Expression evaluator
 */
public class ExpressionEvaluator {
	private static final int SPACE = (int)' ';
	private static final int QUOTE = (int)'\'';
	private static final int DOUBLE_QUOTE = (int)'\"';
	private static final int MINUS_TOKEN = (int)'-';
	private static final int OPEN_PARENTHESIS = (int)'(';
	private static final int CLOSE_PARENTHESIS = (int)')';
	private static final int ESCAPE_CHAR = (int)'\\';
	
	private Stack stArguments;
	private Stack stOperators;
	private Element root;	

	/**
	 * Collects the characters of the literal currently being read, with expBufferCount as its fill
	 * level. opBuffer below does the same for operator characters.
	 */
	private char[] expBuffer = new char[5000];
	private int expBufferCount = 0;

	private char[] opBuffer = new char[10];
	private int opBufferCount = 0;

	private static OperatorCharacterArray perfOpTokens = new OperatorCharacterArray();
	/**
	 * parseExpression never clears this list, so parsing twice with one instance keeps the
	 * literals from both expressions for the lookup and count methods.
	 */
	private ArrayList variableLiterals = new ArrayList();
	
	public ArrayList getVariableLiterals(){
		return variableLiterals;
	}

	/**
	 * Each rewrite runs only when its keyword is present. IN is rewritten before LIKE, and both
	 * are rewritten before IS NULL, which becomes an equality test against the null literal.
	 */
	public void parseExpression(String expression) throws ExpressionEvaluatorException{
		
		//Transform IN expression to OR
		if (expression.toUpperCase().indexOf(" IN ") > -1)
			expression = replaceInExpression(expression);
		
		//Transform LIKE expression
		if (expression.toUpperCase().indexOf(" LIKE ") > -1)
			expression = replaceLikeExpression(expression);
		
		//Replace IS NULL special literal
		if (expression.toUpperCase().indexOf(" IS NULL") > -1)
			expression = CommonUtil.replaceAll(expression, " IS NULL", " = null", true);
		
		//Split expression into a char array
		char[] expChars = expression.toCharArray();

		//Init variables
		boolean isString = false;
		// Set after a backslash inside a string, so the next character is taken as text.
		boolean isEscapingString = false;
		
		//Arrays of expression elements
		stArguments = new Stack();
		stOperators = new Stack();
	
		//Parse elements
		for (int i=0; i< expChars.length; i++){
			
			char currentChar = expChars[i];
			
			//Detect quotes
			if(currentChar == QUOTE || currentChar == DOUBLE_QUOTE){
				// An escaped quote is kept as text and neither opens nor closes the string. In
				// other cases, the quote itself still reaches a literal buffer, which is how
				// LiteralFactory later recognises the token as a string.
				if (isEscapingString){
					parseLiteral(currentChar);
					isEscapingString = false;
					continue;
				} else {
					isString = !isString;
				}
			}
			// Outside strings, spaces only separate tokens. Inside strings, they are kept.
			if (!isString){
				//If literal is not string ignore Spaces.
				if (currentChar != SPACE){
					// '(' flushes any pending buffers and goes straight onto the operator stack,
					// where it stops reductions until the matching ')'.
					if (currentChar == OPEN_PARENTHESIS){
						
						resetBuffers();
						
						addOperatorStack(new Token(new char[]{'('}));
						
					} else if (currentChar == CLOSE_PARENTHESIS){
						
						resetBuffers();
						
						// Reduces operators back to the most recent '(', which is popped and
						// discarded.
						reduceStacks(true);
												
					} else if (currentChar == MINUS_TOKEN && (i==0 || opBufferCount>0)){
						//Negation operator
						
						createOperator();
						
						addOperatorStack(OperatorFactory.createNegationOperator());
					} else {
						
						//Parse operator
						if (isToken(currentChar))
							parseOperator(currentChar);
						
						if (!isToken(currentChar))
							parseLiteral(currentChar);
						
					}
				}
			} else {
				//Parse string operator
				if (currentChar == ESCAPE_CHAR){
					if (isEscapingString){
						parseLiteral(currentChar);
						isEscapingString = false;
					} else {
						isEscapingString = true;
					}
				}else {				
					isEscapingString = false;
					parseLiteral(currentChar);
				}
			}
		}
		// Flushes whatever is still buffered before the final reduction.
		resetBuffers();
		
		// With endOnParenthesis false, any unmatched '(' markers are dropped instead of stopping
		// the reduction.
		reduceStacks(false);

		//Instance root element
		root = (Element)stArguments.pop();	
	}
	
	public Object evalExpression() throws ExpressionEvaluatorException{
		return root.resolve();
	}
	
	/**
	 * The literal must be the same object held in the parsed tree, because matching is by
	 * identity.
	 */
	public String findLiteralValue(VariableLiteral literal){
		return root.findLiteralValue(literal);
	}
	
	/**
	 * Resolves only the first variable with that name. If no variable matches, null is passed on,
	 * and the search returns an empty string.
	 */
	public String findLiteralValue(String sLiteralName){
		return root.findLiteralValue(getVariableLiteral(sLiteralName));
	}
	
	/**
	 * The name comparison is exact and case-sensitive, and the first match in parse order wins.
	 */
	public VariableLiteral getVariableLiteral(String sLiteralName){
		for (int i=0; i<variableLiterals.size(); i++){
			VariableLiteral literal = (VariableLiteral)variableLiterals.get(i);
			if (literal.getToken().toString().equals(sLiteralName))
				return literal;
		}
		
		return null;
	}
	
	/**
	 * Each appearance of a variable in the text is a separate literal, so a name used twice counts
	 * 2.
	 */
	public int getVariableLiteralCount(String sLiteralName){
		int iCount = 0;
		
		for (int i=0; i<variableLiterals.size(); i++){
			VariableLiteral literal = (VariableLiteral)variableLiterals.get(i);
			if (literal.getToken().toString().equals(sLiteralName)){
				iCount++;
			}
		}
		
		return iCount;
	}
	
	/**
	 * Unlike the lookups above, this comparison ignores case.
	 */
	public boolean hasUndefinedLiteral(){
		for (int i=0; i<variableLiterals.size(); i++){
			VariableLiteral literal = (VariableLiteral)variableLiterals.get(i);
			if (literal.getToken().toString().equalsIgnoreCase("undefined")){
				return true;
			}
		}
		
		return false;
	}
	
	public void writeExpression(){
		writeParsedExpression();
	}
	
	private boolean isToken(char c){
		
		return perfOpTokens.exists(c);
	}
	
	private void parseLiteral(char currentChar) throws ExpressionEvaluatorException{
		// Adding a literal character also flushes any buffered operator, which closes the operator
		// token that preceded the literal.
		expBuffer[expBufferCount] = currentChar;
		expBufferCount ++;
		//Check previous operator
		createOperator();
	}
	
	
	private char[] parseOperator(char currentChar) throws ExpressionEvaluatorException{
		opBuffer[opBufferCount] = currentChar;
		opBufferCount ++;
		
		//Check previous literal
		createArgument();
		return expBuffer;
	}
	
	/**
	 * Turns the buffered operator characters into a token and pushes the matching node. It does
	 * nothing when the buffer is empty.
	 */
	private void createOperator() throws ExpressionEvaluatorException{
		if (opBufferCount > 0){
			Token operatorToken = resetBuffer(opBuffer, opBufferCount);
			opBufferCount  = 0;
			addOperatorStack(operatorToken);
		}
	}
	
	/**
	 * Turns the buffered literal characters into a token and pushes the matching literal.
	 */
	private void createArgument() throws ExpressionEvaluatorException{
		if (expBufferCount > 0){
				Token argumentToken = resetBuffer(expBuffer, expBufferCount);
			expBufferCount  = 0;
			addArgumentStack(argumentToken);
		}
	}
	
	/**
	 * Variables are recorded as they are created, so getVariableLiterals lists them in the order
	 * they appear in the text.
	 */
	private void addArgumentStack(Token token) throws ExpressionEvaluatorException {
		Literal newLiteral = LiteralFactory.createLiteral(token);
		stArguments.push(newLiteral);
		if (newLiteral instanceof VariableLiteral)
			variableLiterals.add(newLiteral);
	}
	
	
	private void addOperatorStack(Token token) throws ExpressionEvaluatorException {
		GenericOperator newOperator = OperatorFactory.createOperator(token);
		addOperatorStack(newOperator);
	}
	
	/**
	 * An empty stack needs no comparison, so the new operator is pushed at once.
	 */
	private void addOperatorStack(GenericOperator newOperator){
		//Determine if push or reduction
		if (stOperators.size() == 0) {stOperators.push(newOperator);return;}

		//Peek higher precedence operator
		GenericOperator lastOperator = (GenericOperator)stOperators.peek();
		// A larger precedence value means looser binding here. Tighter operators on the stack, and
		// arithmetic ones of equal precedence, are reduced first, and the loop never reduces past an
		// open parenthesis.
		while ((newOperator.getPrecedence() > lastOperator.getPrecedence() || (newOperator.getPrecedence() == lastOperator.getPrecedence() && newOperator instanceof INumericElement)) && 
				lastOperator.getToken().getTokenHashCode() != OPEN_PARENTHESIS){
			
			//Remove last operator
			lastOperator =  (GenericOperator)stOperators.pop();

			//Constrain operands
			lastOperator.fillArguments(stArguments);

			//Push operator
			stArguments.push(lastOperator);

			//If operator stack is empty break cicle
			if (stOperators.size() == 0) break;

			//Peek again
			lastOperator = (GenericOperator)stOperators.peek();
		}
		// Arithmetic operators of equal precedence are reduced before the push, so they group from
		// the left.
		stOperators.push(newOperator);
	}
	
	private Token resetBuffer(char[] buffer, int counter){
		Token newToken = new Token(buffer, counter); 
		return newToken;
	}

	private void resetBuffers() throws ExpressionEvaluatorException{
		createArgument();
		createOperator();
	}
	
	/**
	 * Reduces from the top of the operator stack. Each operator takes its operands from the
	 * argument stack and is pushed back there as a single node.
	 */
	private void reduceStacks(boolean endOnParenthesis){
		while (stOperators.size() > 0){
			GenericOperator lastOperator = (GenericOperator)stOperators.pop();
			if (lastOperator.getToken().getTokenHashCode() == OPEN_PARENTHESIS){
				if (endOnParenthesis) break;
			} else {
				lastOperator.fillArguments(stArguments);
				stArguments.push(lastOperator);
			}
		}	
	}
	
	private void writeParsedExpression(){
		root.print();
	}
	
	//RegExp: [A-Za-z0-9.,]+ IN \([A-Za-z0-9., ']+\)
	private static final String IN_EXPR_REGEXPR="[A-Za-z0-9.,]+ IN \\([A-Za-z0-9., ']+\\)";
	private static Regex replaceInExpressionRegex = new Regex(IN_EXPR_REGEXPR);
	
	/**
	 * For x IN (1, 2), the variable is x and the values are 1 and 2. The loop builds (x = 1) || (x
	 * = 2) || , trims the trailing four characters and wraps the result, giving ((x = 1) || (x =
	 * 2)). That text then replaces the matched span.
	 */
	private String replaceInExpression(String expression){
		
		
		MatchCollection matches = replaceInExpressionRegex.Matches(expression);
		
		for (IEnumerator enu = matches.GetEnumerator(); enu.MoveNext_IEnumerator();){
			Match match = (Match)enu.get_Current_IEnumerator();
			
			//get matched string
			String value = match.get_Value();			
			
			//Separate arrange variables
			String variable = value.substring(0, value.toUpperCase().indexOf(" IN ")).trim();
			String textValues = value.substring((value.toUpperCase().indexOf(" IN ") + 4)).trim();
			String[] values = textValues.substring(1, textValues.length()-1).split(",");
			
			String replace = "";
			//Put OR sintax
			for (int x=0; x<values.length; x++){
				replace += "("  + variable  + " = " + values[x].trim() + ") || ";
			}
			if (replace.length() > 0){
				replace = replace.substring(0, replace.length() - 4);
				replace = "(" + replace + ")";
			}
			
			
			expression = CommonUtil.replaceAll(expression, value, replace);
		}
		
		return expression;
	}
	
	private static final String REPLACE_LIKE_PATTERN="([A-Za-z0-9.,]+) LIKE ('%?.*%?'\\s*)";
	private static Regex replaceLikeRegex = new Regex(REPLACE_LIKE_PATTERN);
	
	/**
	 * Replaces every uppercase occurrence of LIKE in the whole string with %%, including
	 * occurrences inside quoted text.
	 */
	private String replaceLikeExpression(String expression){
		return expression = expression.replace("LIKE", "%%");
	}
	
	
}
