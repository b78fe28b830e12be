package PriroVan.PAL.wfes;

import PriroVan.CaseAccess.CaseAccessManagerFacade;
import PriroVan.PAL.Util.PriroVanContext;
import PriroVan.Rules.BusinessPolicies.IWebAppPolicyManager;
import PriroVan.WFES.AsyncController;
import PriroVan.WFES.CApplicationFacade;
import PriroVan.bpm.render.model.entities.UserFieldFacade;
import PriroVan.bpm.wfe.AsynchFacade;
import PriroVan.bpm.wfe.ProcessManagerFacade;
import PriroVan.bpm.wfe.WFEFacade;
import PriroVan.documenttemplates.IDocumentTemplatesFacade;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Singleton that looks up EJB facades through JNDI, using the context given by PriroVanContext.
 */
public class WFEServiceLocator {
	

	/**
	 * Each int constant is a switch key in lookup(int) and must stay unique; the matching _JNDI
	 * string is the name that gets looked up.
	 */
	private final int WFE_FACADE = 1;
	private final String WFE_FACADE_JNDI = "java:comp/env/ejb/WFEFacade";

	private final int PROCESSMANAGERFACADE = 2;
	private final String PROCESSMANAGERFACADE_JNDI = "java:comp/env/ejb/ProcessManagerFacade";

	private final int ASYNCHFACADE = 3;
	private final String ASYNCHFACADE_JNDI = "java:comp/env/ejb/AsynchFacade";

	private final int WFEFACADE_FACADE_REMOTE = 4;
	/**
	 * Unlike the other names, this one is not under java:comp/env, so it resolves against the
	 * global naming context.
	 */
	private final String WFEFACADE_FACADE_REMOTE_JNDI = "PriroVan.bpm.wfe.WFEFacadeRemote";

	private final int ASYNCCONTROLLER = 5;
	private final String ASYNCCONTROLLER_JNDI = "java:comp/env/ejb/AsyncController";

	private final int CASEACCESSFACADE = 6;
	private final String CASEACCESSFACADE_JNDI = "java:comp/env/ejb/CaseAccessManagerFacade";

	private final int POLICYMANAGERFACADE = 7;
	private final String POLICYMANAGERFACADE_JNDI = "java:comp/env/ejb/IWebAppPolicyManager";

	private final int CAPPLICATIONFACADE = 8;
	private final String CAPPLICATIONFACADE_JNDI = "java:comp/env/ejb/CApplicationFacade";

	private final int USERFIELDFACADE = 9;
	private final String USERFIELDFACADE_JNDI = "java:comp/env/ejb/UserFieldFacade";

	private final int DOCUMENTTEMPLATESFACADE = 10;
	private final String DOCUMENTTEMPLATESFACADE_JNDI = "java:comp/env/ejb/IDocumentTemplatesFacade";


	private static WFEServiceLocator me;
	private InitialContext ic;
	
	static {
		try {
			me = new WFEServiceLocator();
		} catch (NamingException se) {
			throw new RuntimeException(se);
		}
	}

	/**
	 * The constructor is public, so more instances than the shared one can be created, each with
	 * its own context.
	 */
	public WFEServiceLocator() throws NamingException {
		 ic = PriroVanContext.getContext();
	}

	public static WFEServiceLocator getInstance() {
		return me;
	}

	private Object lookup(String jndiName) throws NamingException {
		return ic.lookup(jndiName);
	}

	/**
	 * Performs a new lookup on every call, with no caching, so each getter returns whatever JNDI
	 * hands back at that moment.
	 */
	private Object lookup(int resource) {
		Object objReturn = null;
		try {
			switch (resource) {
			case WFE_FACADE:
				objReturn= lookup(WFE_FACADE_JNDI);
				break;
			case PROCESSMANAGERFACADE:
				objReturn= lookup(PROCESSMANAGERFACADE_JNDI);
				break;
			case ASYNCHFACADE:
				objReturn= lookup(ASYNCHFACADE_JNDI);
				break;
			case WFEFACADE_FACADE_REMOTE:
				objReturn= lookup(WFEFACADE_FACADE_REMOTE_JNDI);
				break;
			case ASYNCCONTROLLER:
				objReturn= lookup(ASYNCCONTROLLER_JNDI);
				break;
			case CASEACCESSFACADE:
				objReturn= lookup(CASEACCESSFACADE_JNDI);
				break;
			case POLICYMANAGERFACADE:
				objReturn= lookup(POLICYMANAGERFACADE_JNDI);
				break;
			case CAPPLICATIONFACADE:
				objReturn = lookup(CAPPLICATIONFACADE_JNDI);
				break;
			case USERFIELDFACADE:
				objReturn = lookup(USERFIELDFACADE_JNDI);
				break;
			case DOCUMENTTEMPLATESFACADE:
				objReturn = lookup(DOCUMENTTEMPLATESFACADE_JNDI);
				break;
			default:
				// This RuntimeException is thrown inside the try block but is not a
				// NamingException, so it reaches the caller unchanged.
				throw new RuntimeException("The resource "+resource+" does not exists");
			}
		} catch (NamingException e) {
			// Only the message is kept; the cause and stack trace of the NamingException are not
			// attached.
			throw new RuntimeException(e.getMessage());
		}
		return objReturn;
	}

	/**
	 * <p>Gets an AsyncController instance</p>
	 * 
	 * @return 	an instance of the AsyncController object
	 */	
	public AsyncController getAsyncController(){
		return (AsyncController) lookup(ASYNCCONTROLLER);
	}

	/**
	 * <p>Gets a WFEFacade instance</p>
	 * 
	 * @return 	an instance of the WFEFacade object
	 */
	public WFEFacade getWFEFacade() {
		return (WFEFacade) lookup(WFE_FACADE);
	}

	/**
	 * <p>Gets a ProcessManagerFacade instance</p>
	 * 
	 * @return 	an instance of the ProcessManagerFacade object
	 */
	public ProcessManagerFacade getProcessManagerFacade() {
		return (ProcessManagerFacade) lookup(PROCESSMANAGERFACADE);
	}
	
	/**
	 * <p>Gets a WFEFacade instance from the remote binding</p>
	 * 
	 * @return 	an instance of the WFEFacade object
	 */
	public WFEFacade getWFEFacadeRemote() {
		return (WFEFacade) lookup(WFEFACADE_FACADE_REMOTE);
	}
	
	/**
	 * <p>Gets an AsynchFacade instance</p>
	 * 
	 * @return 	an instance of the AsynchFacade object
	 */
	public AsynchFacade getAsynchFacade() {
		return (AsynchFacade) lookup(ASYNCHFACADE);
	}
	
	/**
	 * <p>Gets a CaseAccessManagerFacade instance</p>
	 * 
	 * @return 	an instance of the CaseAccessManagerFacade object
	 */
	public CaseAccessManagerFacade getCaseAccessFacade(){
    	return (CaseAccessManagerFacade)lookup(CASEACCESSFACADE);
    }
	
	/**
	 * <p>Gets an IWebAppPolicyManager instance</p>
	 * 
	 * @return 	an instance of the IWebAppPolicyManager object
	 */
 	public IWebAppPolicyManager getPolicyManagerFacade() {
		return (IWebAppPolicyManager) lookup(POLICYMANAGERFACADE);
	}
 	
 	/**
 	 * <p>Gets a CApplicationFacade instance</p>
 	 * 
 	 * @return 	an instance of the CApplicationFacade object
 	 */
 	public CApplicationFacade getCApplicationFacade() {
 		return (CApplicationFacade) lookup(CAPPLICATIONFACADE);
 	}
 	
 	/**
 	 * <p>Gets a UserFieldFacade instance</p>
 	 * 
 	 * @return 	an instance of the UserFieldFacade object
 	 */
 	public UserFieldFacade getUserFieldFacade() {
 		return (UserFieldFacade) lookup(USERFIELDFACADE);
 	}
 	
 	/**
 	 * <p>Gets a DocumentTemplatesFacade instance</p>
 	 * 
 	 * @return 	an instance of the DocumentTemplatesFacade object
 	 */
 	public IDocumentTemplatesFacade getDocumentTemplatesFacade() {
 		return (IDocumentTemplatesFacade) lookup(DOCUMENTTEMPLATESFACADE);
 	}
}
