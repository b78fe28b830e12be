/*
 * Exception type built on ApplicationException with four constructors: no arguments, a message, a
 * message and an inner exception, and serialization info plus a streaming context.
 */
package PriroVan.EntityManager.Interfaces;

import system.ApplicationException;
import system.Runtime.Serialization.SerializationInfo;
import system.Runtime.Serialization.StreamingContext;
import system.exception;

public class CEntityClassInterfaceException extends ApplicationException
{
    public static final String AN_iNET = "prirovan.entitymanager.interfaces.ientityda";

    public CEntityClassInterfaceException()
    {
    }

    public CEntityClassInterfaceException(String sMessage)
    {
        super(sMessage);
    }

    public CEntityClassInterfaceException(String sMessage, exception inner)
    {
        super(sMessage, inner);
    }

    public CEntityClassInterfaceException(SerializationInfo info, StreamingContext context)
    {
        // The base class receives a MemberwiseClone copy of the streaming context, not the
        // caller's instance.
        super(info, (StreamingContext)context.MemberwiseClone());
    }
}
