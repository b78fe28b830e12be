package PriroVan.Defs.BusinessPolicies.Exceptions;

import PriroVan.Defs.BaseApplicationException;

import system.Runtime.Serialization.SerializationInfo;
import system.Runtime.Serialization.StreamingContext;

import javax.ejb.ApplicationException;

/**
 * Base type for business policy errors. Serialization passes a cloned context to the base class.
 * Thrown from a container-managed bean, it reaches the caller as it is and marks the transaction for rollback.
 */
@ApplicationException(rollback = true)
public class BusinessPolicyException extends BaseApplicationException
{
	public static final String AN_iNET = "prirovan.defs";
	public BusinessPolicyException()
	{
	}

	public BusinessPolicyException(String message)
   {
       super(message);
   }
	public BusinessPolicyException(SerializationInfo info, StreamingContext context)
    {
        super(info, (StreamingContext)context.MemberwiseClone());
    }
}
