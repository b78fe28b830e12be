package PriroVan.Util;

import PriroVan.ContextManager.CaseScope;
import PriroVan.ContextManager.ScopeManager;
import PriroVan.SOA.EntityManagerSOAFacade;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.WFES.DA.WorkFlowServiceLocator;
import PriroVan.WFES.DA.entities.Workitem;
import PriroVan.WFES.DA.entities.WorkitemFacade;
import PriroVan.bpm.soa.SOAException;
import PriroVan.bpm.soa.SOARuntimeException;
import PriroVan.bpm.soa.SOAServiceLocator;
import PriroVan.bpm.soa.util.EntityXmlHelper;
import PriroVan.bpm.xpath.XPathable;

import java.util.List;

/**
 * Static helpers that turn case, work item and entity data into XML strings and save XML back into
 * entities or cases, mostly by delegating to the SOA entity manager facade and EntityXmlHelper.
 */
public class XMLHelper {
	
	
	private static final Logger log = LoggerFactory.getLogger(XMLHelper.class);
	
	/**
	 * Serializes an XPathable through the entity manager facade, starting at xpathContext. The
	 * checked SOAException is wrapped in an unchecked RuntimeException so that the public methods
	 * need no throws clause.
	 */
	private static String xPathableToStringXml(XPathable xpathable, String xpathContext, String sSchemaContent, boolean includeNulls)
	{
		log.logParameters("xPathableToStringXml", xpathable, sSchemaContent);
		
		String xml;
		EntityManagerSOAFacade entityManagerSOAFacadeBean = SOAServiceLocator.getInstance().getEntityManagerSOAFacade();
		try {
			// The trailing false is passed unchanged on every call from this class; only
			// includeNulls varies.
			xml = entityManagerSOAFacadeBean.baseEntityToStringXml(xpathable, xpathContext, sSchemaContent, includeNulls, false);
		} catch (SOAException ex) {
			throw new RuntimeException(ex);
		}
		
		log.logReturnValue("xPathableToStringXml", xml);
		
		return xml;
	}
	
	/**
	 * Serializes first and applies the XSL afterwards, so the stylesheet always sees the XML
	 * shaped by the given schema.
	 */
	private static String xPathableToStringXmlTransform(XPathable xpathable, String xpathContext, 
			String sSchemaContent, String sXSLContent, boolean includeNulls)
	{
		log.logParameters("entityToStringXmlWithScopes", xpathable, sSchemaContent, sXSLContent);
		
		String xml = xPathableToStringXml(xpathable, xpathContext, sSchemaContent, includeNulls);
		
		// A null or empty XSL means no transformation, and the schema-based XML is returned as
		// built.
		if(sXSLContent!=null && !sXSLContent.isEmpty())
		{	
			EntityXmlHelper helper = new EntityXmlHelper();
			xml = helper.transformXml(xml, sXSLContent);
		}
		
		return xml;
	}
	
	
	/**
	 * Returns the XML data of the work item scope of the given case task.
	 * 
	 * @param idCase Case id.
	 * @param idTask Case's task identifier.
	 * @return Work item scope data as XML, transformed with the XSL when one is given.
	 * @throws RuntimeException if the work item does not exist.
	 */
	public static String getActivityData(int idCase, int idTask, String xsd, String xsl){
		
		log.logParameters("getActivityData", idCase, idTask, xsd, xsl);
		
		Integer workItemScopeId = null;
		try 
		{
        	WorkitemFacade workitemFacade = WorkFlowServiceLocator.getInstance().getWorkitemFacade();
        	// The lookup must find exactly one work item. Both zero matches and duplicates are
        	// reported as a missing work item.
        	List<Workitem> workItems = workitemFacade.findBy(idCase, idTask);
        	if(workItems.size()!=1)
        	{
        		throw new RuntimeException(CResourceManager.get_RM().GetString("SOA_WFE_WorkItemDoesNotExist"));
        	}
        	
        	workItemScopeId = workItems.get(0).getIdWorkItemScope();
        }
        catch (RuntimeException ex)
        {
        	// This catch also receives the RuntimeException thrown just above for a wrong count.
        	// Any failure in the lookup therefore reaches the caller as the same localized "work
        	// item does not exist" message, with the original exception as its cause.
        	throw new RuntimeException(CResourceManager.get_RM().GetString("SOA_WFE_WorkItemDoesNotExist"), ex);
        }

		XPathable xpathable = ScopeManager.getScopeManager().getScope(workItemScopeId);
		// An empty XPath context makes serialization start from the root of the work item scope.
		// Null fields are left out because includeNulls is false.
		String xml = xPathableToStringXmlTransform(xpathable, "", xsd, xsl, false);
		
		log.logReturnValue("getActivityData", xml);
		
		return xml;
	}
	
	/**
     * Obtains a suitable case scope object.
     * 
     * @param idCase Case's identifier.
     * @return Case scope.
     */
    private static CaseScope getCaseScope(int idCase)
    {
    	log.logParameters("getCaseScope", idCase);
    	
        // Both a failing lookup and a null result are reported as an invalid case, so callers
        // never receive null from this method.
        CaseScope scope = null;
        try
        {
            scope = ScopeManager.getScopeManager().getCaseScope(idCase);
        }
        catch (Exception ex)
        {
            throw new RuntimeException(CResourceManager.get_RM().GetString("SOA_EM_InvalidCase"), ex);
        }

        if (scope == null)
        {
            throw new RuntimeException(CResourceManager.get_RM().GetString("SOA_EM_InvalidCase"));
        }
        log.logReturnValue("getCaseScope", scope);
        return scope;
    }
	
	
	/**
	 * Serializes the case scope starting at the given XPath, optionally transforms it with the
	 * XSL, and leaves null fields out.
	 */
	public static String getCaseData(int idCase, String XPath, String xsd, String xsl){
		
		log.logParameters("getCaseData", idCase, XPath, xsd, xsl);
		
		CaseScope xpathable = getCaseScope(idCase);
		String xml = xPathableToStringXmlTransform(xpathable, XPath, xsd, xsl, false);
		
		log.logReturnValue("getCaseData", xml);
		
		return xml;
	}
	
	/**
	 * Reads the entities described in sXmlEntitiesInfo and returns them as XML shaped by
	 * sXmlSchema. A SOAException is wrapped unchecked.
	 */
	public static String getEntityData(String sXmlEntitiesInfo, String sXmlSchema)
	{
		log.logParameters("getEntityData", sXmlEntitiesInfo, sXmlSchema);
		
		String xml; 
		EntityManagerSOAFacade entityManagerSOAFacadeBean = SOAServiceLocator.getInstance().getEntityManagerSOAFacade();
		try {
			xml = entityManagerSOAFacadeBean.getEntitiesUsingSchemaAsString(sXmlEntitiesInfo, sXmlSchema);
		} catch (SOAException ex) {
			throw new RuntimeException(ex);
		}
		
		log.logReturnValue("getEntityData", xml);
		
		return xml;
	}
	
	/**
	 * Obtains schema of the entity that is passed like parameter.
	 * @param sEntityName
	 * @param bIncludeRelEntities
	 * @param includeFacts You can use this flag to define whether must be included or not the facts in schema.
	 * @return Entity Schema
	 */
	public static String getEntitySchema(String sEntityName, boolean bIncludeRelEntities, boolean includeFacts)
	{
		log.logParameters("getEntitySchema", sEntityName, bIncludeRelEntities, includeFacts);
		
		EntityXmlHelper helper = new EntityXmlHelper();
		String xmlResponse = helper.getEntitySchema(sEntityName, bIncludeRelEntities, includeFacts);
		
		log.logReturnValue("getEntitySchema", xmlResponse);
		
		return xmlResponse;
	}
	
	/**
	 * Obtains schema of the specific schema entity configuration.
	 * @param sEntityName
	 * @return Entity Schema
	 */
	public static String getEntitySchema(String sEntityName, String schemaName)
	{
                log.logParameters("getEntitySchema", sEntityName, schemaName);
                
		EntityXmlHelper helper = new EntityXmlHelper();
		String xmlResponse = helper.getEntitySchema(sEntityName, schemaName);
		
		log.logReturnValue("getEntitySchema", xmlResponse);
		
		return xmlResponse;
	}
	
	/*
	 * Saves the given entity information.
	 * @param sEntityInfo
	 * @return XML response of the save operation.
	 */
	public static String saveEntitiesData(String sEntityInfo)
	{
		log.logParameters("saveEntitiesData", sEntityInfo);
		
		String xmlResponse = null;
		EntityManagerSOAFacade entitySoaFacade = SOAServiceLocator.getInstance().getEntityManagerSOAFacade();
		// The false flag is always passed here. Unlike the other facade calls in this class, this
		// one has no SOAException handling.
		xmlResponse = entitySoaFacade.saveEntityAsString(sEntityInfo, false);
		
		// The result is logged with logParameters, not logReturnValue as in the other methods.
		log.logParameters("saveEntitiesData", xmlResponse);
		
		return xmlResponse;
	}
	
        /**
         * Given an entity's XML, the entity's information is saved into a case.
         * The entity's information is provided using the Biagi Schema structure.
         * @param sEntityInfo An XML string provided in the same structure as the
         * Biagi Schema. For example, assume the following Biagi Schema:<br/><br/>
         * {@code
         * <PrirovanSchema>
         *      <Entity Name="CI:65553">
         *          <Description>Om Customer Info Case Entity</Description>
         *          <PlanName>OM Customer Info Case Entity</PlanName> 
         *          <Fields>
         *              <Field Type="Primitive" Name="CIFIRSTNAME" Subtype="String" Label="First Name" MaxLength="45" DBColumnName="CIFIRSTNAME" />
         *              <Field Type="Primitive" Name="CILASTNAME" Subtype="String" Label="Last Name" MaxLength="45" DBColumnName="CILASTNAME" />
         *          </Fields>
         *     </Entity>
         * </PrirovanSchema>
         * }<br/>
         * <br/>
         * Given the previous Biagi Schema the following XML representing an entity 
         * is valid:<br/><br/>
         * {@code
         * <Entity Name="CI:65553">
         *     <Fields>
         *         <Field Name="CIFIRSTNAME" Value="Jane"/>
         *         <Field Name="CILASTNAME" Value="Doe"/>
         *     </Fields>
         * </Entity>} 
         * @param idCase Case identifier.
         * @param bIgnoreKeyorBusinessKey Flag passed on to the save of the case information.
         * @throws RuntimeException if the case does not exist.
         * @throws SOARuntimeException if saving the case information fails.
         */	
	public static void saveCaseData(int idCase, String sEntityInfo, boolean bIgnoreKeyorBusinessKey)
        {        
                log.logParameters("saveCaseData", idCase, sEntityInfo);
        
                try
                {
                	EntityManagerSOAFacade entitySoaFacade = SOAServiceLocator.getInstance().getEntityManagerSOAFacade();
                    // getCaseScope already throws when the case is missing, so the null check
                    // below never fires on the shown path.
                    CaseScope scope = getCaseScope(idCase);
                    if (scope == null)
                    {
                        throw new IllegalArgumentException(CResourceManager.get_RM().GetString("SOA_EM_InvalidCase"));
                    }
 
                    entitySoaFacade.saveCaseInfo(scope, sEntityInfo, bIgnoreKeyorBusinessKey);
                }
                catch(SOAException ex)
                {
                    // Only SOAException is converted here. The RuntimeException for an invalid
                    // case propagates unchanged.
                    throw new SOARuntimeException(ex);
                }
        }	

	
    /**
    * Transform an XML string using an XSL template.
    * 
    * @param xml XML string.
    * @param xsl XSL string.
    * @return A string representation of the result XML transformation.
    */
	public static String transformXml(String xml, String xsl)
	{
		log.logParameters("transformXml", xml, xsl);
		
		EntityXmlHelper helper = new EntityXmlHelper();
		return helper.transformXml(xml, xsl);
	}
}
