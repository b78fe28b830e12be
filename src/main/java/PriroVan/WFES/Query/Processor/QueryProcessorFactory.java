package PriroVan.WFES.Query.Processor;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

/**
 * <p>
 * QueryProcessorFactory is intended to create a query processor 
 * </p>
 */
public class QueryProcessorFactory {
	
	private static final Logger log = LoggerFactory.getLogger(QueryProcessorFactory.class);
	
	/**
	 * Created eagerly in the static initializer, so getInstance needs no locking.
	 */
	private static QueryProcessorFactory instance = null;
	  
	static {
		  instance = new QueryProcessorFactory();
	}
	  
	  /**
	   * Prevent direct instance creation.
	   */
	  private QueryProcessorFactory() {
		  //Private constructor - created only in the static initializer.
	  }
	  
	  /**
	   * Obtains a singleton instance.
	   *
	   * @return - the instance.
	   */
	  public static QueryProcessorFactory getInstance() {
	    return instance;
	  }
	  
	  /**
	   * Creates the query processor for the given query type.
	   * @return The query processor created
	   */  
	  public QueryProcessor getQueryProcessor(QueryType queryType) 
	  {	  
		  log.logParameters("getQueryProcessor", queryType);
		  QueryProcessor processor = null;
		  switch (queryType) {
			case CASES:
				processor = new CasesQueryProcessor();
				break;
			case ENTITIES:
				processor = new EntityQueryProcessor();
				break;
			case WPCASES:
				processor = new WPFolderQueryProcessor();
				break;
			default:
				throw new IllegalArgumentException("Invalid query type:" + queryType);				
			}
		
		  log.logReturnValue("getQueryProcessor", processor);
		  return processor;
	  }
}
