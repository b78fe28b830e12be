package PriroVan.Rules.BusinessPolicies.Operators;

import PriroVan.Defs.BusinessPolicies.OperatorVO;
import PriroVan.Defs.CUtil;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.Rules.BusinessPolicies.COperator;
import PriroVan.Rules.BusinessPolicies.Helper.CBusinessPoliciesHelper;

import java.util.ArrayList;
import java.util.Date;

import system.Convert;
import system.DateTime;
import system.Objectpeer;
import system.exception;

import utils.ByrefPtr;

/**
 *	The operator Greater than or equal to or >= for the policies definition in the business rules
 *
 *	@see PriroVan.Rules.BusinessPolicies.Operators.CGreaterOrEqualThanOperator
*/
public class CGreaterOrEqualThanOperator extends COperator
{
	
	/**
	 *  Default Class Constructor
	 *   
	 */
	public CGreaterOrEqualThanOperator()
	{
		
		super();
	}
	
	/**
	 *  Class constructor with the necessary definition for constructing and instance of the object
	 *   
	 * @see  PriroVan.Rules.BusinessPolicies.COperator
	 *    
	 * @param oOperator the operator definition
	 */
	public CGreaterOrEqualThanOperator(OperatorVO oOperator)
	{
		super(oOperator);
	}
	
	/**
	 * Resolve an operation with the types, semantic and data associated to the operators in
	 * the business expression
	 *     
     * @param  resolvedArguments the arguments of the expression
	 * @return boolean the result for the operation after applying the resolve generic method with the arguments of the expression
	 */
	@Override
	public  boolean resolve(ArrayList resolvedArguments)
	{
		Object argument1 = resolvedArguments.get(0);
		Object argument2 = resolvedArguments.get(1);				
		
		ByrefPtr _argument1 = new ByrefPtr(argument1);
		ByrefPtr _argument2 = new ByrefPtr(argument2);
		
		// The base class may replace either argument through the holders, so the nulls tested
		// below are the values after that step.
		super.checkNullArgument(argument1, _argument1, argument2, _argument2);
		
		argument1 = _argument1.obj;
		argument2 = _argument2.obj;
		// Two nulls give true, a null left side gives false and a null right side gives true, so
		// null sorts below every value.
		if(CUtil.isNull(argument1) && CUtil.isNull(argument2)) {
			return true;
		}
		else if(CUtil.isNull(argument1)) {
			return false;
		}
		else if(CUtil.isNull(argument2)) {
			return true;
		}
		
		
		if((argument1 instanceof DateTime || argument1 instanceof Date) &&
			(argument2 instanceof DateTime || argument2 instanceof Date) ){
			Date a1 = (Date) BAPropertyUtils.net2java(argument1);
			Date a2 = (Date) BAPropertyUtils.net2java(argument2);
			// Greater or equal on dates means strictly after or exactly the same instant.
			return (a1.after(a2) || a1.equals(a2));
		}
		else{
			if(CBusinessPoliciesHelper.isNumericType(argument1) && CBusinessPoliciesHelper.isNumericType(argument2)) {
				// Written as not less than; for two doubles this matches greater or equal except
				// when a value is NaN, where this returns true.
				return (Convert.ToDouble(argument1) < Convert.ToDouble(argument2)) == false;
			}
			else{
				// Types other than dates or two listed numerics cannot be ordered, so the operator
				// fails instead of returning a result.
				throw new exception("The operator "+ oOperator.getExpression() 
				+ "is not implemented for the operands "
				+ Objectpeer.GetType(argument1).ToString() + " and "
				+ Objectpeer.GetType(argument2).ToString());
			}
			
		}
	}
}
