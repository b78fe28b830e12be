/*
 * Finds angle-bracket expressions in text and tests regular expressions, and hands results back
 * through Matches, a cursor with two modes. matchPriroVanExpressions runs the private character
 * scanner matches and wraps the strings it returns in a Matches that uses an iterator. The other
 * mode steps through a MatchCollection enumerator and reads each Match's value. match picks the
 * IsMatch overload from the options that getRegexOptions builds from the ignore-case flag.
 */
package PriroVan.PAL.Util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import system.Collections.IEnumerator;
import system.Text.RegularExpressions.Match;
import system.Text.RegularExpressions.MatchCollection;
import system.Text.RegularExpressions.Regex;
import system.Text.RegularExpressions.RegexOptions;

/**
* Regular expression general functions.
* 
*/
public class RegExpressions
{
	/**
	 * In enumerator mode hasNext calls MoveNext, which advances, so call hasNext exactly once
	 * before each nextValue in either mode.
	 */
	public static class Matches
	{
		private Collection data;
		private MatchCollection matchCollection;
		/**
		 * True selects the Collection iterator, and false selects the MatchCollection enumerator.
		 */
		private boolean newMethod;
		private IEnumerator matchEnum;
		private Iterator iterCollection;
	
	    public Matches( MatchCollection matchCollection)
	    {
			this.matchCollection = matchCollection;
			this.matchEnum = matchCollection.GetEnumerator();
			this.newMethod = false;
		}

	    public Matches( Collection data )
	    {
	    	this.data = data;
	    	this.iterCollection = data.iterator();
	    	this.newMethod = true;
	    }

		public boolean hasNext()
	    {
	    	if( newMethod )
	    		return iterCollection.hasNext();
	    	return matchEnum.MoveNext_IEnumerator();
	    }
	    
	    public String nextValue()
	    {
	    	if( newMethod )
	    		return (String) iterCollection.next();
	    	return ((Match) matchEnum.get_Current_IEnumerator()).get_Value();
	    }
	}
	
	/// <summary>
	/// Gets the resgular expression options...
	/// </summary>
	private static RegexOptions getRegexOptions(boolean ignoreCase)
	{
		RegexOptions options = RegexOptions.None;

		if (ignoreCase)
		{
			options = RegexOptions.IgnoreCase;
		}

		return options;
	}

	/// <summary>
	/// Match the text against the regular expression.
	/// </summary>
	/// <param name="text">The text to apply the pattern.</param>
	/// <param name="regularExpression">The pattern to apply.</param>
	/// <param name="ignoreCase">Ignore case option.</param>
	/// <returns>True if the ::Regex find one or more occurrences</returns>
	public static boolean match(String text, String regularExpression, boolean ignoreCase)
	{
		boolean isMatch = false;

		// Executes the pattern
		RegexOptions options = getRegexOptions(ignoreCase);

		// If there are not especial options...
		if (options.equals(RegexOptions.None))
		{
			isMatch = Regex.IsMatch(text, regularExpression);
		}
		else
		{
			isMatch = Regex.IsMatch(text, regularExpression, options);
		}

		return isMatch;
	}

	/**
	* Find the expressions enclosed between '<' and '>' that are outside string literals.
	* @param text Text from which get the expressions
	* @return Matches
	*/
	public static Matches matchPriroVanExpressions(String text)
	{	
		Collection matches = matches( text );
		Matches result = new Matches (matches);
		
		return result;
	}
	
	/**
	 * Walks the text one character at a time and collects from an unquoted '<' at bracket depth
	 * zero up to the closing '>'; for example, x <a.b> "y<c>" yields only "<a.b>", because the
	 * second '<' lies inside quotes.
	 */
	private static Collection matches( String text )
	{
		ArrayList matches = new ArrayList();
		boolean stringOpened = false, escaped = false, recolect = false, grid = false; 
		int brackets = 0;
		StringBuffer buffer = new StringBuffer();
		String letter;
		for( int pos = 0; pos < text.length(); pos ++ )
		{
			letter = text.substring( pos, pos + 1 );
			
			// A quote that opens or closes a string, outside brackets and outside grid mode, drops
			// any partial expression.
			if( letter.equals("\"") && escaped == false )
			{
				stringOpened = ! stringOpened;
				if( brackets == 0 && grid == false )
				{
					buffer = new StringBuffer();
					recolect = false;
				}
			}
			
			if( escaped == false && letter.equals("\\") )
			{
				escaped = true;
			}
			else
			{
				escaped = false;
			}
			
			// A line break while nothing is being collected resets all state, so an unclosed quote
			// does not carry over to the next line.
			if( ( letter.equals("\n") || letter.equals( "\r" ) ) && recolect == false )
			{
				buffer = new StringBuffer();
				recolect = false;
				brackets = 0;
				stringOpened = false;
			}
			
			if( recolect && letter.equals( "[" ) )		brackets ++;
			if( recolect && letter.equals( "]" ) )		brackets --;
			// An '=' straight after '<' cancels collection, so "<=" is not taken as an expression.
			if( letter.equals( "=" ) && recolect && buffer.length() == 1 )
				recolect = false;
			
			if( ! stringOpened && letter.equals("<") && brackets == 0 )
			{
				recolect = true;
				buffer = new StringBuffer();
			}
			
			if( recolect )
			{
				buffer.append( letter );
				// Once the buffer reads "<grid:" in any case, quotes no longer reset it.
				if( buffer.toString().toLowerCase().equals( "<grid:" ) )
					grid = true;
				
				// Reaching " &&" or " ||" at depth zero outside quotes drops the partial text.
				if( ( buffer.toString().endsWith(" &&") || buffer.toString().endsWith(" ||") ) && brackets == 0 && stringOpened == false )
				{
					buffer = new StringBuffer();
					recolect = false;
					grid = false;
				}
			}
			
			if( ! stringOpened && letter.equals(">") && recolect && brackets == 0 )
			{
				recolect = false;
				grid = false;
				
				// Only text longer than two characters is kept, so an empty "<>" is dropped.
				if( buffer.toString().length() > 2 )	
					matches.add( buffer.toString() );
				
				buffer = new StringBuffer();
			}
		}
		return matches;
	}

}
