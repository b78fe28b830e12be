/*
 * Stateless session bean that passes a request to whichever controller it is given and always
 * returns a rendered result instead of letting an exception escape to the caller. Validation
 * failures, reroute requests and every other exception each map to a different ViewUtil rendering,
 * and only the last kind is logged. The class-level @EJBs and @Resource annotations only register
 * names in this bean's component environment, such as ejb/UserLoader and the
 * container-authenticated PriroVanJava data source; the bean's own code neither injects nor looks
 * any of them up.
 */
package PriroVan.bpm.render.jquery.controller.session;

import PriroVan.ContextManager.entities.BAScopeDefFacade;
import PriroVan.ContextManager.entities.BAScopeFacade;
import PriroVan.ContextManager.entities.BAScopeItemDefFacade;
import PriroVan.Defs.CValidationException;
import PriroVan.PAL.historylog.entities.BAScopeLogFacade;
import PriroVan.SOA.EntityManagerSOAFacade;
import PriroVan.Util.BAGeneratorTableFacade;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.AsyncController;
import PriroVan.WFES.DA.entities.CurrentassigneeFacade;
import PriroVan.WFES.DA.entities.OrgFacade;
import PriroVan.WFES.DA.entities.TaskFacade;
import PriroVan.WFES.DA.entities.UserAssignCountFacade;
import PriroVan.WFES.DA.entities.WfcaseAbortReasonFacade;
import PriroVan.WFES.DA.entities.WfcaseFacade;
import PriroVan.WFES.DA.entities.WfcaseuserFacade;
import PriroVan.WFES.DA.entities.WorkflowFacade;
import PriroVan.WFES.DA.entities.WorkitemCLFacade;
import PriroVan.WFES.DA.entities.WorkitemFacade;
import PriroVan.bpm.baas.UserLoader;
import PriroVan.bpm.configuration.ConfigurationManager;
import PriroVan.bpm.contentmanagement.ContentManagerFacade;
import PriroVan.bpm.entitymanager.deploy.DeploymentFacade;
import PriroVan.bpm.entitymanager.persistence.BaseEntityManager;
import PriroVan.bpm.entitymanager.persistence.PersistenceManagerFacade;
import PriroVan.bpm.entitymanager.persistence.fileupload.FileUploadECMDA;
import PriroVan.bpm.entitymanager.persistence.fileupload.FileUploadFileDA;
import PriroVan.bpm.render.integration.util.ServiceParameter;
import PriroVan.bpm.render.jquery.controller.impl.IController;
import PriroVan.bpm.render.jquery.exceptions.MustRerouteException;
import PriroVan.bpm.render.jquery.util.ViewUtil;
import PriroVan.bpm.render.metadata.entities.AttribFacade;
import PriroVan.bpm.render.metadata.entities.EntityFacade;
import PriroVan.bpm.render.metadata.entities.FactFacade;
import PriroVan.bpm.render.metadata.entities.SOAMetadataFacade;
import PriroVan.bpm.render.model.ListFacade;
import PriroVan.bpm.render.model.ModelFormValidator;
import PriroVan.bpm.render.model.ModelResponseBuilder;
import PriroVan.bpm.rules.RuleFacade;
import PriroVan.bpm.rules.entities.BizRuleFacade;
import PriroVan.bpm.soa.metadata.entities.BAInterfaceInstanceFacade;
import PriroVan.bpm.trace.entities.BATraceFacade;
import PriroVan.bpm.wfe.WFEFacade;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.Stateless;
import javax.sql.DataSource;

/**
 * Api to call controllers
 */
@Stateless(name = "ControllerFacadeBean")
@EJBs
({
	// Each entry binds a java:comp/env name to a local bean interface. The list order carries no
	// meaning, and entries are grouped only by the marker comments around them.
	@EJB(name = "ejb/UserLoader", beanInterface = UserLoader.class),
	@EJB(name = "ejb/ModelResponseBuilder", beanInterface = ModelResponseBuilder.class),
	@EJB(name = "ejb/RuleFacade", beanInterface = RuleFacade.class),
	@EJB(name = "ejb/BizRuleFacade", beanInterface = BizRuleFacade.class),
	@EJB(name = "ejb/ModelFormValidator", beanInterface = ModelFormValidator.class),
	@EJB(name = "ejb/PersistenceManagerFacade", beanInterface = PersistenceManagerFacade.class),
        //BEGIN ABORT
        @EJB(name = "ejb/WfcaseAbortReasonFacade", beanInterface = WfcaseAbortReasonFacade.class),
        // END ABORT
	// BEGIN EXECUTESQL
	@EJB(name = "ejb/BAScopeDefFacade", beanInterface = BAScopeDefFacade.class),
	@EJB(name = "ejb/BAScopeFacade", beanInterface = BAScopeFacade.class),
	@EJB(name = "ejb/BAScopeItemDefFacade", beanInterface = BAScopeItemDefFacade.class),
	@EJB(name = "ejb/OrgFacade", beanInterface = OrgFacade.class),
	@EJB(name = "ejb/ListFacade", beanInterface = ListFacade.class),
         @EJB(name = "ejb/AsyncController", beanInterface = AsyncController.class),
	// END EXECUTESQL
	@EJB(name = "ejb/BAScopeLogFacade", beanInterface = BAScopeLogFacade.class),
	@EJB(name = "ejb/FileUploadFileDA", beanInterface = FileUploadFileDA.class),
	@EJB(name = "ejb/BaseEntityManager", beanInterface = BaseEntityManager.class),
        //SAVE MODAL FORM BEGIN
        @EJB(name = "ejb/BAGeneratorTableFacade", beanInterface = BAGeneratorTableFacade.class),
        //SAVE MODAL FORM END
	//ENTITY MANAGER
	@EJB(name = "ejb/EntityFacade", beanInterface = EntityFacade.class),
	@EJB(name = "ejb/EntityManagerSOAFacade", beanInterface = EntityManagerSOAFacade.class),
	@EJB(name = "ejb/BAInterfaceInstanceFacade", beanInterface = BAInterfaceInstanceFacade.class),
	@EJB(name = "ejb/SOAMetadataFacade", beanInterface = SOAMetadataFacade.class),
	@EJB(name = "ejb/ContentManagerFacade", beanInterface = ContentManagerFacade.class),
	//ENTITY MANAGER
	
	//BEGIN ECM 
	@EJB(name = "ejb/FileUploadECMDA", beanInterface = FileUploadECMDA.class),
	//END ECM

	@EJB(name = "ejb/BATraceFacade", beanInterface = BATraceFacade.class),
	/** DEPLOYMENT begin */
	@EJB(name = "ejb/DeploymentFacade", beanInterface = DeploymentFacade.class),
	/** DEPLOYMENT end */
	@EJB(name = "ejb/WFEFacade", beanInterface = WFEFacade.class),
	@EJB(name = "ejb/WorkitemFacade", beanInterface = WorkitemFacade.class),
	@EJB(name = "ejb/WorkitemCLFacade", beanInterface = WorkitemCLFacade.class),
	@EJB(name = "ejb/TaskFacade", beanInterface = TaskFacade.class),
	@EJB(name = "ejb/WorkflowFacade", beanInterface = WorkflowFacade.class),
	@EJB(name = "ejb/CurrentassigneeFacade", beanInterface = CurrentassigneeFacade.class),
	
	@EJB(name = "ejb/AttribFacade", beanInterface = AttribFacade.class),
	@EJB(name = "ejb/EntityFacade", beanInterface = EntityFacade.class),
	@EJB(name = "ejb/FactFacade", beanInterface = FactFacade.class),
	@EJB(name = "ejb/BAScopeItemDefFacade", beanInterface = BAScopeItemDefFacade.class),
        @EJB(name = "ejb/WfcaseuserFacade", beanInterface = WfcaseuserFacade.class),
        @EJB(name = "ejb/WfcaseFacade", beanInterface = WfcaseFacade.class),
        @EJB(name = "ejb/UserAssignCountFacade", beanInterface = UserAssignCountFacade.class), 
        @EJB(name = "ejb/ConfigurationManager", beanInterface = ConfigurationManager.class)
})

// prirovan data source
@Resource(name = "PriroVanJava", type = DataSource.class, authenticationType = Resource.AuthenticationType.CONTAINER, shareable = true, mappedName = "PriroVanJava")
public class ControllerFacadeBean implements ControllerFacade {
    // Used only by the generic exception branch of processRequest; validation and reroute failures
    // are rendered without being logged.
    private static final Logger log = LoggerFactory.getLogger(ControllerFacadeBean.class);
	
	// A stateless bean needs a public no-argument constructor so the container can create pooled
	// instances; the bean keeps no state beyond the static logger.
	public ControllerFacadeBean()
	{
	}

	/**
	 * Process the request
	 * @param controller the controller type
	 * @param serviceParameters the parameters to render a form. {
	 *  lang = XX => XX being the language code
	 * 	idCase = XX => for your cases
	 * 	idWorkItem = XX => for work items
	 * 	idFlow = XX => for flows
	 * 	idUser=XXX => The user logged in.  FOR TESTS
	 * 	Other parameters
	 * }
	 * @return 
	 * - the xForm definition,
	 * - The page definition for DWR
	 */
	@Override
	public Object processRequest(IController controller, ServiceParameter serviceParameters)
	{
		// The null check sits inside the try, so a missing controller does not reach the caller as
		// an exception: the IllegalStateException falls through to the generic catch, where it is
		// logged and rendered like any other failure.
		try
		{
			// Fail early with a clear message instead of a NullPointerException from the call
			// below; the result is still an error rendering, not a thrown exception.
			if(controller == null) {
                            throw new IllegalStateException("controller is null");
                        }
			// The result type depends on the controller. For example, the userfield controller
			// returns the text of a JSON array built from the userfield's file definitions, and
			// that value is passed back unchanged.
			return controller.processRequest(serviceParameters);
		}
		catch(CValidationException ex)
		{
			// This catch is listed before the generic Exception catch, so validation errors are
			// rendered as validation messages and are never logged as failures.
			return ViewUtil.renderValidationException(ex);
		}
                catch(MustRerouteException mre)
                {
                    //TODO: DEFINE THE BEST WAY TO SHOW THIS KIND OF EXCEPTION TO THE USER
                    return ViewUtil.rerouteRenderException(mre, mre.getMessage());
                }
		catch(Exception ex)
		{
			//Log exceptions to find a better error handling
            		log.error(ex.getMessage(), ex);
            		// Anything not matched above, including runtime exceptions thrown by the
            		// controller, is logged with its stack trace and then turned into an error
            		// rendering. The caller therefore always receives a value.
            		return ViewUtil.renderException(ex);
		}
	}
}
