/*
 * Local EJB contract for creating, editing, removing and finding default WF class rows, including
 * lookup by organization and class together.
 */
package PriroVan.WFES.DA.entities;

import java.util.List;

import javax.ejb.Local;

@Local
public interface BAUserDefaultWFClassFacade
{
	public void create(BAUserDefaultWFClass bAUserDefaultWFClass);
	
	/**
	 * The user id is one of the three key fields, so an edited entity may no longer carry its old
	 * key, and oldIdUser supplies the previous user id.
	 */
	public void edit(BAUserDefaultWFClass bAUserDefaultWFClass, int oldIdUser);
	
	public void remove(BAUserDefaultWFClass bAUserDefaultWFClass);
	
	public BAUserDefaultWFClass find(java.lang.Object id);
	
	public List<BAUserDefaultWFClass> findAll();
	
	public List<BAUserDefaultWFClass> findByClassOrg(int idOrganization, int idWfClass);
}
