package PriroVan.Rules.BusinessPolicies.Functions;

import PriroVan.Defs.BusinessPolicies.FunctionVO;

import system.exception;
import system.string;

public class CFunctionFactory {

	/**
	 * Library rules take priority over the name; otherwise only the exact, case-sensitive names
	 * below are recognised.
	 */
	public static CFunction getFunction(FunctionVO function) {
        
        CFunction resultFunction = null;
        
        String requestedFunctionName = "";

        // Validate if function is a library type
        if (function.isIsLibraryRule()) {
            resultFunction = new CLibraryFunction(function);
            return resultFunction;
        } else {

            requestedFunctionName = function.getName();
            if (requestedFunctionName != null) {
            	// The name is replaced by the result of string.IsInterned before the comparisons,
            	// so they run on that returned value.
            	requestedFunctionName = string.IsInterned(requestedFunctionName);

                // Name lookup is case-sensitive, and "substract" must be spelled exactly as
                // written here to match.
                if (requestedFunctionName.equals("sum")) {
                    resultFunction = new CSumFunction(function);
                    return resultFunction;
                } else if (requestedFunctionName.equals("multiply")) {
                    resultFunction = new CMultiplyFunction(function);
                    return resultFunction;
                } else if (requestedFunctionName.equals("substract")) {
                    resultFunction = new CSubstractFunction(function);
                    return resultFunction;
                } else if (requestedFunctionName.equals("divide")) {
                    resultFunction = new CDivideFunction(function);
                    return resultFunction;
                } else if (requestedFunctionName.equals("currentDate")) {
                    resultFunction = new CCurrentDateFunction(function);
                    return resultFunction;
                } else if(requestedFunctionName.equals("currentDateTime")){
                	resultFunction = new CCurrentDateTimeFunction(function);
                    return resultFunction;
                }
            }
        }
        // Reached for a null name or any name not listed above.
        throw new exception(string.Concat("Not function found for ", function.getName()));
    }

}
