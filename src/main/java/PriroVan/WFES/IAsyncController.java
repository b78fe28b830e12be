package PriroVan.WFES;

/**
 * Lets the engine set up the state a workitem needs before it runs asynchronously.
 */
public interface IAsyncController 
{
	/**
	*  Creates the async state for an async workitem.
	*	
	*  @param idProcess Process Id
	*  @param idWorkItem Workitem Id
	*/	
	public void createAsyncState(int idProcess,int idWorkItem);	
}
