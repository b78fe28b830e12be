/*
 * Chooses the runtime function for a function value object. Library functions are checked first.
 * Otherwise a built-in function is matched by its exact name, and an exception is thrown when
 * nothing matches, so callers never receive null.
 */
package PriroVan.Rules.BusinessPolicies.Functions;

import PriroVan.Defs.BusinessPolicies.FunctionVO;

import system.exception;
import system.string;

public class CFunctionFactory {

	public static CFunction getFunction(FunctionVO function) {
        
        
        String requestedFunctionName = "";

        // Validate if function is a library type
        if (function.isIsLibraryRule()) {
            return new CLibraryFunction(function);
        } else {

            requestedFunctionName = function.getName();
            if (requestedFunctionName != null) {
            	requestedFunctionName = string.IsInterned(requestedFunctionName);

                // Names are compared case-sensitively, so "Sum" does not match "sum" and falls
                // through to the exception.
                if (requestedFunctionName.equals("sum")) {
                    return new CSumFunction(function);
                } else if (requestedFunctionName.equals("multiply")) {
                    return new CMultiplyFunction(function);
                } else if (requestedFunctionName.equals("substract")) {
                    return new CSubstractFunction(function);
                } else if (requestedFunctionName.equals("divide")) {
                    return new CDivideFunction(function);
                } else if (requestedFunctionName.equals("currentDate")) {
                    return new CCurrentDateFunction(function);
                } else if(requestedFunctionName.equals("currentDateTime")){
                	return new CCurrentDateTimeFunction(function);
                }
            }
        }
        // Reached for a null name or any name not listed above.
        throw new exception(string.Concat("Not function found for ", function.getName()));
    }

}
