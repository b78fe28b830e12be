/*
 * Holds a named variable whose value is set from outside after parsing, and converts it on demand
 * to a number, boolean or date. setInternalValue stores the value and records whether it is a Date
 * or a Boolean, which isDate and mayBeBoolean then report. The typed resolve methods throw an
 * undeclared-variable exception while the value is null and an invalid-type exception when it has
 * the wrong class, whereas resolve hands back the raw object, null included.
 */
package PriroVan.PAL.ExpressionEvaluator.Element.Literals;

import PriroVan.PAL.ExpressionEvaluator.Element.Literal;
import PriroVan.PAL.ExpressionEvaluator.Exception.ExpressionEvaluatorException;
import PriroVan.PAL.ExpressionEvaluator.Exception.ExpressionEvaluatorInvalidVariableTypeException;
import PriroVan.PAL.ExpressionEvaluator.Exception.ExpressionEvaluatorUndeclaredVariableException;
import PriroVan.PAL.ExpressionEvaluator.Interface.IBooleanElement;
import PriroVan.PAL.ExpressionEvaluator.Interface.IDateTimeElement;
import PriroVan.PAL.ExpressionEvaluator.Interface.INumericElement;
import PriroVan.PAL.ExpressionEvaluator.Token.Token;
import PriroVan.PAL.IBaseEntity;

import java.util.Date;

/**
 * Encapsulates a variable whose value is assigned externally
 */
public class VariableLiteral extends Literal implements INumericElement, IBooleanElement, IDateTimeElement
{
	/**
	 * Stays null until setInternalValue is called; the typed resolve methods and isNull treat null
	 * as unassigned.
	 */
	private Object internalValue = null;
	
	/**
	 * @return the internalValue
	 */
	public Object getInternalValue()
	{
		return internalValue;
	}

	/**
	 * @param oValue the internalValue to set
	 */
	public void setInternalValue(Object oValue)
	{
		this.internalValue = oValue;
		// The type flags are recomputed on every assignment, so assigning null or a number clears
		// both.
		this.bIsDate = oValue instanceof Date;
		this.bIsBoolean = oValue instanceof Boolean;
	}

	private boolean bIsDate = false;
	
	public boolean isDate()
	{
		return this.bIsDate;
	}
	
	private boolean bIsBoolean = false;
	
	
	public boolean mayBeBoolean() throws ExpressionEvaluatorException
	{
		return this.bIsBoolean;
	}

	public String getName()
	{
		return this.token.toString();
	}
	
	//--Methods-------------------------------------------------------------------------------------------------------------
	/**
	 * VariableLiteral constructor.
	 */
	public VariableLiteral(Token token)
	{
		super(token);
	}
	
	//--Evaluation-------------------------------------------------------------------------------------------  
	/**
	 * {@inheritDoc}
	 */
	public Object resolve() throws ExpressionEvaluatorException
	{
		return this.internalValue;		 
	}

	/**
	 *  @see PriroVan.PAL.ExpressionEvaluator.Interface.IBooleanElement#resolveBoolean()
	 */
	public boolean resolveBoolean() throws ExpressionEvaluatorException
	{
		if(this.internalValue == null) 
		{
			throw new ExpressionEvaluatorUndeclaredVariableException(this.token);
		}
		else
		{
			try
			{
				// A non-Boolean value makes the cast fail; the exception is swallowed so control
				// reaches the invalid-type throw after the block.
				return ( (Boolean)this.internalValue ).booleanValue(); 
			}
			catch(ClassCastException ex)
			{
			}
		}
		throw new ExpressionEvaluatorInvalidVariableTypeException(this.internalValue, "boolean");
	}

	/**
	 *  @see PriroVan.PAL.ExpressionEvaluator.Interface.INumericElement#resolveDouble()
	 */
	public double resolveDouble() throws ExpressionEvaluatorException
	{
		if(this.internalValue == null) 
		{
			throw new ExpressionEvaluatorUndeclaredVariableException(this.token);
		}
		else
		{
			try
			{
				// Entities resolve to their getId value; any other value must be a Number, e.g. an
				// Integer 5 gives 5.0, while a String falls to the cast failure below.
				if (!(this.internalValue instanceof IBaseEntity))
					return ( (Number)this.internalValue ).doubleValue(); 
				else
					return ( (IBaseEntity)this.internalValue).getId();
			}
			catch(ClassCastException ex)
			{
			}
		}
		throw new ExpressionEvaluatorInvalidVariableTypeException(this.internalValue, "number");
	}

	/**
	 *  @see PriroVan.PAL.ExpressionEvaluator.Interface.IDateTimeElement#resolveDate()
	 */
	public Date resolveDate() throws ExpressionEvaluatorException
	{
		if(this.internalValue == null) 
		{
			throw new ExpressionEvaluatorUndeclaredVariableException(this.token);
		}
		else
		{
			try
			{
				return (Date)this.internalValue; 
			}
			catch(ClassCastException ex)
			{
			}
		}
		throw new ExpressionEvaluatorInvalidVariableTypeException(this.internalValue, "datetime");
	}

	public boolean isNull()
	{
		// Cannot tell a never-assigned variable from one explicitly assigned null.
		return this.internalValue == null;
	}

	
	
	

}
