/*
 * Contract for a template with a settable subject and body and a resolve step taking a root entity
 * name and a CMessage.
 */
package PriroVan.WFES.Messaging;

public interface IMessageTemplate {
	 public String getMessageSubject_IMessageTemplate();
     public void setMessageSubject_IMessageTemplate(String subject);
     public String getMessageBody_IMessageTemplate();
     public void setMessageBody_IMessageTemplate(String body);
     public void resolveTemplate_IMessageTemplate(String sRootEntityName, CMessage message);
}
