package PriroVan.Rules.templates;

import PriroVan.ContextManager.CaseScope;
import PriroVan.Defs.BusinessPolicies.EDestinationUse;
import PriroVan.Defs.BusinessPolicies.VirtualVocabularyData;
import PriroVan.Defs.templates.MessageTemplateBindingVO;
import PriroVan.Defs.templates.MessageTemplateConditionVO;
import PriroVan.Defs.templates.TemplateConditionVO;
import PriroVan.bpm.defs.DataType;

import java.util.List;

/**
 * This class handles the binding Extra configuration of Template bindings and Conditions 
 *
 */
public class MessageTemplateBinding extends TemplateBinding{
	private CaseScope currentScope = null;	
	private String currentAssigneeEmail = null;
	private VirtualVocabularyData conditionsData = null;
	
	/**Class constructor
	 * @param messageTemplateBinding binding.
	 */
	public MessageTemplateBinding(MessageTemplateBindingVO messageTemplateBinding, int idBaseEntity, CaseScope currentScope, String currentEMail) {
		super(messageTemplateBinding, idBaseEntity);
		
		this.currentScope = currentScope;
		currentAssigneeEmail = currentEMail;
		
		// The context is loaded only for a fact entity with at least one xpath, and only the first
		// xpath is used; otherwise templateData stays as the base class left it and conditions
		// receive an empty key when it is null.
		if(messageTemplateBinding.getIdFactEntity() > 0 && !messageTemplateBinding.getXPaths().isEmpty()){
			loadVocabularyContexts(messageTemplateBinding.getXPaths().get(0));
		}
		
		for(TemplateConditionVO templateConditionVO: messageTemplateBinding.getConditions()){
			MessageTemplateConditionVO mtcVO = (MessageTemplateConditionVO)templateConditionVO;
			String sKey = templateData != null ? templateData.getKey() : "";
			MessageTemplateCondition messageTemplateCondition = new MessageTemplateCondition(mtcVO, sKey, templateData, this);
			
			getTemplateConditions().add(messageTemplateCondition);
		}
	}

	/**
	 * Overrides the method for loading an specific context for the vocabulary.
	 * CrossReference data always uses integer as the parameter for creating a new binding, due to this is using the xref column
	 *  which the linked entity id.
	 */
	@Override
	protected String loadVocabularyContexts(String xPath) {	
		// Any failure while resolving the context is swallowed; the data then keeps the raw xpath
		// with no context.
		try {
			String currentXPath = super.loadVocabularyContexts(xPath);
			templateData = new VirtualVocabularyData(currentXPath, DataType.INT, EDestinationUse.Get, lastContext);
			return currentXPath;
		} catch (Exception e) {
			templateData = new VirtualVocabularyData(xPath, DataType.INT, EDestinationUse.Get, null);
			return xPath;
		}
	}

	public List<String> getXPaths() {
		MessageTemplateBindingVO mtbVO = (MessageTemplateBindingVO) getTemplateBinding();
		return mtbVO.getXPaths();
	}
	
	public CaseScope getCurrentScope() {
		return currentScope;
	}
	
	public String getCurrentAssigneeEmail() {
		return currentAssigneeEmail;
	}

	public void setCurrentAssigneeEmail(String currentAssigneeEmail) {
		this.currentAssigneeEmail = currentAssigneeEmail;
	}
	
}
