package PriroVan.Rules.BusinessPolicies.Operators;

import PriroVan.Defs.BusinessPolicies.OperatorVO;
import PriroVan.Defs.CUtil;
import PriroVan.Rules.BusinessPolicies.COperator;

import java.util.ArrayList;

/**
 *	The operator Is null for the policies definition in the business rules
 *
 *	@see PriroVan.Rules.BusinessPolicies.Operators.CIsNullOperator
*/
public class CIsNullOperator extends COperator
{
	
	/**
	 *  Default Class Constructor
	 *   
	 */
	public CIsNullOperator()
	{
		
		super();
	}	
	
	/**
	 *  Class constructor with the necessary definition for constructing and instance of the object
	 *   
	 * @param oOperator the operator definition
	 */
	public CIsNullOperator(OperatorVO oOperator)
	{
		
		super(oOperator);
	}
		
	/**
	 * Resolve an operation with the types, semantic and data associated to the operators in
	 * the business expression
	 *     
	 * @param resolvedArguments the arguments of the expression
	 * @return boolean the result for the operation after applying the resolve generic method with the arguments of the expression
	 */
	@Override
	public boolean resolve(ArrayList resolvedArguments) {
		Object argument1 = resolvedArguments.get(0);			
		// Null is tested with CUtil.isNull, the same test the comparison operators use. Only the
		// first argument is read.
		return CUtil.isNull(argument1);
	}
}
