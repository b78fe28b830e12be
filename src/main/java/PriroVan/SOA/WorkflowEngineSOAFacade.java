package PriroVan.SOA;

import javax.ejb.Local;

/**
 * Local interface: callers must run in the same application. Every operation takes its request as
 * an XML string and returns an XML string.
 */
@Local

/**
 *  Defines the public SOA operations of WFEngine
 */
public interface WorkflowEngineSOAFacade {
    /**
     * Takes the same XML string argument as the other operations.
     */
    public String ping(String xmlInfo);    
    
    /**
     * Complete the create cases operation having as parameter a string with XML format.     
     */
    public String createCasesAsStringTransactional(String requestXmlInfo);    
    
    
    /**
     * Complete the create cases operation having as parameter a string with XML format.
     */
    public String createCasesAsStringAtomicTransaction(String requestXmlInfo);
    
    /**
     * Complete the started activity operation having as parameter a string with XML format.
     */
    public String performActivityAsString(String requestXmlInfo);
    
    
    /**
     * Complete the event operation having as parameter a string with XML format.
     */
    public String setEventAsStringTransactional(String xmlInfo);
    
    /**
     * Complete the event operation having as parameter a string with XML format.
     */
    public String setEventAsStringAtomicTransaction(String xmlInfo);
    
    /**
     * Complete the get cases operation having as parameter a string with XML format.
     */
    public  String getCasesAsString(String xmlInfo);
    
    /**
     * Complete the save started activity operation having as parameter a string with XML format.
     */
    public  String saveActivityAsString(String xmlInfo);
    
    
    /**
     * Complete the save started activities operation having as parameter a string with XML format.
     */
    public  String saveActivitiesAsString(String xmlInfo);
    
    
    /**
     * Complete the get started activities operation having as parameter a string with XML format.
     */
    public  String getActivitiesAsString(String xmlInfo);
    
    
    /**
     * Complete the suspend cases operation having as parameter a string with XML format.
     */
    public  String suspendCasesAsString(String xmlInfo);
    
    /**
     * Complete the resume cases operation having as parameter a string with XML format.
     */
    public  String resumeCasesAsString(String xmlInfo);
    
    /**
     * Complete the get closed activities operation having as parameter a string with XML format.
     */
    public  String getClosedActivitiesAsString(String xmlInfo);

    /**
     * Complete the get events operation having as parameter a string with XML format.
     */    
    public  String getEventsAsString(String xmlinfo);

    /**
     * Complete the get workflow classes operation having as parameter a string with XML format.
     */    
    public  String getWorkflowClassesAsString(String xmlinfo);

    /**
     * Complete the get categories operation having as parameter a string with XML format.
     */        
    public  String getCategoriesAsString(String xmlinfo);

    /**
     * Complete the abort cases operation having as parameter a string with XML format.
     */        
    public  String abortCasesAsString(String xmlinfo);

    /**
     * Complete the get assignation log operation having as parameter a string with XML format.     
     */    
    public String getAssignationLogAsString(String xmlInfo);    
    
    /**
     * Complete the grant case access operation having as parameter a string with XML format.     
     */     
    public String grantCaseAccessAsString(String xmlInfo);
    
    
    /**
     * Complete the revoke case access operation having as parameter a string with XML format.     
     */    
    public String revokeCaseAccessAsString(String xmlInfo);
}
