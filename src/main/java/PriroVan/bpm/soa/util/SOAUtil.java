package PriroVan.bpm.soa.util;

import PriroVan.ContextManager.CaseScope;
import PriroVan.Defs.ENumberError;
import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.DA.WorkFlowServiceLocator;
import PriroVan.WFES.DA.entities.Task;
import PriroVan.WFES.DA.entities.Wfcase;
import PriroVan.WFES.DA.entities.WfcaseFacade;
import PriroVan.WFES.DA.entities.Workitem;
import PriroVan.bpm.soa.MetadataWrapper;
import PriroVan.bpm.soa.MetadataWrapperFactory;
import PriroVan.bpm.soa.SOAException;
import PriroVan.bpm.soa.SOANodeException;
import PriroVan.bpm.soa.xmlparser.XMLDocumentGenerator;
import PriroVan.bpm.soa.xmlparser.XMLNodeDefinition;
import PriroVan.bpm.soa.xmlparser.XMLTreeNode;
import PriroVan.bpm.xpath.XPathable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class SOAUtil {
	
	private static final Logger log = LoggerFactory.getLogger(SOAUtil.class);
	
	/**
	 * Creates the error response of a exception
	 * @param ex Exception object
	 * @return String containing the error response
	 */
	public static String getExceptionResponse(SOAException ex)
	{
		log.logParameters("getExceptionResponse", ex);
		
		/* Exception */
		XMLNodeDefinition rootDefinition = new XMLNodeDefinition("PriroVanWSError");
		
		/* Create nodes for error code and message */
		
		/* Error code */
		XMLNodeDefinition errorCode = new XMLNodeDefinition("ErrorCode");
		// The ErrorCode node is always added, left without a value when the exception has no code,
		// so responses keep the same shape.
		if (ex.getErrorCode() != null)
		{
			errorCode.setValue(ex.getErrorCode());
		}
		
		/* Error message */
		XMLNodeDefinition  errorMessage = new XMLNodeDefinition("ErrorMessage");
		errorMessage.setValue(ex.getMessage());
		
		XMLTreeNode rootNode = new XMLTreeNode(rootDefinition);
		XMLTreeNode errorCodeNode = new XMLTreeNode(errorCode);
		XMLTreeNode errorMessageNode = new XMLTreeNode(errorMessage);
		
		// Child order is fixed: ErrorCode, ErrorMessage, then NodeXPath only for node exceptions.
		rootNode.addChild(errorCodeNode);
		rootNode.addChild(errorMessageNode);
		
		/* Add XPath in case this is a SOANodeException */
		if (ex instanceof SOANodeException)
		{
			XMLNodeDefinition xpath = new XMLNodeDefinition("NodeXPath");
			xpath.setValue(((SOANodeException) ex).getXpath());
			XMLTreeNode xpathNode = new XMLTreeNode(xpath);
			rootNode.addChild(xpathNode);
		}
		
		XMLDocumentGenerator documentGenerator = new XMLDocumentGenerator(rootNode);
		String errorResponse = documentGenerator.getXML();
		
		log.logReturnValue("getExceptionResponse", errorResponse);
		return errorResponse;
	}
	
	/**
	 * Returns a BaseEntityDefinitionTO that defines the baseentity that the xpathable belongs to
	 * @return BaseEntityDefinitionTO based on xpathable
	 */
	public static BaseEntityDefinitionTO getBaseEntityDefinitionTO(XPathable xpathable)
	{
		log.logParameters("getBaseEntityDefinitionTO", xpathable);
		
		BaseEntityDefinitionTO baseEntityDefinitionTO = null;
		
		// A null xpathable gives a null result rather than an error; any type other than a base
		// entity or case scope is rejected.
		if (xpathable != null)
		{
			/* If the instance is a base entity get the information from it*/
			if (xpathable instanceof BaseEntity)
			{
				BaseEntity baseEntity = (BaseEntity)xpathable;
				baseEntityDefinitionTO = new BaseEntityDefinitionTO(baseEntity.getEntityName(), baseEntity.getId());
			}
			/* If not, its a caseScope, then create the TO with the information of the bpm case */
			else if (xpathable instanceof CaseScope)
			{
				CaseScope scope = (CaseScope)xpathable;
				// For a case scope the application name stands in as the entity name and the case
				// id as the id.
				baseEntityDefinitionTO = new BaseEntityDefinitionTO(scope.getDefinition().getApplication(), scope.getIdCase());
			}
			else 
			{
				throw new RuntimeException("Unable to find baseentity from xpathable");
			}
		}
		
		log.logReturnValue("getBaseEntityDefinitionTO", baseEntityDefinitionTO);
		return baseEntityDefinitionTO;
	}
	
	/**
	 * Returns a BaseEntityDefinitionTO that belongs to the baseXPathable entity or its subentity
	 */
	public static BaseEntityDefinitionTO getBaseEntityDefinitionTO(XPathable baseXPathable, String xpathContext)
	{
		log.logParameters("getBaseEntityDefinitionTO", baseXPathable, xpathContext);
		
		BaseEntityDefinitionTO entityDefinitionTO = null;
		
		XPathable entity = baseXPathable;
		
		/* If the xpathContext is not empty or null, try to find the entity using the xpath*/
		if (xpathContext != null && xpathContext.length() > 0)
		{
			entity = (XPathable) baseXPathable.getXPath(xpathContext);
		}
		
		/* Create TO based on the entity that was found */
		
		if (entity != null) 
		{
			/* The entity or subentity is found*/
			entityDefinitionTO = getBaseEntityDefinitionTO(entity);
		}
		else 
		{
			/* The entity is not found due to not being created yet*/
			MetadataWrapper mdWrapper = MetadataWrapperFactory.getMetadataWrapperFromXPath(baseXPathable, xpathContext);
			
			Object mdObject = mdWrapper.getWrappedObject();
			
			if (mdObject instanceof Class<?>)
			{
			    /* Meta data gets root entity */
			    @SuppressWarnings("unchecked")
                Class<XPathable> baseEntityClass = (Class<XPathable>)mdObject;
			    
			    entityDefinitionTO = new BaseEntityDefinitionTO(baseEntityClass.getSimpleName(), null);
			}
			else if (mdObject instanceof CaseScope)
			{
				entityDefinitionTO = getBaseEntityDefinitionTO((CaseScope) mdObject);
			}
			else
			{
				throw new RuntimeException("Invalid xpathable context");
			}
		}
		
		log.logReturnValue("getBaseEntityDefinitionTO", entityDefinitionTO);
		return entityDefinitionTO;
	}
	
	/**
	 * Converts a string with the value to the corresponding type defined by <code>dataType</code>
	 * @param dataType The datatype to wich the string will be converted
	 * @param data Value represented in string
	 * @return Object containing the value of the string according to the specified data type
	 */
	public static Object convertDataToType(String dataType, String data)
	{
		log.logParameters("convertDataToType", dataType, data);
		
		// dataType must not be null. Type names are matched exactly and case-sensitively; any
		// other type returns the string unchanged.
		Object o = data;
		if (dataType.equals("Int32"))
		{
			// Numeric types throw NumberFormatException on empty or non-numeric data and on
			// out-of-range values such as "40000" for Int16.
			o = new Integer(data);
		}
		else if (dataType.equals("Int64"))
		{
			o = new Long(data);
		}
		else if (dataType.equals("Int16"))
		{
			o = new Short(data);
		}
		else if (dataType.equals("Boolean"))
		{
			// Only "1" or "true" in any case give TRUE; anything else, including "yes" or an empty
			// string, gives FALSE. data must not be null.
			if (data.equals("1") || data.equalsIgnoreCase("true"))
			{
				o = Boolean.TRUE;
			}
			else
			{
				o = Boolean.FALSE;
			}
		}
		else if (dataType.equals("Double") || dataType.equals("Decimal") || dataType.equals("Single"))
		{
			// Decimal and Single are both returned as Double.
			o = new Double(data);
		}
		else if (dataType.equals("DateTime"))
		{
			try
			{
				// Built per call because SimpleDateFormat is not thread-safe. Parsing uses the
				// default time zone and ignores trailing text, so a fractional seconds suffix is
				// dropped.
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
				o = formatter.parse(data);
			}
			catch (ParseException e)
			{
				throw new RuntimeException (e.getMessage() + ". The correct format is [yyyy-MM-dd'T'HH:mm:ss].");
				
			}
		}
		
		log.logReturnValue("convertDataToType", o);
		return o;
	}
	
	private static WfcaseFacade getWfcaseFacade()
	{
		log.logParameters("getWfcaseFacade");
		
		WfcaseFacade wfCaseFacade = WorkFlowServiceLocator.getInstance().getWfcaseFacade();
		
		log.logReturnValue("getWfcaseFacade", wfCaseFacade);
		return wfCaseFacade;
	}
	
	/**
	 * Gets the Wfcase object based on the idcase or radnumber. Both parameters cannot be null
	 * @param idCase Case instance Id
	 * @param caseNumber Case radnumber
	 * @return Corresponding Wfcase object
	 * @throws SOAException 
	 */
	public static Wfcase getWfCase(Integer idCase, String caseNumber) throws SOAException
	{
		log.logParameters("getWfCase", idCase, caseNumber);
		
		// At least one key is required. When both are given, idCase wins and caseNumber is
		// ignored.
		if (idCase == null && caseNumber == null)
		{
			throw new IllegalArgumentException("IdCase and CaseNumber cannot be null");
		}
		
		Wfcase wfCase = null;
		
		if (idCase != null)
		{
			wfCase = getWfcaseFacade().find(idCase);
		
			/* Case does not exist */
			if (wfCase == null)
			{
				throw new SOAException(ENumberError.e1108, 
				CResourceManager.get_RM().GetString("SOA_WFE_CaseDoesNotExist"), false);
			}
		}
		else
		{
			// A case number is matched only among open processes. No match and more than one match
			// both fail with the same error number, differing only in message.
			List<Wfcase> openProcesses = getWfcaseFacade().findOpenProcesses(caseNumber, null);
			
			if (openProcesses.size() == 0)
			{
				throw new SOAException(ENumberError.e1108, 
						CResourceManager.get_RM().GetString("SOA_WFE_CaseDoesNotExist"), false);
			}
			else if (openProcesses.size() > 1)
			{
				throw new SOAException(ENumberError.e1108, 
						CResourceManager.get_RM().GetString("SOA_WFE_RadNumberDuplicated"), false);
			}
			
			wfCase = openProcesses.get(0);
		}
		
		log.logReturnValue("getWfCase", wfCase);
		return wfCase;
	}
	
	/**
	 * Gets the open workitem of a case, identified by idcase or radnumber, for the task
	 * given by idTask or, when idTask is null, by taskName
	 * @param idCase Case instance Id
	 * @param caseNumber Case radnumber
	 * @return Corresponding Workitem object
	 * @throws SOAException 
	 */
	public static Workitem getCaseWorkItem(Integer idCase, String caseNumber, Integer idTask, String taskName)
			throws SOAException
	{
		log.logParameters("getCaseWorkItem", idCase, caseNumber);
		
		Workitem workItem = null;
		
		/* Get the workflow case*/
		Wfcase wfCase = getWfCase(idCase, caseNumber);
		
		/* Get the case open workitem */
		for (Workitem wi : wfCase.getWorkitemCollection())
		{
			// A nonzero flag marks a closed workitem.
			if (wi.getWiClosed().shortValue() != 0) continue;
			
			Task task = wi.getIdTask();
			
			// idTask takes precedence; the task name is compared ignoring case. If both are null
			// no workitem can match, so the lookup fails.
			if (idTask != null)
			{
				if (!task.getId().equals(idTask)) continue;
			}
			else
			{
				if (!task.getTskName().equalsIgnoreCase(taskName)) continue;
			}
			
			// The first matching open workitem is returned even if several match.
			workItem = wi;
			break;
		}
		
		/* Throw exception if no workitem was found */
		if (workItem == null)
		{
			throw new SOAException(ENumberError.e1108, 
					CResourceManager.get_RM().GetString("SOA_WFE_WorkItemDoesNotExist"), false);
		}
		
		log.logReturnValue("getCaseWorkItem", workItem);
		return workItem;
		
	}
}
