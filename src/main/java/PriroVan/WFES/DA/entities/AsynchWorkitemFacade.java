package PriroVan.WFES.DA.entities;

import java.util.List;

import javax.ejb.Local;

/**
 * Session Bean facade for Asynchworkitem Entities.
 */
@Local
public interface AsynchWorkitemFacade
{
    public void create(Asynchworkitem asynchworkitem);

    public void edit(Asynchworkitem asynchworkitem);

    public void remove(Asynchworkitem asynchworkitem);

    public Asynchworkitem find(Object id);

    public List<Asynchworkitem> findAll();

    /**
     * Obtiene la lista de actividades asincronas proesadas de un caso específico
     *
     * @param idCase
     * @return
     */
    public List<Asynchworkitem> findProcessedByIdCase(int idCase);
    
    /**
     * Obtiene la actividad asincrona de un workitem específico
     *
     * @param idWorkitem
     * @return
     */
    public Asynchworkitem findProcessedByWorkItem(int idWorkitem);
    
    /**
     * Unlike findProcessedByWorkItem, this looks up by workitem id through the findByIdWorkitem
     * query.
     */
    public Asynchworkitem findByWorkItem(int idWorkitem);
    
    /**
     * Obtiene los workitems asincronos pendientes por procesar en el background.
     * @return
     */
    public List<Asynchworkitem> findPendingAsynchWorkitems();
    
	/**
	 * Removes async workitem from running database table.
	 * @param idAsynchWorkitem
	 */
	public void removeAsyncWorkItemRunning(int idAsynchWorkitem);
	
	/**
	 * Lista todos los Asynchworkitem deshabilitados.
	 */
	public List<Asynchworkitem> findDisabled();
	
	/**
	 * Corrige campos en Asynchworkitem que deberán reprogramarse para volver a 
	 * ejecutarse en la siguiente ejecución del scheduler.
	 * 
	 */
	public void fixLostAsynchWorkitems();
	
	/**
	 * Lista los workitems de una clase Fabrica para volver a ejecutarlos
	 * 
	 * @param idWfclass id de la clase
	 * @return List<Asynchworkitem>
	 * 
	 */
	public List<Asynchworkitem> findDisabled(int idWfclass);
	
	/**
	 * Lista los workitems de determinado SubProcess para volver a ejecutarlos
	 * 
	 * @param idWfClass Id de La clase fabrica del subProcess
	 * @param idTask id de la task que estaba timebound
	 * @return List<Asynchworkitem> 
	 * 
	 */
	public List<Asynchworkitem> findDisabled(int idWfClass, int idTask);
}
