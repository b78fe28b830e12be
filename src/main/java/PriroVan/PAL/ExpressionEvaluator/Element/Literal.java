/*
 * Leaf node of the expression tree. Printing and toString both emit the token text unchanged, with
 * no added spacing.
 */
package PriroVan.PAL.ExpressionEvaluator.Element;

import PriroVan.PAL.ExpressionEvaluator.Token.Token;

/**
 *	Basic class representing an expression literal. 
 */
public abstract class Literal extends Element{
	
	public Literal(Token token) {
		super(token);
	}
	
	public void print() {		
		System.out.print(token.toString());
	}
	
	public String toString(){
		return token.toString(); 
	}
}
