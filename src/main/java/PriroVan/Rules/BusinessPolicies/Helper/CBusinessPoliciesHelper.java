package PriroVan.Rules.BusinessPolicies.Helper;

import java.util.HashMap;

import system.Objectpeer;
import system.RuntimeTypeHandle;
import system.Type;

/**
 *	<p>
 *	Helper for operation of the types and data of the business rules
 *	</p>
 *
 *	@see PriroVan.Rules.BusinessPolicies.Helper.CBusinessPoliciesHelper
*/
public class CBusinessPoliciesHelper
{
    
    /**
     *  Map with the numeric types available.
     */
    private static HashMap<String,Object> htNumericTypes;
    
    
    static{
        // The map is filled once when the class loads, so isNumericType can be called without any
        // prior setup.
        initializeNumericTypes();
    }
    
    
    /**
     * Initialize numeric types.
     */
    public static void initializeNumericTypes() {
        // A fresh map replaces the old one, so calling this again resets the table rather than
        // adding duplicates.
        htNumericTypes = new HashMap<String,Object>();
        htNumericTypes.put("System.Byte", Type.GetTypeFromHandle(new RuntimeTypeHandle("system.BYte")));
        htNumericTypes.put(("System.SByte"), Type.GetTypeFromHandle(new RuntimeTypeHandle("system.SByte")));
        htNumericTypes.put(("System.Int16"), Type.GetTypeFromHandle(new RuntimeTypeHandle("system.Int16")));
        htNumericTypes.put(("System.UInt16"), Type.GetTypeFromHandle(new RuntimeTypeHandle("system.UInt16")));
        htNumericTypes.put(("System.Int32"), Type.GetTypeFromHandle(new RuntimeTypeHandle("system.Int32")));
        htNumericTypes.put(("System.UInt32"), Type.GetTypeFromHandle(new RuntimeTypeHandle("system.UInt32")));
        htNumericTypes.put(("System.Int64"), Type.GetTypeFromHandle(new RuntimeTypeHandle("system.Int64")));
        htNumericTypes.put(("System.UInt64"), Type.GetTypeFromHandle(new RuntimeTypeHandle("system.UInt64")));
        htNumericTypes.put(("System.Single"), Type.GetTypeFromHandle(new RuntimeTypeHandle("system.Single")));
        htNumericTypes.put(("System.Double"), Type.GetTypeFromHandle(new RuntimeTypeHandle("system.DOuble")));
        htNumericTypes.put(("System.Decimal"), Type.GetTypeFromHandle(new RuntimeTypeHandle("system.Decimal")));
    }
    
    
    /**
     * Indicates whether an object is numeric type or not
     * 
     * @param argument the object to be analized
     * @return true or false
     */
    public static boolean isNumericType(Object argument) {
        // The lookup is by the full type name of the argument, so only the eleven names put here
        // count as numeric; any other type, numeric or not, returns false.
        String className = Objectpeer.GetType(argument).get_FullName();
        // Only the keys are consulted; the mapped type objects are never read here.
        return htNumericTypes.containsKey(className);
    }
}
