/*
 * Exposes workflow-engine operations as a stateless session bean in which each method takes one
 * XML string and returns an XML string produced by WorkflowXmlWrapper or by a per-operation
 * processor. Every method except ping and getCasesAsString strips line feeds from its input with
 * removeBreaklineXML, builds a fresh wrapper or processor, and logs both input and result. The
 * state-changing operations run their work between CCacheManager.RegisterOperationCache and
 * UnregisterOperationCache, with the unregister in a finally block. The query and case-access
 * operations skip that bracket. The bean keeps no per-instance state.
 */
package PriroVan.SOA;

import PriroVan.Cache.CCacheManager;
import PriroVan.CaseAccess.CaseAccessManagerFacade;
import PriroVan.ContextManager.entities.BAScopeDefFacade;
import PriroVan.ContextManager.entities.BAScopeFacade;
import PriroVan.ContextManager.entities.BAScopeItemDefFacade;
import PriroVan.PAL.historylog.entities.BAScopeLogFacade;
import PriroVan.Util.BAGeneratorTableFacade;
import PriroVan.Util.BizSequenceValueFacade;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.AsyncController;
import PriroVan.WFES.DA.entities.ApplicationFacade;
import PriroVan.WFES.DA.entities.AssignationlogFacade;
import PriroVan.WFES.DA.entities.AssignationruleFacade;
import PriroVan.WFES.DA.entities.AssigneeFacade;
import PriroVan.WFES.DA.entities.AssigneeOperationFacade;
import PriroVan.WFES.DA.entities.AssigneeRuleFacade;
import PriroVan.WFES.DA.entities.AsynchWorkitemFacade;
import PriroVan.WFES.DA.entities.AsynchwiretryFacade;
import PriroVan.WFES.DA.entities.BAUserDefaultWFClassFacade;
import PriroVan.WFES.DA.entities.BAWiClosedFacade;
import PriroVan.WFES.DA.entities.CasePathFacade;
import PriroVan.WFES.DA.entities.CategoryFacade;
import PriroVan.WFES.DA.entities.CurrentassigneeFacade;
import PriroVan.WFES.DA.entities.OrgFacade;
import PriroVan.WFES.DA.entities.PVEntityFacade;
import PriroVan.WFES.DA.entities.PhaseFacade;
import PriroVan.WFES.DA.entities.RollbackStackFacade;
import PriroVan.WFES.DA.entities.SecuentialAssigFacade;
import PriroVan.WFES.DA.entities.SplitexitCounterFacade;
import PriroVan.WFES.DA.entities.SubProcMappingFacade;
import PriroVan.WFES.DA.entities.SubProcMultiInstCountFacade;
import PriroVan.WFES.DA.entities.TaskFacade;
import PriroVan.WFES.DA.entities.TaskPreConditionFacade;
import PriroVan.WFES.DA.entities.TransitionConditionFacade;
import PriroVan.WFES.DA.entities.TransitionFacade;
import PriroVan.WFES.DA.entities.TransitionlogFacade;
import PriroVan.WFES.DA.entities.UserAssignCountFacade;
import PriroVan.WFES.DA.entities.WFConfigFacade;
import PriroVan.WFES.DA.entities.WfcaseFacade;
import PriroVan.WFES.DA.entities.WfcaseclFacade;
import PriroVan.WFES.DA.entities.WfcaseuserFacade;
import PriroVan.WFES.DA.entities.WfclassFacade;
import PriroVan.WFES.DA.entities.WistatelogFacade;
import PriroVan.WFES.DA.entities.WorkflowFacade;
import PriroVan.WFES.DA.entities.WorkitemCLFacade;
import PriroVan.WFES.DA.entities.WorkitemFacade;
import PriroVan.bpm.baas.UserLoader;
import PriroVan.bpm.baas.entities.UserAuthFacade;
import PriroVan.bpm.baas.entities.WFUserFacade;
import PriroVan.bpm.configuration.ConfigurationManager;
import PriroVan.bpm.entitymanager.persistence.BaseEntityManager;
import PriroVan.bpm.entitymanager.persistence.PersistenceManagerFacade;
import PriroVan.bpm.entitymanager.persistence.fileupload.FileUploadFileDA;
import PriroVan.bpm.render.metadata.entities.EntityFacade;
import PriroVan.bpm.render.metadata.entities.SOAMetadataFacade;
import PriroVan.bpm.soa.wfe.PerformActivityProcessor;
import PriroVan.bpm.soa.wfe.SaveActivitiesProcessor;
import PriroVan.bpm.soa.wfe.SaveActivityProcessor;
import PriroVan.bpm.soa.wfe.WorkflowDAFacade;
import PriroVan.bpm.soa.wfe.WorkflowManagerFacade;
import PriroVan.bpm.soa.wfe.WorkflowXmlWrapper;
import PriroVan.bpm.wfe.AsynchFacade;
import PriroVan.bpm.wfe.WFEFacade;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.Stateless;
import javax.sql.DataSource;

//Clase que se expone como WebService.
@Stateless(name = "WorkflowEngineSOAFacadeBean")
@EJBs(
{
		// Each entry binds a bean interface to a name in this bean's java:comp/env namespace, so a
		// lookup of that name resolves while a call on this bean is running. The wrappers and
		// processors below are built with new and get no injection, so such a lookup is the only
		// way they could reach these beans through this bean's environment. Most names repeat the
		// interface name, but CasePathFacade is bound as ejb/CasePathBeanFacade. Renaming any
		// entry breaks every lookup that uses the old name.
		@EJB(name = "ejb/PersistenceManagerFacade", beanInterface = PersistenceManagerFacade.class)
		, @EJB(name = "ejb/OrgFacade", beanInterface = OrgFacade.class)
		, @EJB(name = "ejb/BAScopeFacade", beanInterface = BAScopeFacade.class)
		, @EJB(name = "ejb/WorkitemFacade", beanInterface = WorkitemFacade.class)
		, @EJB(name = "ejb/WorkflowFacade", beanInterface = WorkflowFacade.class)
		, @EJB(name = "ejb/BAScopeDefFacade", beanInterface = BAScopeDefFacade.class)
		, @EJB(name = "ejb/EntityFacade", beanInterface = EntityFacade.class)
		, @EJB(name = "ejb/TaskFacade", beanInterface = TaskFacade.class)
		, @EJB(name = "ejb/UserAssignCountFacade", beanInterface = UserAssignCountFacade.class)
		, @EJB(name = "ejb/WfcaseFacade", beanInterface = WfcaseFacade.class)
		, @EJB(name = "ejb/WfcaseuserFacade", beanInterface = WfcaseuserFacade.class)
		, @EJB(name = "ejb/BAScopeLogFacade", beanInterface = BAScopeLogFacade.class)
		, @EJB(name = "ejb/BaseEntityManager", beanInterface = BaseEntityManager.class)
		, @EJB(name = "ejb/BAGeneratorTableFacade", beanInterface = BAGeneratorTableFacade.class)
		, @EJB(name = "ejb/PhaseFacade", beanInterface = PhaseFacade.class)
		, @EJB(name = "ejb/WFConfigFacade", beanInterface = WFConfigFacade.class)
		, @EJB(name = "ejb/WfclassFacade", beanInterface = WfclassFacade.class)
		, @EJB(name = "ejb/TransitionFacade", beanInterface = TransitionFacade.class)
		, @EJB(name = "ejb/AssignationruleFacade", beanInterface = AssignationruleFacade.class)
		, @EJB(name = "ejb/AssigneeOperationFacade", beanInterface = AssigneeOperationFacade.class)
		, @EJB(name = "ejb/AssigneeRuleFacade", beanInterface = AssigneeRuleFacade.class)
		, @EJB(name = "ejb/CurrentassigneeFacade", beanInterface = CurrentassigneeFacade.class)
		, @EJB(name = "ejb/TransitionConditionFacade", beanInterface = TransitionConditionFacade.class)
		, @EJB(name = "ejb/PVEntityFacade", beanInterface = PVEntityFacade.class)
		, @EJB(name = "ejb/SplitexitCounterFacade", beanInterface = SplitexitCounterFacade.class)
		, @EJB(name = "ejb/WorkitemCLFacade", beanInterface = WorkitemCLFacade.class)
		, @EJB(name = "ejb/SubProcMultiInstCountFacade", beanInterface = SubProcMultiInstCountFacade.class)
		, @EJB(name = "ejb/TaskPreConditionFacade", beanInterface = TaskPreConditionFacade.class)
		, @EJB(name = "ejb/BAWiClosedFacade", beanInterface = BAWiClosedFacade.class)
		, @EJB(name = "ejb/RollbackStackFacade", beanInterface = RollbackStackFacade.class)
		, @EJB(name = "ejb/WistatelogFacade", beanInterface = WistatelogFacade.class)
		, @EJB(name = "ejb/TransitionlogFacade", beanInterface = TransitionlogFacade.class)
		, @EJB(name = "ejb/AsynchWorkitemFacade", beanInterface = AsynchWorkitemFacade.class)
		, @EJB(name = "ejb/CasePathBeanFacade", beanInterface = CasePathFacade.class)
		, @EJB(name = "ejb/AssigneeFacade", beanInterface = AssigneeFacade.class)
		, @EJB(name = "ejb/SecuentialAssigFacade", beanInterface = SecuentialAssigFacade.class)
		, @EJB(name = "ejb/ApplicationFacade", beanInterface = ApplicationFacade.class)
		, @EJB(name = "ejb/WfcaseclFacade", beanInterface = WfcaseclFacade.class)
		, @EJB(name = "ejb/CategoryFacade", beanInterface = CategoryFacade.class)
		, @EJB(name = "ejb/BAUserDefaultWFClassFacade", beanInterface = BAUserDefaultWFClassFacade.class)
		, @EJB(name = "ejb/SubProcMappingFacade", beanInterface = SubProcMappingFacade.class)
		, @EJB(name = "ejb/BAScopeItemDefFacade", beanInterface = BAScopeItemDefFacade.class)
		, @EJB(name = "ejb/AsynchwiretryFacade", beanInterface = AsynchwiretryFacade.class)
		, @EJB(name = "ejb/AsynchFacade", beanInterface = AsynchFacade.class)
		, @EJB(name = "ejb/AsyncController", beanInterface = AsyncController.class)
		, @EJB(name = "ejb/FileUploadFileDA", beanInterface = FileUploadFileDA.class)
		, @EJB(name = "ejb/BizSequenceValueFacade", beanInterface = BizSequenceValueFacade.class)
		, @EJB(name = "ejb/UserAuthFacade", beanInterface = UserAuthFacade.class)
		, @EJB(name = "ejb/AssignationlogFacade", beanInterface = AssignationlogFacade.class)
		, @EJB(name = "ejb/WFEFacade", beanInterface = WFEFacade.class)
		, @EJB(name = "ejb/WorkflowDAFacade", beanInterface = WorkflowDAFacade.class)
		, @EJB(name = "ejb/WorkflowManagerFacade", beanInterface = WorkflowManagerFacade.class)
		, @EJB(name = "ejb/ConfigurationManager", beanInterface = ConfigurationManager.class)
		, @EJB(name = "ejb/UserLoader", beanInterface = UserLoader.class)
		, @EJB(name = "ejb/SOAMetadataFacade", beanInterface = SOAMetadataFacade.class)
		, @EJB(name = "ejb/WFUserFacade", beanInterface = WFUserFacade.class)
		, @EJB(name = "ejb/CaseAccessManagerFacade", beanInterface = CaseAccessManagerFacade.class)

})
@Resource (
		name = "PriroVanJava",
		type = DataSource.class,
	    authenticationType = Resource.AuthenticationType.CONTAINER,
	    shareable = true,
	    mappedName = "PriroVanJava")
public class WorkflowEngineSOAFacadeBean implements WorkflowEngineSOAFacade {

	// Static, so every pooled instance of the bean shares it. It is the class's only field, so
	// nothing carries over between calls and any instance can serve any request.
	final static private Logger log = LoggerFactory
			.getLogger(WorkflowEngineSOAFacadeBean.class);

    /**
     * Se cortan los saltos de línea que introducen algunos parsers de JDOM antes de invocar al método
     * 
     * @param info
     * @return
     */
    @Override
	public String abortCasesAsString(String info) {

		// Logs the input as the caller sent it, before removeBreaklineXML alters it, so the log
		// keeps any line feeds that were stripped.
		log.logParameters("abortCasesAsString", info);

		// Registrar el caché en el thread
		CCacheManager.RegisterOperationCache();

		// Declared outside the try so the result is still in scope once the finally block has run.
		String xmlResponse = null;

		// The try opens only after registration. If RegisterOperationCache itself throws, no
		// unregister call is made. Once registration succeeds, the finally block unregisters even
		// when abortCases throws, so the registration never outlives this call.
		try {

			// Se crea el wrapper con la operación
			WorkflowXmlWrapper wfWrapper = new WorkflowXmlWrapper();

			// Se realiza el proceso
			xmlResponse = wfWrapper.abortCases(removeBreaklineXML(info));

		} finally {

			// Cerrar el caché
			CCacheManager.UnregisterOperationCache();
		}

		// Reached only when abortCases returns normally. An exception skips both this log entry
		// and the return, and it propagates to the caller after the cache has been unregistered.
		log.logReturnValue("abortCasesAsString", xmlResponse);
		return xmlResponse;
    }    
    
    /* (non-Javadoc)
     * @see PriroVan.SOA.WorkflowEngineSOAFacade#createCasesAsStringTransactional(java.lang.String)
     */
    @Override
	public String createCasesAsStringTransactional(String casesInfo) {

        log.logParameters("createCasesAsString", casesInfo);

        String xmlResponse = null;

        // Registrar el caché en el thread
		CCacheManager.RegisterOperationCache();
		
        // Same register-then-try-finally order as abortCasesAsString. The cache is unregistered
        // whether or not createCases throws.
        try
        {
	        // Se crea el wrapper con la operación
	        WorkflowXmlWrapper wfWrapper = new WorkflowXmlWrapper();
	
	        // Se realiza el proceso
	        xmlResponse = wfWrapper.createCases(removeBreaklineXML(casesInfo), false);
        }
        finally 
        {                      
            // Cerrar el caché
            CCacheManager.UnregisterOperationCache();
        }

        log.logReturnValue("createCasesAsString", xmlResponse);
        // The wrapper's string is returned unchanged, so the response format is decided entirely
        // by createCases.
        return xmlResponse;
    }	


    /* (non-Javadoc)
     * @see PriroVan.SOA.WorkflowEngineSOAFacade#createCasesAsStringAtomicTransaction(java.lang.String)
     */
    @Override
	public String createCasesAsStringAtomicTransaction(String casesInfo) {

        log.logParameters("createCasesAsString", casesInfo);

        String xmlResponse = null;

        // Registrar el caché en el thread
		CCacheManager.RegisterOperationCache();
		
        // Differs from createCasesAsStringTransactional only in passing true instead of false as
        // the second createCases argument. What that flag changes is handled inside the wrapper.
        try
        {
	        // Se crea el wrapper con la operación
	        WorkflowXmlWrapper wfWrapper = new WorkflowXmlWrapper();
	
	        // Se realiza el proceso
	        
	        //we will have the transaction activated
	        xmlResponse = wfWrapper.createCases(removeBreaklineXML(casesInfo), true);        
        }
        finally 
        {                       
            // Cerrar el caché
            CCacheManager.UnregisterOperationCache();
        }

        log.logReturnValue("createCasesAsString", xmlResponse);
        return xmlResponse;
    }	

    /* (non-Javadoc)
     * @see PriroVan.SOA.WorkflowEngineSOAFacade#performActivityAsString(java.lang.String)
     */
    @Override
	public String performActivityAsString(String activityInfo) {

        log.logParameters("performActivityAsString", activityInfo);

        // Registrar el caché en el thread
		CCacheManager.RegisterOperationCache();

		String xmlResponse = null;
		
        // This operation uses a PerformActivityProcessor rather than the wrapper. A new processor
        // is made per call, so nothing it holds is shared between requests.
        try
        {
	        // Se crea el procesador y se procesa la operación
	        PerformActivityProcessor processor = new PerformActivityProcessor();
	        
	        // processCases receives the input with every line feed removed. When activityInfo is
	        // null, it receives an empty string, not null.
	        xmlResponse = processor.processCases(removeBreaklineXML(activityInfo));
	        
        }
        finally 
        {			
            // Cerrar el caché
            CCacheManager.UnregisterOperationCache();
        }
        
        log.logReturnValue("performActivityAsString", xmlResponse);
        return xmlResponse;
    }  
    
    /* (non-Javadoc)
     * @see PriroVan.SOA.WorkflowEngineSOAFacade#resumeCasesAsString(java.lang.String)
     */
    @Override
	public String resumeCasesAsString(String cases) {

        log.logParameters("resumeCasesAsString", cases);

        // Registrar el caché en el thread
		CCacheManager.RegisterOperationCache();

		String xmlResponse = null;
		
        // Same bracket as the other write operations. resumeCases receives the cleaned XML, and
        // its result is returned as is.
        try
        {
	        // Se crea el wrapper con la operación
	        WorkflowXmlWrapper wfWrapper = new WorkflowXmlWrapper();
	
	        // Se realiza el proceso
	        xmlResponse = wfWrapper.resumeCases(removeBreaklineXML(cases));
        }
        finally 
        {            
            // Cerrar el caché
            CCacheManager.UnregisterOperationCache();
        }

        log.logReturnValue("resumeCasesAsString", xmlResponse);
        return xmlResponse;
    }    
    
    /* (non-Javadoc)
     * @see PriroVan.SOA.WorkflowEngineSOAFacade#saveActivityAsString(java.lang.String)
     */
    @Override
	public String saveActivityAsString(String activityInfo) {

        log.logParameters("saveActivityAsString", activityInfo);

        // Registrar el caché en el thread
		CCacheManager.RegisterOperationCache();

		String xmlResponse = null;
		
        // The singular and plural save operations differ only in which processor class they
        // instantiate. Both run inside the same cache bracket and both get cleaned input.
        try
        {
	        // Se crea el procesador y se procesa la operación
	        SaveActivityProcessor processor = new SaveActivityProcessor();
	        xmlResponse = processor.processCases(removeBreaklineXML(activityInfo));
        }
        finally 
        {         
            // Cerrar el caché
            CCacheManager.UnregisterOperationCache();
        }
        
        log.logReturnValue("saveActivityAsString", xmlResponse);
        return xmlResponse;
    }
    
    
    /* (non-Javadoc)
     * @see PriroVan.SOA.WorkflowEngineSOAFacade#saveActivitiesAsString(java.lang.String)
     */
    @Override
	public String saveActivitiesAsString(String activitiesInfo) {

        log.logParameters("saveActivitiesAsString", activitiesInfo);

        // Registrar el caché en el thread
		CCacheManager.RegisterOperationCache();
		
		String xmlResponse = null;
		
        try
        {
	        // Se crea el procesador y se procesa la operación
	        SaveActivitiesProcessor processor = new SaveActivitiesProcessor();
	        // A processor that throws leaves xmlResponse unassigned. The exception then propagates
	        // after the finally block, and no return value is logged.
	        xmlResponse = processor.processCases(removeBreaklineXML(activitiesInfo));
        }
        finally 
        {           
            // Cerrar el caché
            CCacheManager.UnregisterOperationCache();
        }

        log.logReturnValue("saveActivitiesAsString", xmlResponse);
        return xmlResponse;
    }    
    
    
    /* (non-Javadoc)
     * @see PriroVan.SOA.WorkflowEngineSOAFacade#setEventAsStringTransactional(java.lang.String)
     */
    @Override
	public String setEventAsStringTransactional(String eventInfo) {

        log.logParameters("setEventAsStringTransactional", eventInfo);

        String xmlResponse = null;

        // Registrar el caché en el thread
		CCacheManager.RegisterOperationCache();
		
        // setEvent gets false here and true in setEventAsStringAtomicTransaction, so this pair
        // mirrors the two createCases entry points.
        try
        {
	        // Se crea el wrapper con la operación
	        WorkflowXmlWrapper wfWrapper = new WorkflowXmlWrapper();
	
	        // Se realiza el proceso
	        xmlResponse = wfWrapper.setEvent(removeBreaklineXML(eventInfo), false);
        }
        finally 
        {           
            // Cerrar el caché
            CCacheManager.UnregisterOperationCache();
        }

        log.logReturnValue("setEventAsStringTransactional", xmlResponse);
        return xmlResponse;
    }

    /* (non-Javadoc)
     * @see PriroVan.SOA.WorkflowEngineSOAFacade#setEventAsStringAtomicTransaction(java.lang.String)
     */
    @Override
	public String setEventAsStringAtomicTransaction(String eventInfo) {

        log.logParameters("setEventAsStringTransactional", eventInfo);

        String xmlResponse = null;

        // Registrar el caché en el thread
		CCacheManager.RegisterOperationCache();
		
        try
        {
	        // Se crea el wrapper con la operación
	        WorkflowXmlWrapper wfWrapper = new WorkflowXmlWrapper();
	
	        // Se realiza el proceso
	        boolean useTransact = true;
	        // useTransact is always true. The local only names the flag passed to setEvent.
	        xmlResponse = wfWrapper.setEvent(removeBreaklineXML(eventInfo), useTransact);
        }
        finally 
        {            
            // Cerrar el caché
            CCacheManager.UnregisterOperationCache();
        }

        log.logReturnValue("setEventAsStringTransactional", xmlResponse);
        return xmlResponse;
    }    
    
    /* (non-Javadoc)
     * @see PriroVan.SOA.WorkflowEngineSOAFacade#suspendCasesAsString(java.lang.String)
     */
    @Override
	public String suspendCasesAsString(String cases) {

        log.logParameters("suspendCasesAsString", cases);

        // Registrar el caché en el thread
		CCacheManager.RegisterOperationCache();

		String xmlResponse = null;
		
        // Same bracket as resumeCasesAsString. The two differ only in the wrapper method they
        // call.
        try
        {
	        // Se crea el wrapper con la operación
	        WorkflowXmlWrapper wfWrapper = new WorkflowXmlWrapper();
	
	        // Se realiza el proceso
	        xmlResponse = wfWrapper.suspendCases(removeBreaklineXML(cases));
        }
        finally 
        {         
            // Cerrar el caché
            CCacheManager.UnregisterOperationCache();
        }

        log.logReturnValue("suspendCasesAsString", xmlResponse);
        return xmlResponse;
    }
    
    /* (non-Javadoc)
     * @see PriroVan.SOA.WorkflowEngineSOAFacade#getActivitiesAsString(java.lang.String)
     */
    @Override
	public String getActivitiesAsString(String activityFilters){
    	
    	// This and the query methods after it run without the
    	// RegisterOperationCache/UnregisterOperationCache bracket used by the operations above.
    	log.logParameters("getActivitiesAsString", activityFilters);
    	
    	WorkflowXmlWrapper wfWrapper = new WorkflowXmlWrapper();
    	
    	// An exception from getActivities goes straight to the caller. No finally block is needed
    	// because nothing was registered.
    	String xmlResult = wfWrapper.getActivities(removeBreaklineXML(activityFilters));

    	log.logParameters("getActivitiesAsString", xmlResult);
    	
    	return xmlResult;
    }

    /* (non-Javadoc)
     * @see PriroVan.SOA.WorkflowEngineSOAFacade#getAssignationLogAsString(java.lang.String)
     */
    @Override
	public String getAssignationLogAsString(String info){
    	
    	log.logParameters("getAssignationLogAsString", info);
    	
    	WorkflowXmlWrapper wfWrapper = new WorkflowXmlWrapper();
    	
    	// The input is cleaned the same way as for the write operations, so a null info reaches
    	// getAssignationLog as an empty string.
    	String xmlResult = wfWrapper.getAssignationLog(removeBreaklineXML(info));

    	log.logParameters("getAssignationLogAsString", xmlResult);
    	
    	return xmlResult;
    }    
    
    
    /* (non-Javadoc)
     * @see PriroVan.SOA.WorkflowEngineSOAFacade#getCasesAsString(java.lang.String)
     */
    @Override
	public String getCasesAsString(String caseFilters) {
    	log.logParameters("getCasesAsString", caseFilters);
    	
    	WorkflowXmlWrapper wfWrapper = new WorkflowXmlWrapper();
    	
    	// caseFilters goes to getCases exactly as received. Line feeds are kept and a null stays
    	// null, whereas every other method maps null to an empty string through
    	// removeBreaklineXML.
    	String xmlResult = wfWrapper.getCases(caseFilters);

    	log.logParameters("getCasesAsString", xmlResult);

    	return xmlResult;
    }
    
    /* (non-Javadoc)
     * @see PriroVan.SOA.WorkflowEngineSOAFacade#getCategoriesAsString(java.lang.String)
     */
    @Override
	public String getCategoriesAsString(String appName) {
    	
    	log.logParameters("getCategoriesAsString", appName);
    	
    	WorkflowXmlWrapper wfWrapper = new WorkflowXmlWrapper();
    	
    	// Because of removeBreaklineXML, a null appName reaches getCategories as an empty string,
    	// and any line feed inside the value is dropped.
    	String xmlResult = wfWrapper.getCategories(removeBreaklineXML(appName));

    	log.logParameters("getCategoriesAsString", xmlResult);
    	
    	return xmlResult;
    }
       
    /* (non-Javadoc)
     * @see PriroVan.SOA.WorkflowEngineSOAFacade#getClosedActivitiesAsString(java.lang.String)
     */
    @Override
	public String getClosedActivitiesAsString(String caseInfo) {
    	log.logParameters("getClosedActivitiesAsString", caseInfo);
    	
    	WorkflowXmlWrapper wfWrapper = new WorkflowXmlWrapper();
    	
    	// Like the other queries, this creates a new wrapper per call, so no wrapper state is
    	// reused between requests.
    	String xmlResult = wfWrapper.getClosedActivities(removeBreaklineXML(caseInfo));
    	log.logParameters("getClosedActivitiesAsString", xmlResult);
    	return xmlResult;
    }

    /* (non-Javadoc)
     * @see PriroVan.SOA.WorkflowEngineSOAFacade#getEventsAsString(java.lang.String)
     */
    @Override
	public String getEventsAsString(String actFilters) {
    	
    	log.logParameters("getEventsAsString", actFilters);
    	
    	WorkflowXmlWrapper wfWrapper = new WorkflowXmlWrapper();
    	
    	// Line feeds are removed before getEvents parses the filters. Any line feed inside a
    	// filter value is therefore lost too.
    	String xmlResult = wfWrapper.getEvents(removeBreaklineXML(actFilters));
    	log.logParameters("getEventsAsString", xmlResult);
    	return xmlResult;
    }                
    
    /* (non-Javadoc)
     * @see PriroVan.SOA.WorkflowEngineSOAFacade#getWorkflowClassesAsString(java.lang.String)
     */
    @Override
	public String getWorkflowClassesAsString(String category) {
    	
    	log.logParameters("getWorkflowClassesAsString", category);
    	
    	WorkflowXmlWrapper wfWrapper = new WorkflowXmlWrapper();
    	
    	// The same cleaning applies to category, so a null category becomes an empty string before
    	// getWorkflowClasses sees it.
    	String xmlResult = wfWrapper.getWorkflowClasses(removeBreaklineXML(category));
    	log.logParameters("getWorkflowClassesAsString", xmlResult);
    	return xmlResult;
    }

    /* (non-Javadoc)
     * @see PriroVan.SOA.WorkflowEngineSOAFacade#ping(java.lang.String)
     */
    @Override
	public String ping(String sMessage) {
    	// Always throws UnsupportedOperationException, so a caller never receives a reply string.
    	// sMessage is never read.
    	throw new UnsupportedOperationException("No implementado");
    }
    
    /* (non-Javadoc)
     * @see PriroVan.SOA.WorkflowEngineSOAFacade#grantCaseAccessAsString(java.lang.String)
     */
    @Override
	public String grantCaseAccessAsString(String xmlInfo) {
    	
    	log.logParameters("grantCaseAccessAsString", xmlInfo);
    	
    	WorkflowXmlWrapper wfWrapper = new WorkflowXmlWrapper();
    	// Case-access changes log their result with logReturnValue. Like the queries, they run
    	// without the cache bracket.
    	String xmlResult = wfWrapper.grantCaseAccessAsString(removeBreaklineXML(xmlInfo));

    	log.logReturnValue("grantCaseAccessAsString", xmlResult);
    	
    	return xmlResult;    	
    }

    
    /* (non-Javadoc)
     * @see PriroVan.SOA.WorkflowEngineSOAFacade#revokeCaseAccessAsString(java.lang.String)
     */
    @Override
	public String revokeCaseAccessAsString(String xmlInfo) {
    	
    	log.logParameters("revokeCaseAccessAsString", xmlInfo);
    	
    	WorkflowXmlWrapper wfWrapper = new WorkflowXmlWrapper();
    	// Mirror of grantCaseAccessAsString. Only the wrapper method called differs.
    	String xmlResult = wfWrapper.revokeCaseAccessAsString(removeBreaklineXML(xmlInfo));
    	
    	log.logReturnValue("revokeCaseAccessAsString", xmlResult);
    	
    	return xmlResult;    	
    }
    
    
    /*
     * Transform all breaklines into empty string due JDOM parsers can be dirty,
     * this replace must to be done in the SOA Wrappers directly
     */
    private static String removeBreaklineXML(String xml){
    	// replaceAll treats its first argument as a regex, and the escaped n matches only the
    	// line-feed character. For example, an input of <a>, a carriage return, a line feed, then
    	// <b/></a> comes back as <a>, the carriage return, then <b/></a>, so carriage returns and
    	// tabs survive. Line feeds inside element text are removed as well: a text value of x,
    	// line feed, y becomes xy. The regex is compiled anew on every call. A null input yields
    	// an empty string, never null.
    	if (xml!=null)
    		return xml.replaceAll("\\n", "");
    	else
    		return "";
    }   
}
