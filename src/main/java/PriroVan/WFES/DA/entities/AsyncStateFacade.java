package PriroVan.WFES.DA.entities;

import java.util.List;

import javax.ejb.Local;

/**
 * Local interface: callers in the same application get the container's transaction and persistence
 * handling.
 */
@Local
public interface AsyncStateFacade 
{
	public void create(AsyncState asyncState);

	public void edit(AsyncState asyncState);

	public void remove(AsyncState asyncState);

	/**
	 * Returns null when no row has the given id.
	 */
	public AsyncState find(Object id);

	/**
	 * Returns null when no row matches, and throws if more than one row has the workitem id.
	 */
	public AsyncState findByIdWorkitem(int idWorkitem);
	
	public List<AsyncState> findByIdCase(int idCase);
	
	public List<AsyncState> findAll();
	

	/**
	 * Consulta el estado actual de las actividades asincronas de un caso
	 * @param idCase
	 * @return
	 */
	public List<AsyncState> findCurrentAsyncState(int idCase);

	/**
	 * Obtiene la lista de actividades asincronas de un caso en un estado especificado
	 * @param idCase
	 * @param state
	 * @return
	 */
	public List<AsyncState> findByIdCaseState(int idCase, int state);
}
