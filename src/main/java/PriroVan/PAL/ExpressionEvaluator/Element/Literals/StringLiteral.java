package PriroVan.PAL.ExpressionEvaluator.Element.Literals;

import PriroVan.PAL.ExpressionEvaluator.Element.Literal;
import PriroVan.PAL.ExpressionEvaluator.Exception.ExpressionEvaluatorException;
import PriroVan.PAL.ExpressionEvaluator.Exception.ExpressionEvaluatorInvalidDateValueException;
import PriroVan.PAL.ExpressionEvaluator.Interface.IDateTimeElement;
import PriroVan.PAL.ExpressionEvaluator.Token.Token;
import PriroVan.PAL.Util.Format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Encapsulates a string literal
 */
public class StringLiteral extends Literal implements IDateTimeElement
{
	//--Methods-------------------------------------------------------------------------------------------------------------
	/**
	 * StringLiteral constructor.
	 */
	public StringLiteral(Token token)
	{
		super(token);
	}
	
	//--Miscellaneous------------------------------------------------------------------------------------------- 	
	/**
	 * {@inheritDoc}
	 */
	public void print()
	{
		System.out.print("$S$" + token.toString());
	}

	//--Evaluation-------------------------------------------------------------------------------------------  
	/**
	 * Returns the internal char array without its enclosing quotes as a String object.
	 */
	public Object resolve()
	{
		// The first and last characters are assumed to be quotes, so a representation shorter than
		// two characters throws StringIndexOutOfBoundsException.
		return new String(this.token.getRepresentation(), 1, this.token.getRepresentation().length-2);
	}

	/**
	 * Parses internal char array to return a Date object.
	 */
	public Date resolveDate() throws ExpressionEvaluatorException
	{
		Date dateValue = null;
		String dateString = this.token.toString();
		// Every quote in the text is removed, not just the enclosing pair, and only when the text
		// starts with one.
		if(dateString.startsWith("'")) dateString = dateString.replaceAll("'","");
		try
		{
			//Try to deserialize date from a format like 'yyyy/MM/dd HH:mm:ss'
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			dateValue = dateFormat.parse(dateString);
		}
		catch(ParseException e)
		{
			//Try to deserialize date from the server date-time format
			try
			{
				// The three formats are tried in a fixed order, and the first successful parse
				// wins, so putting a looser format earlier changes results.
				dateValue = DateFormat.deserializeServerDateTimeValue(dateString);
			}
			catch(ParseException ex)
			{
				try
				{
					//Try to deserialize date from the general date-time format
					dateValue = DateFormat.deserializeDateTimeValue(dateString);
				}
				catch(ParseException exeption)
				{
					throw new ExpressionEvaluatorInvalidDateValueException(dateString);
				}				
			}
		}				
		
		return dateValue;
	}
	
	/**
	 * This always reports true, even when resolveDate would throw for the text.
	 */
	public boolean isDate()
	{
		return true;
	}
	
	
	
	
}
