package PriroVan.Rules.BusinessPolicies.Operators;

import PriroVan.Defs.BusinessPolicies.OperatorVO;
import PriroVan.Defs.CUtil;
import PriroVan.Rules.BusinessPolicies.COperator;

import java.util.ArrayList;

/**
 *	The operator is not empty for the policies definition in the business rules
 *
 *	@see PriroVan.Rules.BusinessPolicies.Operators.CIsNotEmptyOperator
*/
public class CIsNotEmptyOperator extends COperator
{

	

	/**
	 *  Default Class Constructor
	 *   
	 */
	public CIsNotEmptyOperator()
	{
		
		super();
	}	
	
	/**
	 *  Class constructor with the necessary definition for constructing and instance of the object
	 *   
	 * @param oOperator the operator definition
	 */
	public CIsNotEmptyOperator(OperatorVO oOperator)
	{
		super(oOperator);
	}
	
	/**
	 * Resolve an operation with the types, semantic and data associated to the operators in
	 * the business expression
	 *     
     * @param resolvedArguments
	 * @return boolean the result for the operation after applying the resolve generic method with the arguments of the expression
	 */
	@Override
	public  boolean resolve(ArrayList resolvedArguments)
	{
		Object argument1 = resolvedArguments.get(0);			
		// This is the exact negation of the is empty operator for the same value. Only the first
		// argument is read.
		return !CUtil.isEmpty(argument1);
	}
}
