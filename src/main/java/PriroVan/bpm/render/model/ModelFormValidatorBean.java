package PriroVan.bpm.render.model;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.PAL.historylog.entities.BAScopeLogFacade;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.CWorkItem;
import PriroVan.bpm.contentmanagement.ContentManagerFacade;
import PriroVan.bpm.entitymanager.persistence.PersistenceManagerFacade;
import PriroVan.bpm.entitymanager.persistence.fileupload.FileUploadDBDA;
import PriroVan.bpm.entitymanager.persistence.fileupload.FileUploadECMDA;
import PriroVan.bpm.entitymanager.persistence.fileupload.FileUploadFileDA;
import PriroVan.bpm.render.model.controls.Form;
import PriroVan.bpm.render.model.controls.JoinGrid;
import PriroVan.bpm.render.model.controls.RenderValidation;
import PriroVan.bpm.render.model.controls.ValidationContainer;
import PriroVan.bpm.render.model.data.DataModule;
import PriroVan.bpm.rules.RuleFacade;
import PriroVan.bpm.rules.RuleServiceLocator;
import PriroVan.bpm.rules.RuleUtil;
import PriroVan.bpm.rules.entities.BizRuleFacade;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.Stateless;

import system.DateTime;

@Stateless(name = "ModelFormValidatorBean")
@EJBs({
    @EJB(name = "ejb/RuleFacade", beanInterface = RuleFacade.class),
    @EJB(name = "ejb/PersistenceManagerFacade", beanInterface = PersistenceManagerFacade.class),
    @EJB(name = "ejb/BAScopeLogFacade", beanInterface = BAScopeLogFacade.class),
    // Adding EJB entries for file upload providers
    @EJB(name = "ejb/FileUploadFileDA", beanInterface = FileUploadFileDA.class),
    @EJB(name = "ejb/FileUploadDADB", beanInterface = FileUploadDBDA.class),
    @EJB(name = "ejb/ContentManagerFacade", beanInterface = ContentManagerFacade.class),
    @EJB(name = "ejb/BizRuleFacade", beanInterface = BizRuleFacade.class),
    @EJB(name = "ejb/FileUploadECMDA", beanInterface = FileUploadECMDA.class) })
public class ModelFormValidatorBean implements ModelFormValidator{
	private Logger log = LoggerFactory.getLogger(ModelFormValidatorBean.class);
	
	public void validateForm(Form form,CWorkItem wi, DataModule dm, String xpathContext) throws ValidationException, InvalidRenderExpressionException{
		
		log.logParameters("validateForm",form, wi, dm, xpathContext);
		
		doServerValidations(form,wi,dm,xpathContext);
		
	}
	
	/**
	 * Executes the server validations assigned
	 * to the form controls
	 * @param form Form with controls
	 * @param xpathContext XPath context to execute the rules
	 * @throws ValidationException
	 * @throws InvalidRenderExpressionException
	 */
	private void doServerValidations(Form form,CWorkItem wi, DataModule dm, String xpathContext) throws ValidationException, InvalidRenderExpressionException{
		
		log.logParameters("doServerValidations",form, wi, dm, xpathContext);
		
		ArrayList<ValidationContainer> validationContainers = form.getControls().getControlsWithServerValidations();
		
		for (ValidationContainer control: validationContainers){
			if (control instanceof JoinGrid){
				doJoinGridValidation((JoinGrid)control,dm,wi,xpathContext);
			}
			else{
				throw new IllegalArgumentException(String.format("Unable to perform validations in this control: %s", control.toString()));
			}
		}
	}
	
	/**
	 * Performs a grid validation through an associated join grid
	 * @param joinGrid Join grid to perform validation
	 * @param xpathContext XPath context to execute the rules
	 * @throws ValidationException
	 * @throws InvalidRenderExpressionException
	 */
	private void doJoinGridValidation(JoinGrid joinGrid, DataModule dm, CWorkItem wi,String xpathContext) throws ValidationException, InvalidRenderExpressionException{
		
		log.logParameters("doJoinGridValidation",joinGrid, dm, wi, xpathContext);
		// Get grid data from xpath
		String gridXPath = ((xpathContext.length()>0 && !xpathContext.endsWith("."))? xpathContext + "." : xpathContext) + joinGrid.getXpath();
		@SuppressWarnings("unchecked")
		List<BaseEntity> gridValue = (List<BaseEntity>)BAPropertyUtils.getValueAsCollection(dm.getXPath(gridXPath));
		
		// Request rule facade service to execute validation rule
		RuleFacade ruleFacade = RuleServiceLocator.getInstance().getRuleFacade();
		// Validations run in order, and the first one whose rule is met stops the loop with its
		// own message.
		for (RenderValidation renderValidation : joinGrid.getServerValidations()){
			// Each validation is run on a copy whose rule tags have been replaced, so the stored
			// expression on the control is never changed.
			RenderValidation validationToExecute = null;
	    	Boolean meet = false;
	    	try{
	    		// Process all user rule inside the validation expression
	    		validationToExecute = replaceUserRuleValues(renderValidation,dm,wi,xpathContext);
	    	}catch(Exception ex){
	    		// Throw InvalidRenderExpression exception
	    		throw new InvalidRenderExpressionException(joinGrid.getId(), renderValidation.getExpression(), "Unable to process inner rules",ex);
	    	}
	    	
			try{
				// Execute the grid validation rule
				meet = (Boolean)ruleFacade.evalGridValidationRule(validationToExecute.getExpression(),wi, gridXPath,xpathContext,gridValue);
			} catch (Exception ex) {
				// Throw InvalidRenderExpression exception
				throw new InvalidRenderExpressionException(joinGrid.getId(), renderValidation.getExpression(), "Unable to process the validation rule",ex);
			}
			// If the validation rule is met throw a validation exception
			if (meet){
				throw new ValidationException(validationToExecute.getMessage());
			}
		}
	}
	
	/**
	 * This method get user rules inside validation expression and execute it
	 * @param renderValidation RenderValidation to process user rules
	 * @param dm DataModule to get data from
	 * @param wi CWorkItem to execute the rules
	 * @param xpathContext XPath context to find entities
	 * @return RenderValidation whith inner user rules replaced
	 */
	private RenderValidation replaceUserRuleValues(RenderValidation renderValidation, DataModule dm, CWorkItem wi, String xpathContext) {
		
		log.logParameters("replaceUserRuleValues",renderValidation, dm, wi, xpathContext);
		
		/*
		 * <Rule:RuleName> format
		 */
		// Make a clone object
		RenderValidation validation = new RenderValidation(renderValidation.getParentControl());
		validation.setExpression(renderValidation.getExpression());
		validation.setMessage(renderValidation.getMessage());
		// <Rule:RuleName> pattern
		Pattern pattern = Pattern.compile("(\\<Rule\\:([\\w]*)\\>)");
		Matcher matcher = pattern.matcher(validation.getExpression());
		// Request rule facade service to execute rules
		RuleFacade ruleFacade = RuleServiceLocator.getInstance().getRuleFacade();
		// For all matches
		while(matcher.find()){
			// Get full rule name
			String ruleFullName = matcher.group();
			// Get rule name inside the tag
			String ruleName = RuleUtil.getRuleNameFromExpression(ruleFullName);
			// Execute the rule
			Object ruleValue = ruleFacade.evalRule(ruleName, ruleName, wi.get_APIWorkItem());
			//If ruleValue is an instance of DateTime then replace it as string value with apost
			if (ruleValue instanceof DateTime){
				// Dates are quoted so that they appear as string literals in the expression.
				// Example: the expression gets '<date text>' instead of the bare date.
				ruleValue = "'" + ruleValue.toString() + "'";
			}
			// Replace the rule tag with the value
			validation.setExpression(validation.getExpression().replace(ruleFullName, ruleValue.toString()));
		}
		
		log.logReturnValue("replaceUserRuleValues",validation);
		return validation;
	}
}
