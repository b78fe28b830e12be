package PriroVan.WFES.Query.Processor;

import PriroVan.WFES.Query.CBaseQuery;

import javax.ejb.Local;

import system.Collections.Specialized.NameValueCollection;
import system.Data.DataSet;

/**
 * Local EJB view. Callers pass the locale on every call because the locale is set per call rather
 * than kept between calls.
 */
@Local
public interface QueryProcessorFacade
{
    /**
     * Configure query will return the query to be executed
     * for the specific type
     * @param type The type query to be configured
     * @param i18nRequest The localization object to specify locales
     * @param keyValuesList The NameValueCollection which is configured
     * @return The Query Object Configured for the specific type
     * @throws QueryProcessorException if the query cannot be configured
     */
	public CBaseQuery configureQuery(QueryType type,I18NQueryProcessorRequest i18nRequest,NameValueCollection keyValuesList) throws QueryProcessorException;
    
    /**
     * Executes the query configured dependes of the query type:
     * BPMN Instances, UML Entities or Workplace Instances
     * @param type The type of query that must be executed
     * @param i18nRequest The localization object to specify locales
     * @param oQueryConfig The query configuration which will be executed
     * @param systemTimeCache The system cache time
     * @param queryTimeCache The query cache time
     * @return The query response result
     * @throws QueryProcessorException if the query cannot be executed
     */
	public DataSet executeQuery(QueryType type,I18NQueryProcessorRequest i18nRequest,CBaseQuery oQueryConfig, int systemTimeCache, int queryTimeCache) throws QueryProcessorException;
   
}
