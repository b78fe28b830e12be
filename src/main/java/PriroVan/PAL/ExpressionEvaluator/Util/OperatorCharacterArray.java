/*
 * Direct-index table of operator characters: every code, at most '|' = 124, fits the 129 slots.
 */
package PriroVan.PAL.ExpressionEvaluator.Util;

public class OperatorCharacterArray extends PerformanceHashArray
{
	public OperatorCharacterArray()
	{
		super (129, true);
		add ('!');
		add ('%');
		add ('&');
		add ('*');
		add ('+');
		add ('-');
		add ('/');
		add ('<');
		add ('=');
		add ('>');
		add ('|');
	}

}
