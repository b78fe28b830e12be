/*
 * Checked wrapper for a runtime failure in query processing; the failure is both the cause and a
 * settable field, and setEngineException leaves the cause unchanged.
 */
package PriroVan.WFES.Query.Processor;

/**
 * Represents a Query Processor exception
 *
 */
public class QueryProcessorException extends Exception
{
	private RuntimeException engineException;
	
	public QueryProcessorException(RuntimeException ex)
	{
	  super(ex);
	  engineException = ex;
	}
	
	public RuntimeException getEngineException() {
		return engineException;
	}

	public void setEngineException(RuntimeException engineException) {
		this.engineException = engineException;
	}
}
