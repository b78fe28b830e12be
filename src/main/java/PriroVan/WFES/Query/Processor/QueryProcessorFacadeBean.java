/*
 * Stateless session bean that serves both facade calls by choosing a processor for the query type
 * and delegating to it. Each call first stores the request's i18n and UI locales in LocaleCache,
 * and only then asks the factory for a processor, because the processor's constructor reads the UI
 * locale. The factory returns a new processor every time, so nothing set while configuring, such
 * as stored range values, carries over into execution. Any RuntimeException, including an invalid
 * query type, is rethrown as QueryProcessorException.
 */
package PriroVan.WFES.Query.Processor;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.DA.entities.ApplicationFacade;
import PriroVan.WFES.DA.entities.CategoryFacade;
import PriroVan.WFES.DA.entities.WorkflowFacade;
import PriroVan.WFES.Query.CBaseQuery;
import PriroVan.bpm.baas.BAAuthConfigurationGroupFacade;
import PriroVan.bpm.baas.BAAuthConfigurationRoleFacade;
import PriroVan.bpm.baas.UserLoader;
import PriroVan.bpm.baas.entities.AuthorizationObjectTypeFacade;
import PriroVan.bpm.configuration.ConfigurationManager;
import PriroVan.bpm.entitymanager.deploy.DeploymentFacade;
import PriroVan.bpm.entitymanager.persistence.BaseEntityManager;
import PriroVan.bpm.entitymanager.persistence.PersistenceManagerFacade;
import PriroVan.bpm.render.localization.DA.LocalizationManagerDA;
import PriroVan.bpm.render.metadata.entities.EntityFacade;
import PriroVan.bpm.resources.LocaleCache;

import javax.annotation.Resource;
import javax.annotation.Resources;
import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.sql.DataSource;

import system.Collections.Specialized.NameValueCollection;
import system.Data.DataSet;

/**
 * Query processor facade implementation
 *
 */
@Stateless(name = "QueryProcessorFacadeBean")
@EJBs({
// These references are declared into the bean's environment under these names; none of them is
// injected into a field of this class.
@EJB(name = "ejb/BaseEntityManager", beanInterface=BaseEntityManager.class),
@EJB(name = "ejb/WorkflowFacade", beanInterface=WorkflowFacade.class),
@EJB(name = "ejb/CategoryFacade", beanInterface=CategoryFacade.class),
@EJB(name = "ejb/PersistenceManagerFacade", beanInterface=PersistenceManagerFacade.class),
@EJB(name = "ejb/EntityFacade", beanInterface=EntityFacade.class),
@EJB(name = "ejb/LocalizationManagerDA", beanInterface=LocalizationManagerDA.class),        
@EJB(name = "ejb/UserLoader", beanInterface=UserLoader.class),
@EJB(name = "ejb/AuthorizationObjectTypeFacade", beanInterface=AuthorizationObjectTypeFacade.class),
@EJB(name = "ejb/DeploymentFacade", beanInterface=DeploymentFacade.class),
@EJB(name = "ejb/BAAuthConfigurationGroupFacade", beanInterface=BAAuthConfigurationGroupFacade.class),
@EJB(name = "ejb/BAAuthConfigurationRoleFacade", beanInterface=BAAuthConfigurationRoleFacade.class),
@EJB(name = "ejb/ApplicationFacade", beanInterface = ApplicationFacade.class),
@EJB(name = "ejb/ConfigurationManager", beanInterface = ConfigurationManager.class)
})
@Resources	({@Resource(
	name="PriroVanJava", 
	type=DataSource.class, 
	authenticationType=Resource.AuthenticationType.CONTAINER,
	shareable=true,	mappedName="PriroVanJava")})
public class QueryProcessorFacadeBean implements QueryProcessorFacade 
{
	private static final Logger log = LoggerFactory.getLogger(QueryProcessorFacadeBean.class);

	// Runs outside any container transaction, like executeQuery.
	@Override
	@TransactionAttribute(value = TransactionAttributeType.NOT_SUPPORTED)
	public CBaseQuery configureQuery(QueryType queryType,I18NQueryProcessorRequest i18nRequest,	NameValueCollection keyValueList) throws QueryProcessorException
	{
		log.logParameters("configureQuery", i18nRequest, keyValueList);
        CBaseQuery query = null;
        try {
        	// Set user locale
        	LocaleCache.setUser18NLocale(i18nRequest.getI18nLocale());
    		// Must come before the processor is created, since the processor's culture is fixed
    		// from this UI locale in its constructor.
    		LocaleCache.setUserUILocale(i18nRequest.getUiLocale());        	        	
			
        	QueryProcessor processor = QueryProcessorFactory.getInstance().getQueryProcessor(queryType);
        	query = processor.configureQuery(keyValueList);
        } catch (RuntimeException ex) 
		{
			// Only unchecked exceptions are wrapped; a null i18nRequest also fails inside the try
			// and is wrapped the same way.
			throw new QueryProcessorException(ex);
		}      
		
		log.logReturnValue("configureQuery", query);
		return query;		
	}


	@Override
	@TransactionAttribute(value = TransactionAttributeType.NOT_SUPPORTED)
	public DataSet executeQuery(QueryType queryType,I18NQueryProcessorRequest i18nRequest, CBaseQuery baseQuery, int systemTimeCache, int queryTimeCache) throws QueryProcessorException  
	{
		log.logParameters("executeQuery", i18nRequest, baseQuery);
		DataSet dataSet = null;
        try {
        	// Set user locale
        	LocaleCache.setUser18NLocale(i18nRequest.getI18nLocale());
    		LocaleCache.setUserUILocale(i18nRequest.getUiLocale());        	        	
			
        	QueryProcessor processor = QueryProcessorFactory.getInstance().getQueryProcessor(queryType);
        	// A different processor instance from the one that configured baseQuery, so all state
        	// needed for execution has to travel in baseQuery.
        	dataSet = processor.executeQuery(baseQuery, systemTimeCache, queryTimeCache);
			
        } catch (RuntimeException ex) 
		{
			throw new QueryProcessorException(ex);
		}          
		log.logReturnValue("executeQuery", dataSet);
		return dataSet;
	}                

	
}
