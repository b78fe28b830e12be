package PriroVan.Rules.templates;

import PriroVan.Defs.BusinessPolicies.PolicyLogger;
import PriroVan.Defs.BusinessPolicies.VirtualVocabularyContext;
import PriroVan.Defs.BusinessPolicies.VirtualVocabularyData;
import PriroVan.Defs.BusinessPolicies.VocabularyContext;
import PriroVan.Defs.templates.MessageTemplateBindingVO;
import PriroVan.Defs.templates.MessageTemplateConditionVO;
import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.Rules.BusinessPolicies.CVocabulary;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.Messaging.CMailer;

import java.util.ArrayList;

/**
 * This class is designed to hadle the actions to be executed once the 
 * conditions of a template binding are fullyful
 *
 */
public class MessageTemplateCondition extends TemplateCondition{
	
	private final static Logger log = LoggerFactory.getLogger(MessageTemplateCondition.class);	
	private MessageTemplateBinding relatedbinding = null;
	private VirtualVocabularyData destinationData;

	/**
	 * Class constructor
	 * @param messageTemplateCondition
	 * @param destinationData 
	 * @param relatedBinding 
	 */
	public MessageTemplateCondition(MessageTemplateConditionVO messageTemplateCondition, String xPath,
			VirtualVocabularyData destinationData, MessageTemplateBinding relatedBinding) {
		super(messageTemplateCondition, xPath);
		this.destinationData = destinationData;
		this.relatedbinding = relatedBinding;
	}

	/**
	 * Executes message template condition related actions, this actions consist on
	 * sending the e-mail built from the template.
	 */
	@Override
	protected void executeActions(CVocabulary vocabulary, PolicyLogger logger) {
		log.logParameters("executeActions", vocabulary, logger);
		
		
		MessageTemplateConditionVO messageTemplateCondition = (MessageTemplateConditionVO)templateCondition;
		MessageTemplateBindingVO bindingVO = (MessageTemplateBindingVO) relatedbinding.getTemplateBinding();
		String sMail = "";
		
		// A condition with an xpath sends to the value stored there; without one, the binding's
		// own address text is resolved and a trailing ';' dropped. For example "a@x;" becomes
		// "a@x".
		if (xPath != null && !xPath.isEmpty() ){
			Object value = vocabulary.getValue(xPath).getValue();
			if(value != null){
				sMail = vocabulary.getValue(xPath).getValue().toString();
			}
		}
		else{
			sMail = buildMissingAddressesForToField(bindingVO.getXPath());
			if(sMail.endsWith(";")){
				sMail = sMail.substring(0,sMail.length()-1);
			}
		}
		
		// Nothing is sent when no recipient address results.
		if(sMail.isEmpty()){
			return;
		}
		
		String sCC = buildMissingAddressesForToField(bindingVO.getCc());
		String sBCC = buildMissingAddressesForToField(bindingVO.getBcc());
		String sFrom = buildMissingAddressesForToField(bindingVO.getFrom());
		
		// unwrapp
		sMail = sMail.replace("[", "").replace("]", "").replace(",,", ",");
		sCC = sCC.replace("[", "").replace("]", "").replace(",,", ",");
		sBCC = sBCC.replace("[", "").replace("]", "").replace(",,", ",");
		sFrom = sFrom.replace("[", "").replace("]", "").replace(",,", ",");
		
		// append assignee e-mail
		if (relatedbinding.getCurrentAssigneeEmail() != null && bindingVO.isCopyToAssignee()){
			if(sCC.length() != 0){
				sCC = sCC + ", "; //$NON-NLS-1$
			}
			
			sCC = sCC + relatedbinding.getCurrentAssigneeEmail();
		}
		
		
		// The body context comes from the first condition's template, not necessarily this one's.
		MessageTemplateConditionVO condition = (MessageTemplateConditionVO)bindingVO.getConditions().get(0);
		int idbodycontext =	condition.getTemplate().getIdContextEntity();
		// get body context if is fact
		String sEntityContext = "";
		boolean isFactMode = bindingVO.isFactMode();
		
		
		// An entity context is built only in fact mode, when the template's context entity differs
		// from the base entity, and destination data exists.
		if(isFactMode && idbodycontext != relatedbinding.idBaseEntity && destinationData != null){
			sEntityContext = buildEntityContext(vocabulary, destinationData.getVocabularyContext());
		}
		
		sendEmailFormatWI(sMail, sFrom, sCC, sBCC, messageTemplateCondition.getTemplate().getId(), sEntityContext, vocabulary.get_APIWorkitem());
	}

	/**
	 * Splits the given ';' separated addresses, resolves the entries written as
	 * &lt;xpath&gt; and joins the resulting values with ','
	 * @param addressesText addresses and xpaths separated by ';'
	 * @return addresses concatenated
	 */
	private String buildMissingAddressesForToField(String addressesText) {

		log.logParameters("buildMissingAddressesForToField", new Object[]{addressesText});

		String[] addresslist = new String[0];
		StringBuilder retval = new StringBuilder("");
		
		if(addressesText != null){
			addresslist = addressesText.split(";");
		}
		
		if(addresslist.length > 0){
			boolean valueadded = false;
		
			for (String s : addresslist){
				if(s.length() != 0){
				if(s.contains("<")){
						// remove the xpath delimiters
						s = s.replace("<", "").replace(">", "");
						Object resultObject =relatedbinding.getCurrentScope().getXPath(s);
						if(resultObject != null && resultObject.toString() != null
								&& !resultObject.toString().equals("[]")){
							if(valueadded){
								retval.append(",")  ;
							}
							
							retval.append(resultObject.toString());
							valueadded = true;
						}
					}
					else{
						if(valueadded){
							retval.append(",")  ;
						}
						
						retval.append(s);
						valueadded = true;
					}
				}
			}
		}
		
		return retval.toString();
	}
	
	/**
	 * Builds the xpath of the given context joined with the xpaths of its parent contexts.
	 */
	private String buildEntityContext(CVocabulary vocabulary, VocabularyContext context) {
		log.logParameters("buildEntityContext", vocabulary, context); //$NON-NLS-1$
		if(context == null){
			return ""; //$NON-NLS-1$
		}

		String sContext = getContextXPath(vocabulary, context);

		// Parent xpaths are prepended one at a time, giving "root.child.leaf".
		while(context.getParentContext() != null){
			context = context.getParentContext();
			sContext = getContextXPath(vocabulary,context) + "." + sContext; //$NON-NLS-1$
		}

		log.logReturnValue("buildEntityContext", sContext); //$NON-NLS-1$

		return sContext;
	}
	
	/**
	 * Sends the e-mail for a given WI
	 * @param sRecipients - All of the recipients of the email
	 * @param sFrom - Sender email
	 * @param sCC - CC'd email recipients, separated by ,
	 * @param sBCC - BCC'd email recipients, separated by ,
	 * @param iTemplateId - ID of the email template 
	 * @param sRootEntityName  - Root entity name to use for building entity snippets
	 * @param oSurrogateKey - Corresponds to the root entity surrogate key.
	 */
	private void sendEmailFormatWI(String sRecipients,
			String sFrom, String sCC, String sBCC,
			int iTemplateId, String sRootEntityName, Object oSurrogateKey) {
		 CMailer.sendEmail(sRecipients, sFrom, sCC, sBCC, iTemplateId, sRootEntityName, oSurrogateKey);
	}

	/**
	 * Gets the xpath of a single context, pointing to the current entity id when the context is a collection.
	 */
	private String getContextXPath(CVocabulary vocabulary,
			VocabularyContext context) {
		log.logParameters("getContextXPath", vocabulary, context); //$NON-NLS-1$
		
		if(context == null){
			return ""; //$NON-NLS-1$
		}
		
		if(context instanceof VirtualVocabularyContext){
			
			VirtualVocabularyContext virtualContext = (VirtualVocabularyContext)context;
			
			// A virtual context that is not a fact keeps its xpath as written, filters included.
			if(!virtualContext.isFact()){
				return context.getxPath();
			}
		}
		
		String sContext = removeFilters(context.getxPath());
		
		Object value = vocabulary.evalContext(context);
		
		// A collection value means many rows; the current entity's id is appended so the path
		// names one row, as "items[id=7]".
		if(value instanceof ArrayList){
			BaseEntity entity = vocabulary.getContext(context);
			sContext += "[id=" + entity.getId() + "]"; //$NON-NLS-1$ //$NON-NLS-2$
		}

		log.logReturnValue("getContextXPath", sContext); //$NON-NLS-1$

		return sContext;
	}
	
	/**
	 * Remove all the filter from an xpath
	 * @param inputXPath
	 * @return inputXPath without the filter
	 */
	private String removeFilters (String inputXPath){
		log.logParameters("removeFilters", inputXPath); //$NON-NLS-1$
		
		boolean insidefilter = false;
		StringBuilder buffer = new StringBuilder(""); //$NON-NLS-1$
		for(char c: inputXPath.toCharArray()){
			if (!insidefilter && c != '[' && c != ']'){
				buffer.append(c);
			}
			
			if (c == '['){
				insidefilter = true;
			}
			else if (c== ']'){
				insidefilter = false;
			}
		}
		
		return buffer.toString();
	}
}
