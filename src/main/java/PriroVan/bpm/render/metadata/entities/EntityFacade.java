/*
 * Local EJB contract for creating, updating, removing and looking up Entity rows by primary key,
 * name, source, attribute id or GUID, and for listing all or only administrable ones.
 */
package PriroVan.bpm.render.metadata.entities;

import java.util.List;

import javax.ejb.Local;

@Local
public interface EntityFacade
{
	void create (Entity entity);

	void edit (Entity entity);

	void destroy (Entity entity);

	Entity find (Object pk);

	List findAll ();

	Entity findByEntName (String entName);
	
	Entity findByIdAttrib(Integer idAttrib);
	
	Entity findByEntSrc(String entSrc);
	
	Entity findByUUIDEnt(String uuid);

	Entity findByUUIDEntNotMasterType(String uuid);
	
	String getEntNameByUUIDEnt(String uuid);

	List<Entity> getAllAdministrableEntities();
}
