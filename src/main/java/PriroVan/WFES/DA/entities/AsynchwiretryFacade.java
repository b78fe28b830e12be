package PriroVan.WFES.DA.entities;

import java.util.List;

import javax.ejb.Local;

@Local
public interface AsynchwiretryFacade
{
	/**
	 * Over-long messages are cut before persisting; see the bean.
	 */
	public void create(Asynchwiretry asynchwiretry);

	public void edit(Asynchwiretry asynchwiretry);

	public void remove(Asynchwiretry asynchwiretry);

	public Asynchwiretry find(Object id);

	public List<Asynchwiretry> findAll();
	
	/**
	 * Obtiene los reintentos asociados a un id of asynchworkitem.
	 * @param idAsynchWorkitem
	 * @return
	 */
	public List<Asynchwiretry> findByIdAsynchWorkitem(int idAsynchWorkitem);
}
