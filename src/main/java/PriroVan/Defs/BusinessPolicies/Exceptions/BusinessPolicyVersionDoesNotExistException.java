/*
 * Reports that a version id does not belong to a given policy id and keeps both ids for the
 * caller. GetObjectData stores them as Int32 under idPolicy and idPolicyVersion, and the
 * serialization constructor reads the same keys back, so a renamed key on either side breaks the
 * round trip. The no-argument constructor leaves both ids at 0 and sets no message.
 */
package PriroVan.Defs.BusinessPolicies.Exceptions;

import system.Int32;
import system.Runtime.Serialization.SerializationInfo;
import system.Runtime.Serialization.StreamingContext;
import system.RuntimeTypeHandle;
import system.Type;

public class BusinessPolicyVersionDoesNotExistException extends BusinessPolicyException
{
	public static final String AN_iNET = "prirovan.defs";
    public int idPolicy;
    public int idPolicyVersion;

    /**
     * Gets the idPolicy that caused the exception
     */    
    public int get_IdPolicy()
    {
        return this.idPolicy;
    }

    /**
     * Gets the idPolicyVersion that caused the exception
     */
    public int get_IdPolicyVersion()
    {
        return this.idPolicyVersion;
    }

    public BusinessPolicyVersionDoesNotExistException() {
    }

    public BusinessPolicyVersionDoesNotExistException(int idPolicy, int idPolicyVersion) 
    {
        super(" The version number does not belong to the given policy id");
        this.idPolicy = idPolicy;
        this.idPolicyVersion = idPolicyVersion;
    }

    public BusinessPolicyVersionDoesNotExistException(SerializationInfo info, StreamingContext context) {
        super(info, (StreamingContext) context.MemberwiseClone());
        // Both ids are read with GetInt32 under the keys GetObjectData writes. The base
        // constructor runs first, using a cloned context.
        this.idPolicy = info.GetInt32("idPolicy");
        this.idPolicyVersion = info.GetInt32("idPolicyVersion");
    }

    @Override
    public void GetObjectData(SerializationInfo info, StreamingContext context) {
        // Both ids are boxed as Int32 with an explicit system.Int32 type handle so they match the
        // GetInt32 reads. The base class then adds its own data after them.
        info.AddValue("idPolicy", new Int32(this.idPolicy), Type.GetTypeFromHandle(new RuntimeTypeHandle("system.Int32")));
        info.AddValue("idPolicyVersion", new Int32(this.idPolicyVersion), Type.GetTypeFromHandle(new RuntimeTypeHandle("system.Int32")));
        super.GetObjectData(info, (StreamingContext) context.MemberwiseClone());
    }
}
