/*
 * Builds the response for a render request by dispatching on the runtime type of the request's
 * context: process, entity management or queries. Each branch constructs a page builder, runs
 * build(), puts the resulting page on a new ResponseInfo and then adds what that kind of request
 * needs. The process branch fills the case information from the CProcess, using the request locale
 * for display names. The entity management branch echoes the form id in a response context. The
 * queries branch picks a builder from the button type. The bean keeps no instance state; only a
 * static logger is shared.
 */
package PriroVan.bpm.render.model;

import PriroVan.CaseAccess.CaseAccessManagerFacade;
import PriroVan.ContextManager.entities.BAScopeDefFacade;
import PriroVan.ContextManager.entities.BAScopeFacade;
import PriroVan.ContextManager.entities.BAScopeItemDefFacade;
import PriroVan.Defs.EMetadataType;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.PAL.historylog.entities.BAScopeLogFacade;
import PriroVan.PAL.wfes.WFEServiceLocator;
import PriroVan.Util.BAGeneratorTableFacade;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.CProcess;
import PriroVan.WFES.DA.entities.ApplicationFacade;
import PriroVan.WFES.DA.entities.CategoryFacade;
import PriroVan.WFES.DA.entities.CurrentassigneeFacade;
import PriroVan.WFES.DA.entities.PhaseFacade;
import PriroVan.WFES.DA.entities.TaskFacade;
import PriroVan.WFES.DA.entities.UserAssignCountFacade;
import PriroVan.WFES.DA.entities.WfcaseAbortReasonFacade;
import PriroVan.WFES.DA.entities.WfcaseFacade;
import PriroVan.WFES.DA.entities.WfcaseclFacade;
import PriroVan.WFES.DA.entities.WfcaseuserFacade;
import PriroVan.WFES.DA.entities.WfclassFacade;
import PriroVan.WFES.DA.entities.WorkflowFacade;
import PriroVan.WFES.DA.entities.WorkitemCLFacade;
import PriroVan.WFES.DA.entities.WorkitemFacade;
import PriroVan.bpm.baas.AuthorizationFacade;
import PriroVan.bpm.baas.UserLoader;
import PriroVan.bpm.baas.entities.WFUserFacade;
import PriroVan.bpm.configuration.ConfigurationManager;
import PriroVan.bpm.contentmanagement.ContentManagerFacade;
import PriroVan.bpm.entitymanager.deploy.DeploymentFacade;
import PriroVan.bpm.entitymanager.persistence.BaseEntityManager;
import PriroVan.bpm.entitymanager.persistence.PersistenceManagerFacade;
import PriroVan.bpm.entitymanager.persistence.fileupload.FileUploadECMDA;
import PriroVan.bpm.entitymanager.persistence.fileupload.FileUploadFileDA;
import PriroVan.bpm.render.localization.ResourceManager;
import PriroVan.bpm.render.metadata.MetadataService;
import PriroVan.bpm.render.metadata.RenderException;
import PriroVan.bpm.render.metadata.entities.EntityFacade;
import PriroVan.bpm.render.metadata.entities.RenderFacade;
import PriroVan.bpm.render.metadata.entities.UserCacheFacade;
import PriroVan.bpm.render.model.controls.ButtonType;
import PriroVan.bpm.render.model.controls.Page;
import PriroVan.bpm.render.model.entities.StoredQueryFacade;
import PriroVan.bpm.render.model.entities.UserFieldFacade;
import PriroVan.bpm.render.model.pagebuilder.AbstractPageBuilder;
import PriroVan.bpm.render.model.pagebuilder.EntityManagementPageBuilder;
import PriroVan.bpm.render.model.pagebuilder.GraphicalAnalysisPageBuilder;
import PriroVan.bpm.render.model.pagebuilder.PageBuilderFactory;
import PriroVan.bpm.render.model.pagebuilder.QueryPageBuilder;
import PriroVan.bpm.render.model.queries.QueryAdminFacade;
import PriroVan.bpm.rules.RuleFacade;
import PriroVan.bpm.wfe.AsynchFacade;
import PriroVan.bpm.wfe.ProcessManagerFacade;
import PriroVan.bpm.wfe.WFEFacade;

import java.util.Date;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.Stateless;
import javax.sql.DataSource;

/**
 * Session Bean implementation class ModelResponseBuilderBean
 */
@Stateless(name="ModelResponseBuilderBean")
@EJBs({
	// These class-level declarations create entries under java:comp/env/ejb/<name> in this bean's
	// environment, so code running in the bean can look them up by name; none of them is injected
	// into a field of this class.
	@EJB(name="ejb/MetadataService", beanInterface=MetadataService.class),
	@EJB(name="ejb/WFEFacade", beanInterface=WFEFacade.class),
	@EJB(name="ejb/ProcessManagerFacade", beanInterface=ProcessManagerFacade.class),
	@EJB(name="ejb/AuthorizationFacade", beanInterface=AuthorizationFacade.class),
	@EJB(name="ejb/CurrentassigneeFacade", beanInterface=CurrentassigneeFacade.class),
	@EJB(name="ejb/WorkitemFacade", beanInterface=WorkitemFacade.class),
	@EJB(name="ejb/WorkitemCLFacade", beanInterface=WorkitemCLFacade.class),
	@EJB(name="ejb/WfcaseAbortReasonFacade", beanInterface=WfcaseAbortReasonFacade.class),
	@EJB(name="ejb/BAScopeDefFacade", beanInterface=BAScopeDefFacade.class),
	@EJB(name="ejb/BAScopeFacade", beanInterface=BAScopeFacade.class),
	@EJB(name="ejb/BAScopeItemDefFacade", beanInterface=BAScopeItemDefFacade.class),
	@EJB(name="ejb/TaskFacade", beanInterface=TaskFacade.class),
	@EJB(name="ejb/PersistenceManagerFacade", beanInterface=PersistenceManagerFacade.class),
	@EJB(name="ejb/WfcaseFacade", beanInterface=WfcaseFacade.class),
	@EJB(name="ejb/WfcaseuserFacade", beanInterface=WfcaseuserFacade.class),
	@EJB(name="ejb/CategoryFacade", beanInterface=CategoryFacade.class),
	@EJB(name="ejb/WorkflowFacade", beanInterface=WorkflowFacade.class),
	@EJB(name="ejb/UserLoader", beanInterface=UserLoader.class),
	@EJB(name="ejb/ListFacade", beanInterface=ListFacade.class),
	@EJB(name="ejb/UserAssignCountFacade", beanInterface=UserAssignCountFacade.class),
	@EJB(name="ejb/EntityFacade", beanInterface=EntityFacade.class),
	@EJB(name="ejb/CustomizedColumnsAssembler", beanInterface=CustomizedColumnsAssembler.class),
	@EJB(name="ejb/AsynchFacade", beanInterface=AsynchFacade.class),
	@EJB(name="ejb/BAScopeLogFacade", beanInterface=BAScopeLogFacade.class),
	@EJB(name="ejb/RuleFacade", beanInterface=RuleFacade.class),
	@EJB(name="ejb/UserFieldBuilder", beanInterface=UserFieldBuilder.class),
	@EJB(name="ejb/FileUploadFileDA", beanInterface=FileUploadFileDA.class),
	@EJB(name="ejb/BAGeneratorTableFacade", beanInterface=BAGeneratorTableFacade.class),
	@EJB(name="ejb/AssociationBuilder", beanInterface=AssociationBuilder.class),
	@EJB(name="ejb/UserFieldFacade", beanInterface=UserFieldFacade.class),
	@EJB(name="ejb/UserCacheFacade", beanInterface=UserCacheFacade.class),
	@EJB(name="ejb/RenderFacade", beanInterface=RenderFacade.class),
	@EJB(name="ejb/BaseEntityManager", beanInterface=BaseEntityManager.class),
	@EJB(name="ejb/ApplicationFacade", beanInterface=ApplicationFacade.class),
	@EJB(name="ejb/WfclassFacade", beanInterface=WfclassFacade.class),
	@EJB(name="ejb/StoredQueryFacade", beanInterface=StoredQueryFacade.class),
	@EJB(name="ejb/QueryAdminFacade", beanInterface=QueryAdminFacade.class),
	@EJB(name="ejb/WFUserFacade", beanInterface=WFUserFacade.class),
	@EJB(name="ejb/ContentManagerFacade", beanInterface=ContentManagerFacade.class),
	@EJB(name="ejb/FileUploadECMDA", beanInterface=FileUploadECMDA.class),
	@EJB(name="ejb/DeploymentFacade", beanInterface=DeploymentFacade.class),
	@EJB(name="ejb/CaseAccessManagerFacade", beanInterface=CaseAccessManagerFacade.class),
	@EJB(name="ejb/PhaseFacade", beanInterface=PhaseFacade.class),
	@EJB(name="ejb/WfcaseclFacade", beanInterface=WfcaseclFacade.class),
	@EJB(name="ejb/ConfigurationManager", beanInterface=ConfigurationManager.class)
})
@Resource(
		name = "PriroVanJava",
		type = javax.sql.DataSource.class,
		authenticationType = Resource.AuthenticationType.CONTAINER,
		shareable = true,
		mappedName = "PriroVanJava"
)
public class ModelResponseBuilderBean 
	implements ModelResponseBuilder {
	// Static and shared by every pooled instance, which is consistent with a stateless bean
	// holding no per-call fields.
	private static final Logger log = LoggerFactory.getLogger(ModelResponseBuilderBean.class);

	/* (non-Javadoc)
	 * @see PriroVan.bpm.render.model.ModelResponseBuilder#getResponseInfo(PriroVan.bpm.render.model.RequestInfo)
	 */
	@Override
	public ResponseInfo getResponseInfo(RequestInfo requestInfo) throws RenderException {
		log.logParameters("getResponseInfo", new Object[]{requestInfo});
		// A null requestInfo fails here with NullPointerException, after its parameters have
		// already been logged as null.
		RequestContext requestContext = requestInfo.getRequestContext();
		ResponseInfo response;
		// Dispatch is by instanceof, so a null context matches none of the three branches and ends
		// in the exception below, with "null" in its message.
		if (requestContext instanceof ProcessRequestContext) {
			response = this.getProcessResponseInfo(requestInfo);
		} else if (requestContext instanceof EntityManagementRequestContext) {
			response = this.getEntityManagementResponseInfo(requestInfo);
		} else if (requestContext instanceof QueriesRequestContext) {
			response = this.getQueriesResponseInfo(requestInfo);
		} else {
			// The exception is unchecked, so it leaves the method even though only RenderException
			// is declared, and the return value is not logged.
			throw new IllegalArgumentException(
					String.format("The requestContext: %s is not supported", requestContext));
		}
		
		log.logReturnValue("getResponseInfo", response);
		return response;
	}

	/**
	 * Create the response using the request Info for a process request context
	 * @param requestInfo
	 * @throws RenderException 
	 */
	private ResponseInfo getProcessResponseInfo(RequestInfo requestInfo) throws RenderException {
		// The locator is fetched on every call, but the facade is used only when the page builder
		// reports a current work item.
		ProcessManagerFacade pmFacade = WFEServiceLocator.getInstance().getProcessManagerFacade();
		ResponseInfo response = new ResponseInfo();
		// The cast holds because getResponseInfo routes here only after the instanceof test; any
		// other caller passing a different context type gets a ClassCastException.
		ProcessRequestContext context = (ProcessRequestContext) requestInfo.getRequestContext();

		CProcess process = context.getCProcess();

		// The factory chooses the builder from the request. The page and the current work item are
		// read from the builder only after build() has run.
		AbstractPageBuilder pagebuilder = PageBuilderFactory.getPageBuilder(requestInfo);
		pagebuilder.build();

		Page page = pagebuilder.getPage();

		response.setPage(page);

		// The request's locale drives the lookups of both localized names below.
		ResourceManager resourceManager = new ResourceManager(requestInfo.getI18nLocale ());

		response.getCaseInfo().setCaseNumber(process.get_RadicationNumber());
		// The raw name from the process definition's application is passed as the last argument,
		// and the value returned by the lookup replaces it.
		String applicationDisplayName = process.get_ProcessDefinition().getCategory().getApplication().get_DisplayName();
		applicationDisplayName = resourceManager.getMetadataResourceValue(EMetadataType.APPLICATION,
				"appDisplayName", process.get_ProcessDefinition().getCategory().getApplication().get_Id(), applicationDisplayName);

		response.getCaseInfo().setApplicationDisplayName(applicationDisplayName);
		response.getCaseInfo().setIdCase(process.get_Id());
		response.getCaseInfo().setIdWFClass(process.get_ProcessDefinition().get_WorkflowClassId());
		String processDisplayName = process.get_ProcessDefinition().get_DisplayName();
		// Same pattern as the application name, keyed by the workflow class type and the process
		// definition id.
		processDisplayName = resourceManager.getMetadataResourceValue(EMetadataType.WFCLASS,
				"wfClsDisplayName", process.get_ProcessDefinition().get_Id(), processDisplayName);
		response.getCaseInfo().setProcessDisplayName(processDisplayName);
		// This flag is read back further down to decide whether the work item's scope id is
		// copied.
		response.getCaseInfo().setScopeEnabled(process.get_ProcessDefinition().get_SupportsScopes());
		response.getCaseInfo().setState(process.get_ProcessState());
		response.getCaseInfo().setPreviousTask(context.getPreviousTask());
		// The date is converted by BAPropertyUtils and then cast. A null passes the cast, while a
		// converted value that is not a Date throws ClassCastException.
		response.getCaseInfo().setSolutionDate((Date) BAPropertyUtils.net2java(process.get_SolutionDate()));
		
		// The URL is set only when it is non-null and not blank after trimming. A value made only
		// of spaces is skipped, and a value with surrounding spaces is stored untrimmed.
		if(process.get_ProcessDefinition().get_HelpURL() != null && !process.get_ProcessDefinition().get_HelpURL().trim().isEmpty()) {
			String helpUrl = process.get_ProcessDefinition().get_HelpURL();
			response.getCaseInfo().setProcessHelpURL(helpUrl);
		}
		
		if(pagebuilder.getCurrentWorkitem()!=null){
			response.getCaseInfo().setIdWorkItem(pagebuilder.getCurrentWorkitem().getIdWorkItem());
			// A new assembler is created for each request and turns the builder's current work
			// item into the TaskInfo shown as the current task.
			TaskInfoAssembler taskInfoAssembler = new TaskInfoAssembler();
			TaskInfo taskInfo = taskInfoAssembler.getData(pagebuilder.getCurrentWorkitem());
			response.getCaseInfo().setCurrentTask(taskInfo);
			
			// The organization is resolved only when a work item exists; otherwise it stays unset
			// on the case info.
			Integer organization = pmFacade.getProcessOrganization(process);
			response.getCaseInfo().setOrganizationId(organization);
			// The scope id is filled only when the process definition supports scopes and there is
			// a current work item.
			if(response.getCaseInfo().getScopeEnabled()){
				response.getCaseInfo().setIdScope(pagebuilder.getCurrentWorkitem().getIdWorkItemScope());
			}
		}else {
			// With no current work item, the work item id is set explicitly to null, and the
			// current task, organization and scope id are left untouched.
			response.getCaseInfo().setIdWorkItem(null);
		}
		
		return response;
	}

	
	/**
	 * Mounts the response for the request info sent on an EntityManagementRequest
	 * @param requestInfo
	 * @throws RenderException 
	 */
	private ResponseInfo getEntityManagementResponseInfo(RequestInfo requestInfo) throws RenderException {
		log.logParameters("getEntityManagementResponseInfo", requestInfo);
		// Unlike the process path, no factory is used; this builder type is always constructed
		// here.
		EntityManagementPageBuilder builder = new EntityManagementPageBuilder(requestInfo);
		builder.build();
		ResponseInfo responseInfo = new ResponseInfo();
		responseInfo.setPage(builder.getPage());
		// The cast relies on getResponseInfo having matched EntityManagementRequestContext before
		// calling this method.
		EntityManagementRequestContext requestContext = (EntityManagementRequestContext)requestInfo.getRequestContext();
		EntityManagementResponseContext responseContext = new EntityManagementResponseContext();
		// Only the form id from the request is copied into the response context.
		responseContext.setAdminForm(requestContext.getIdForm());
		responseInfo.setResponseContext(responseContext);
		log.logReturnValue("getEntityManagementResponseInfo", responseInfo);
		return responseInfo;
	}

	
	/**
	 * Mounts the response for the request info sent on an QueriesRequest
	 * @param requestInfo
	 * @throws RenderException 
	 */
	private ResponseInfo getQueriesResponseInfo(RequestInfo requestInfo) throws RenderException {
		log.logParameters("getQueriesResponseInfo", requestInfo);
		// The response is created before the button type is checked, so unmatched types still
		// return a ResponseInfo.
		ResponseInfo responseInfo = new ResponseInfo();
		// Button types outside these six produce a response with no page set. Callers must allow
		// for a null page. A null button type throws NullPointerException here.
		if (requestInfo.getButtonType().equals(ButtonType.LOADQUERYFORM) || 
			requestInfo.getButtonType().equals(ButtonType.LOADSAVEQUERYFORM) || 
			requestInfo.getButtonType().equals(ButtonType.LOADEDITQUERYFORM) || 
			requestInfo.getButtonType().equals(ButtonType.SAVEQUERY) || 
			requestInfo.getButtonType().equals(ButtonType.EDITQUERY)) {
			QueryPageBuilder builder = new QueryPageBuilder(requestInfo);
			builder.build();
			responseInfo.setPage(builder.getPage());
		} else if (requestInfo.getButtonType().equals(ButtonType.LOADEDITGRAPHICALANALYSIS)) {
				// GraphicalAnalysisPageBuilder is held as a QueryPageBuilder, so build() and
				// getPage() run its own implementations where it overrides them.
				QueryPageBuilder builder = new GraphicalAnalysisPageBuilder(requestInfo);
				builder.build();
				responseInfo.setPage(builder.getPage());
		}

		log.logReturnValue("getQueriesResponseInfo", responseInfo);
		return responseInfo;
	}

}
