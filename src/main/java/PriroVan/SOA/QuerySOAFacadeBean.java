/*
 * Answers SOAP-style XML query requests for cases or entities with an XML result. Each public
 * method strips newlines and calls the string-based executeQuery. That method registers a
 * per-operation cache and parses the XML into an SOAQueryRequest. It then logs the user in and
 * sets thread locales, fills default parameters, and flattens the request into a
 * NameValueCollection. The typed executeQuery configures and runs the query through the processor
 * facade, and QuerySOAResponseAssembler turns the DataSet into XML. Locales travel through
 * LocaleCache rather than arguments, so setUserPreferences must run before the query is executed.
 */
package PriroVan.SOA;

import PriroVan.Cache.CCacheManager;
import PriroVan.Defs.ENumberError;
import PriroVan.PAL.Util.Format.FormatUtil;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.Query.CBaseQuery;
import PriroVan.WFES.Query.Processor.I18NQueryProcessorRequest;
import PriroVan.WFES.Query.Processor.QueryProcessorException;
import PriroVan.WFES.Query.Processor.QueryProcessorFacade;
import PriroVan.WFES.Query.Processor.QueryType;
import PriroVan.WFES.Query.QueryServiceLocator;
import PriroVan.bpm.baas.AuthenticationManager;
import PriroVan.bpm.baas.UserLoader;
import PriroVan.bpm.render.localization.LocalizationManagerHelper;
import PriroVan.bpm.render.localization.DA.LocalizationManagerDA;
import PriroVan.bpm.render.metadata.entities.MetadataEntitiesServiceLocator;
import PriroVan.bpm.render.metadata.entities.QueryForm;
import PriroVan.bpm.render.metadata.entities.QueryFormFacade;
import PriroVan.bpm.resources.LocaleCache;
import PriroVan.bpm.soa.SOAException;
import PriroVan.bpm.soa.request.NameValueCollectionAssembler;
import PriroVan.bpm.soa.request.QueryConfigurationParameterType;
import PriroVan.bpm.soa.request.SOAInternalQueryParam;
import PriroVan.bpm.soa.request.SOAObjetAssembler;
import PriroVan.bpm.soa.request.SOAQueryParamContainer;
import PriroVan.bpm.soa.request.SOAQueryParameter;
import PriroVan.bpm.soa.request.SOAQueryRequest;
import PriroVan.bpm.soa.response.QuerySOAResponseAssembler;
import PriroVan.bpm.soa.util.SOAUserUtil;

import Vision.Settings.CSettingsFactory;

import java.util.ArrayList;
import java.util.Locale;

import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.Stateless;

import system.Collections.Specialized.NameValueCollection;
import system.Data.DataSet;

/**
 * Registers EJB references under environment names; the methods below reach their facades through
 * service locators, not injected fields.
 */
@Stateless(name = "QuerySOAFacadeBean")
@EJBs
(
    value =
    {
    	@EJB(name = "ejb/QueryProcessorFacade", beanInterface = QueryProcessorFacade.class),
    	@EJB(name = "ejb/LocalizationManagerDA", beanInterface = LocalizationManagerDA.class),
    	@EJB(name = "ejb/UserLoader", beanInterface = UserLoader.class),
    	@EJB(name = "ejb/QueryProcessorFacade", beanInterface = QueryProcessorFacade.class),
    	@EJB(name = "ejb/QueryFormFacade", beanInterface = QueryFormFacade.class)
    }
)

public class QuerySOAFacadeBean implements QuerySOAFacade 
{
    // Shared by all instances; every step logs its parameters on entry and its result on exit
    // through this logger.
    private static final Logger log = LoggerFactory.getLogger(QuerySOAFacadeBean.class);
    

    /*
     * Set locales and user logged
     */
    private void setUserPreferences(SOAQueryRequest queryRequest) throws SOAException
    {
    	   	
    	log.logParameters("setUserPreferences", queryRequest);
    	SOAUserUtil userUtil = new SOAUserUtil();
    	// Login runs first so that the language read on the next line belongs to the requesting
    	// user; the application locales are set from it with null as the second argument.
    	userUtil.login(queryRequest.getDomain(), queryRequest.getUserName()); 
    	LocalizationManagerHelper.setApplicationLocales(new AuthenticationManager().getUserLanguage(), null);
    	
    	// CULTURE is optional; when it is absent or has no value, only the application locales set
    	// above apply and LocaleCache is left unchanged.
    	SOAQueryParameter languageParameter = queryRequest.getParameter(QueryConfigurationParameterType.CULTURE);
    	if(languageParameter != null && languageParameter.getValue() != null) 
    	{
    		Locale locale = FormatUtil.getInstance().getLocaleFromString(languageParameter.getValue());
    		// A culture string that cannot be turned into a locale falls back to Locale.ROOT
    		// instead of raising an error.
    		if(locale == null) 
    		{
    			locale = Locale.ROOT;
    		}
    		
    		
    		// The I18N locale is always set to Locale.ROOT, and only the UI locale follows the
    		// parsed culture; a culture parsing to French gives a French UI locale and a ROOT I18N
    		// locale.
    		LocaleCache.setUser18NLocale(Locale.ROOT);    		
    		LocaleCache.setUserUILocale(locale);    		

          
            
    	}
    }
    
	// query cases
	public String queryCases(String xmlInfo) throws SOAException {
		log.logParameters("queryCases", xmlInfo);
		// A null xmlInfo reaches the parser as an empty string, because removeBreaklineXML never
		// returns null.
		String xmlResponse = executeQuery(
				removeBreaklineXML(xmlInfo), QueryType.CASES);
		log.logReturnValue("queryCases", xmlResponse);
		return xmlResponse;
	}

	/*
	 * Assign the default parameters to the query request
	 */
	private void addDefaultParameters(SOAQueryRequest queryInfo)throws SOAException {

		/* Make sure the parameter collections exist */
		if (queryInfo.getParameters() == null) {
			// Empty collections are created first so that every later step can add to
			// getParameters() and getParams().getInternals() without null checks.
			queryInfo.setParameters(new ArrayList<SOAQueryParameter>());
		}
		
		if (queryInfo.getParams() == null) {
			queryInfo.setParams(new SOAQueryParamContainer());
		}
		
		if (queryInfo.getParams().getInternals() == null) {
			queryInfo.getParams().setInternals(new ArrayList<>());
		}
		
		if (queryInfo.getParams().getXpaths() == null) {
			queryInfo.getParams().setXpaths(new ArrayList<>());
		}
		
		SOAQueryParameter parameter = queryInfo.getParameter(
				QueryConfigurationParameterType.IDQUERYFORM);
		
		// Form-driven defaults apply only when IDQUERYFORM is present and non-empty; the page-size
		// default further down applies in every case.
		if (parameter != null && parameter.getValue() != null && parameter.getValue().length() > 0) 
		{
			Integer idQueryForm = null;
			
			try 
			{
				// A non-numeric value such as "12a" throws NumberFormatException, which is caught
				// and rethrown as SOAException e1108 naming the parameter and its value.
				idQueryForm = Integer.valueOf(parameter.getValue());
			}
			catch (RuntimeException ex)
			{
				String errorMessage = String.format(
						CResourceManager.get_RM().GetString("SOA_QUERY_InvalidParameterName"), 
						QueryConfigurationParameterType.IDQUERYFORM.toString(), parameter.getValue() );
				
				throw new SOAException(ENumberError.e1108, errorMessage, false);								
			}	
			
			QueryFormFacade queryFormFacade = MetadataEntitiesServiceLocator.getInstance().getQueryFormFacade();
			QueryForm queryFormMD = queryFormFacade.find(idQueryForm);			
			
			// An id that parses but matches no stored form gets the same e1108 error as a
			// non-numeric id.
			if (queryFormMD == null) {
				String errorMessage = String.format(
						CResourceManager.get_RM().GetString("SOA_QUERY_InvalidParameterName"), 
						QueryConfigurationParameterType.IDQUERYFORM.toString(), parameter.getValue());
				throw new SOAException(ENumberError.e1108, errorMessage, false);								
			}
			
			/*
				We get the IDENT of the table which is to be searched by		
			*/
			
			SOAQueryParameter entityParameter = queryInfo.getParameter(QueryConfigurationParameterType.IDENT);						
			// IDENT uses the rule shared by ALLAPPSSEARCH, USERS and PAGESIZE: an omitted
			// parameter is added, a blank one is filled, and a non-empty value sent by the caller
			// is kept.
			if (entityParameter == null) 
			{								
				entityParameter = new SOAQueryParameter();
				entityParameter.setName(QueryConfigurationParameterType.IDENT.toString());
				entityParameter.setValue(queryFormMD.getIdForm().getIdFormClass().getIdEnt().getIdEnt().toString());
				queryInfo.getParameters().add(entityParameter);				
			}
			else if (entityParameter.getValue() == null || 
					entityParameter.getValue().isEmpty())
			{
				entityParameter.setValue(queryFormMD.getIdForm().getIdFormClass().getIdEnt().getIdEnt().toString());
			}			
			
	
			/* We get if the search should be made also by other modules for the same table */
			SOAQueryParameter allAppSearchParameter = queryInfo.getParameter(
					QueryConfigurationParameterType.ALLAPPSSEARCH);
			if(allAppSearchParameter == null) 
			{
				allAppSearchParameter = new SOAQueryParameter();
				allAppSearchParameter.setName(QueryConfigurationParameterType.ALLAPPSSEARCH.toString());
				// The form's boolean flag is stored as the literal string "true" or "false".
				allAppSearchParameter.setValue(queryFormMD.getQfAllAppsSearch() ? "true" : "false");
				queryInfo.getParameters().add(allAppSearchParameter);
			}
			else if(allAppSearchParameter.getValue() == null || allAppSearchParameter.getValue().isEmpty())
			{
				allAppSearchParameter.setValue(queryFormMD.getQfAllAppsSearch() ? "true" : "false");
			}
			
			/*
			 * If the form searches over all users, set the USERS internal parameter to ALL
			 */			
			if (queryFormMD.getIdForm().getQfSearchAllUsers()) 
			{				
				
				// USERS goes into the internal parameter list rather than the named parameters. It
				// is defaulted to ALL only when the form's search-all-users flag is set; otherwise
				// whatever the caller sent is left as is.
				SOAInternalQueryParam users = queryInfo.getParams().getInternalParameter("USERS");				
				if(users == null) 
				{
					users = new SOAInternalQueryParam();	
					users.setName("USERS");
					users.setValue("ALL");
					queryInfo.getParams().getInternals().add(users);								
				}
				else if (users.getValue()==null || users.getValue().isEmpty()) 
				{
					users.setValue("ALL");
				}						
			}					
		}
		
		
		/*
		 * We get the page size
		 */		
		
		SOAQueryParameter pageSizeParameter = queryInfo.getParameter(QueryConfigurationParameterType.PAGESIZE);
		
		// The page size defaults to 8 unless the GRIDROWS setting is non-empty; GRIDROWS=25 gives
		// 25, while a non-numeric setting makes parseInt throw NumberFormatException out of this
		// method.
		Integer defaultPageSize = 8;		
		if(CSettingsFactory.getSettings().get_Item_CAppSettings("GRIDROWS") != null
				&& CSettingsFactory.getSettings().get_Item_CAppSettings("GRIDROWS").length() > 0)		
			defaultPageSize = Integer.parseInt(CSettingsFactory.getSettings().get_Item_CAppSettings("GRIDROWS"));
		
		if(pageSizeParameter == null) 
		{
			pageSizeParameter = new SOAQueryParameter();
			pageSizeParameter.setName(QueryConfigurationParameterType.PAGESIZE.toString());
			pageSizeParameter.setValue(defaultPageSize.toString());
			queryInfo.getParameters().add(pageSizeParameter);
		}
		else if(pageSizeParameter.getValue() == null || pageSizeParameter.getValue().isEmpty()) 
		{
			pageSizeParameter.setValue(defaultPageSize.toString());
		}
	}
		
	// query entities
	public String queryEntities(String xmlInfo) throws SOAException {
		// Same path as queryCases; only the QueryType passed on differs.
		log.logParameters("queryEntities", xmlInfo);
		String xmlResponse = executeQuery(
				removeBreaklineXML(xmlInfo), QueryType.ENTITIES);
		log.logReturnValue("queryEntities", xmlResponse);
		return xmlResponse;
	}
	
    /*
     * Execute query operation using a query object and configuration parameters
     */
    private String executeQuery(QueryType queryType, SOAQueryRequest queryRequest, NameValueCollection queryParameters) throws SOAException 
    {
        log.logParameters("executeQuery", queryType, queryRequest,queryParameters);

        // The processor request carries the thread's locales from LocaleCache, so it reflects
        // whatever setUserPreferences stored for this call.
        I18NQueryProcessorRequest i18nRequest = new I18NQueryProcessorRequest();
        i18nRequest.setI18nLocale(LocaleCache.getUserI18NLocale());
        i18nRequest.setUiLocale(LocaleCache.getUserUILocale());                
        
        QueryProcessorFacade queryProcessorFacade = QueryServiceLocator.getInstance().getQueryProcessorFacade();
        DataSet dsQueryResponse = null;
        try
        { 
            // configureQuery builds the query object from the flat name/value collection, and that
            // same object is then executed to produce the DataSet.
            CBaseQuery query = queryProcessorFacade.configureQuery(queryType, i18nRequest, queryParameters);            
            dsQueryResponse = queryProcessorFacade.executeQuery(queryType,i18nRequest, query,60,300);            
        }
        catch(QueryProcessorException ex)
        {
            // Only QueryProcessorException is translated: its engine exception's message is
            // inserted into the localized text and thrown as e1122, and other exceptions propagate
            // unchanged.
            String errorMessage = String.format(
        		CResourceManager.get_RM().GetString("SOA_QUERY_UnableToProcess"), 
        		ex.getEngineException().getMessage());
            throw new SOAException(ENumberError.e1122, errorMessage, false);
        }
    	
    	QuerySOAResponseAssembler assembler = new QuerySOAResponseAssembler();
		// The XML is built from the original request, the result DataSet and the query type
		// together.
		String xml = assembler.getQueryXMLResponse(queryRequest, dsQueryResponse,queryType);
		
		log.logReturnValue("executeQuery", xml);
		return xml;    	
    }
        
    /*
     * Execute query operation using a query object
     */
	private String executeQuery(String xmlInfo, QueryType queryType) throws SOAException {
		
		log.logParameters("executeQuery", xmlInfo, queryType);
		
        // Intializes the operation cache
        CCacheManager.RegisterOperationCache();

        String xmlResponse = null;
        
        // The finally block unregisters the operation cache even if parsing, login, defaulting or
        // execution throws. The order inside matters because locales and defaults must be in place
        // before the collection is built and the query runs.
        try
        {
			/* Create the request object */
			SOAQueryRequest queryRequest = SOAObjetAssembler.createQueryCasesRequest(removeBreaklineXML(xmlInfo));
			
			/* Set user preferences */
			setUserPreferences(queryRequest);
			
			/* Assign default parameters */
			addDefaultParameters(queryRequest);
	    	
			/* Create name collection */
			NameValueCollectionAssembler assembler = new NameValueCollectionAssembler();
			// Built after addDefaultParameters, so the defaulted PAGESIZE, IDENT, ALLAPPSSEARCH
			// and USERS values reach the processor.
			NameValueCollection parameters = assembler.getNameValueCollection(queryRequest); 
						
	    	/* Execute query */
	    	xmlResponse = this.executeQuery(queryType, queryRequest,parameters);    	
        }
        finally
        {
            // Clears threadlocal components
            CCacheManager.UnregisterOperationCache();
        }
		
		log.logReturnValue("executeQuery", xmlResponse);
		return xmlResponse;
	}
	
	// Removes every "\n" and leaves carriage returns and other whitespace; "<a>" + "\n" + "</a>"
	// becomes "<a></a>", and null becomes "".
	private static String removeBreaklineXML(String xml) 
	{
		if(xml!=null) 
			return xml.replaceAll("\\n", "");
		
		return "";
	}	
}
