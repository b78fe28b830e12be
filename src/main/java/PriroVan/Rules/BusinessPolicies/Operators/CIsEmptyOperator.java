package PriroVan.Rules.BusinessPolicies.Operators;

import PriroVan.Defs.BusinessPolicies.OperatorVO;
import PriroVan.Defs.CUtil;
import PriroVan.Rules.BusinessPolicies.COperator;

import java.util.ArrayList;

/**
 *	The operator is empty for the policies definition in the business rules
 *
 *	@see PriroVan.Rules.BusinessPolicies.Operators.CIsEmptyOperator
*/
public class CIsEmptyOperator extends COperator
{

	/**
	 *  Default Class Constructor
	 *   
	 */
	public CIsEmptyOperator()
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
	public CIsEmptyOperator(OperatorVO oOperator)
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
	public  boolean resolve(ArrayList resolvedArguments)
	{
		Object argument1 = resolvedArguments.get(0);			
		// The emptiness test is left to CUtil.isEmpty, so what counts as empty for each type is
		// set there. Only the first argument is read.
		return CUtil.isEmpty(argument1);
	}
}
