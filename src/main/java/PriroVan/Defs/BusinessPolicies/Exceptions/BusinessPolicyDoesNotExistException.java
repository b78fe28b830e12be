/*
 * Reports a business policy that cannot be found, carrying either its numeric id or its name
 * depending on which constructor built it, while the other field keeps its default of 0 or null.
 * GetObjectData writes both fields into SerializationInfo under the keys idPolicy and policyName,
 * and the serialization constructor reads the same keys back, so the two sides must use matching
 * names.
 */
package PriroVan.Defs.BusinessPolicies.Exceptions;

import system.Int32;
import system.Runtime.Serialization.SerializationInfo;
import system.Runtime.Serialization.StreamingContext;
import system.RuntimeTypeHandle;
import system.Type;

public class BusinessPolicyDoesNotExistException extends BusinessPolicyException
{
	public static final String AN_iNET = "prirovan.defs";
	public int idPolicy;
	public String policyName;

    /// <summary>
    /// Gets the idPolicy that caused the exception
    /// </summary>
    public int get_IdPolicy()
    {
        return this.idPolicy;
    }

    /// <summary>
    /// Gets the PolicyName that caused the exception
    /// </summary>
    public String get_PolicyName()
    {
        return this.policyName;
    }

	public BusinessPolicyDoesNotExistException()
	{
	}
	public BusinessPolicyDoesNotExistException(int idPolicy)
	{
		super("The given policy id does not exist in prirovan");
		this.idPolicy = idPolicy;
	}

	public BusinessPolicyDoesNotExistException(String policyName)
	{
		super("The given policy name does not exist in prirovan");
		this.policyName = policyName;
	}

	public BusinessPolicyDoesNotExistException(SerializationInfo info,
			StreamingContext context) 
	{
		super(info, (StreamingContext)context.MemberwiseClone());
		// These keys match what GetObjectData writes, so an instance serialized by this class
		// restores both fields.
		this.idPolicy = info.GetInt32("idPolicy");
		this.policyName = info.GetString("policyName");
	}

    @Override
    public void GetObjectData(SerializationInfo info, StreamingContext context)
	{
		// The id is boxed as Int32 with an explicit system.Int32 type handle to match GetInt32 on
		// load. Both fields are added before the base data is written.
		info.AddValue("idPolicy", new Int32(this.idPolicy), Type.GetTypeFromHandle(new RuntimeTypeHandle("system.Int32")));
		info.AddValue("policyName", this.policyName, Type.GetTypeFromHandle(new RuntimeTypeHandle("system.string")));
		super.GetObjectData(info, (StreamingContext)context.MemberwiseClone());
	}
}
