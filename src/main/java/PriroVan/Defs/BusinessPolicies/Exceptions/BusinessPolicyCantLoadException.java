/*
 * Signals that a business policy could not be loaded; it holds no state of its own and only
 * forwards a message, or serialization data with a cloned streaming context, to
 * BusinessPolicyException.
 */
package PriroVan.Defs.BusinessPolicies.Exceptions;

import system.Runtime.Serialization.SerializationInfo;
import system.Runtime.Serialization.StreamingContext;

public class BusinessPolicyCantLoadException extends BusinessPolicyException
{
	public static final String AN_iNET = "prirovan.defs";
	public BusinessPolicyCantLoadException()
	{
	}
	public BusinessPolicyCantLoadException(String message)
   {
       super(message);
	}
	public BusinessPolicyCantLoadException(SerializationInfo info, StreamingContext context)
   {
       super(info, (StreamingContext)(context.MemberwiseClone()));
   }
}
