/*
 * Loads a message template binding definition by id, then builds a MessageTemplateBinding from it
 * using the case scope's base entity id, the scope and the assignee e-mail.
 */
package PriroVan.Rules.templates;

import PriroVan.ContextManager.CaseScope;
import PriroVan.Defs.templates.MessageTemplateBindingVO;
import PriroVan.Rules.templates.DA.MessageTemplateBindingDA;

public class MessageTemplateManager 
{
	/**
	 * Return the message template given a message template binding ID
	 * 
	 * @param idMessageTemplateBinding
	 * @param scope
	 * @param currentAssigneeEmail
	 * @return
	 */
	public static MessageTemplateBinding getMessagetemplateBinding(int idMessageTemplateBinding, CaseScope scope, String currentAssigneeEmail)
	{
		MessageTemplateBindingDA bindingDA = new MessageTemplateBindingDA();
		MessageTemplateBindingVO messageTemplateBindingVO = bindingDA.loadMessageTemplateBinding(idMessageTemplateBinding);
		// MessageTemplateCondition compares this id with the template's context entity to decide
		// whether a fact-mode e-mail gets an entity context.
		int idBaseEntity = scope.getBaseEntity().getIdEnt();
		MessageTemplateBinding messageTemplateBinding = new MessageTemplateBinding(messageTemplateBindingVO, idBaseEntity, scope, currentAssigneeEmail);
		return messageTemplateBinding;
	}
	
}
