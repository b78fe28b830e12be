package PriroVan.UI.BusinessPolicies;

import PriroVan.Defs.IBLBusinessPolicy;
import PriroVan.PAL.Util.PriroVanContext;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Singleton that looks up the business-policy EJB through JNDI.
 */
public class IBLBusinessPolicyServiceLocator {
	
	// an integer constant for each resource. There should be an integer constant for each resource
	// used in ServiceLocator
    private static final int WEB_APP_POLICYMANAGER=1;

    // The JNDI names for each resource
	private static final String WEB_APP_POLICYMANAGER_JNDI = "java:comp/env/ejb/IBLBusinessPolicy";

	 private static IBLBusinessPolicyServiceLocator me;  // ServiceLocator is Singleton
     private InitialContext ic;// Hold onto our InitialContext for efficiency

	 static {
	        // The context is built when the class loads; a NamingException here becomes an
	        // unchecked exception, and the class then fails to initialize.
	        try {
	            me = new IBLBusinessPolicyServiceLocator();
	        } catch(NamingException se) {
	            throw new RuntimeException(se);
	        }
	    }
	 
	 private IBLBusinessPolicyServiceLocator() throws NamingException {
		 this.ic = PriroVanContext.getContext();
	    }

    public static IBLBusinessPolicyServiceLocator getInstance() {
         return me;
    }
  
    private Object lookup(String jndiName) throws NamingException {
        // There is no caching; each call does a fresh lookup.
        return ic.lookup(jndiName);
    }
    
    /** now write one lookup method for each
     * resource, returning the appropriate type of
     * resource.
     */
    private Object lookup(int resource) {
       try {
          Object o = null;
          switch (resource) {
           
            case WEB_APP_POLICYMANAGER:
               o = lookup(WEB_APP_POLICYMANAGER_JNDI);
              break;	
    
          default:
          {
              // Only WEB_APP_POLICYMANAGER is mapped; any other id fails here.
              throw new RuntimeException("The resource " + resource + " does not exists");
          }
         }
        return o;
       } catch (NamingException e) {
          // Only the message is kept; the original NamingException is not attached as the cause.
          throw new RuntimeException(e.getMessage());
       }
    }
    
   
    
    /**
     * Each call returns a new lookup result, cast to the business interface.
     */
    public IBLBusinessPolicy getIBLBusinessPolicy() {
    	return (IBLBusinessPolicy)lookup(WEB_APP_POLICYMANAGER);
    	
    }
    
   


}
