/*
 * Exception for organization problems. Its constructors take nothing, a message, a message with an
 * inner exception, or serialized data. The last one passes a member-wise clone of the streaming
 * context to the base class.
 */
package PriroVan.Organization;

import PriroVan.Defs.BaseApplicationException;

import system.Runtime.Serialization.SerializationInfo;
import system.Runtime.Serialization.StreamingContext;
import system.exception;

/**  Indicates a problem regarding to organization entities. */
public class COrganizationException extends BaseApplicationException
{

  public static final String AN_iNET = "prirovan.organization";

  
  public COrganizationException(){
      super();
  }

  /**  @param sMessage message describing the exception. */
  public COrganizationException(String sMessage){
      super(sMessage);
  }
  
  public COrganizationException(String sMessage,
    exception inner){
      super(sMessage,inner);
  }

  public COrganizationException(SerializationInfo info, StreamingContext context)
  {
      super(info,(StreamingContext) context.MemberwiseClone());
  }

}
