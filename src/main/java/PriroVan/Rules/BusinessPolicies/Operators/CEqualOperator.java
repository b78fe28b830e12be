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

/**
 *	The operator Equals or == for the policies definition in the business rules
 *
 *	@see PriroVan.Rules.BusinessPolicies.Operators.CEqualOperator
*/
public class CEqualOperator extends COperator
{
    
    /**
     *  Default Class Constructor
     *   
     */
    public CEqualOperator()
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
    public CEqualOperator(OperatorVO oOperator)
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
        boolean resul;
        Object argument1 = resolvedArguments.get(0);
        Object argument2 = resolvedArguments.get(1);
        
        // Two null arguments are equal, and one null against a non-null value is not.
        if(CUtil.isNull(argument1)) {
            resul = CUtil.isNull(argument2);
        }
        else if(CUtil.isNull(argument2)) {
            resul = CUtil.isNull(argument1);
        }
        else {
            // Dates are compared only when both sides are date values, either kind; both are first
            // converted to java.util.Date so mixed kinds can be compared.
            if((argument1 instanceof DateTime || argument1 instanceof Date) &&
                (argument2 instanceof DateTime || argument2 instanceof Date)) {
                Date a1 = (Date) BAPropertyUtils.net2java(argument1);
                Date a2 = (Date) BAPropertyUtils.net2java(argument2);
                resul = a1.compareTo(a2) == 0;
            }
            else {
                // Both numbers are widened to double, so an Int32 of 5 and a Double of 5.0 are
                // equal.
                if(CBusinessPoliciesHelper.isNumericType(argument1) && CBusinessPoliciesHelper.isNumericType(argument2)) {
                    resul = (Convert.ToDouble(argument1) == Convert.ToDouble(argument2));
                }
                else {
                    // Any other mix of types falls back to the first argument's equals, so a
                    // number against a string is simply not equal.
                    resul = (argument1.equals(argument2));
                }
            }
        }
        return resul;
    }
    
    
}
