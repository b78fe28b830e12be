package PriroVan.bpm.render.metadata.entities;

import java.util.List;

import javax.ejb.Local;

/**
 * Local EJB view; callers in the same application reach the attribute queries only through this
 * interface.
 */
@Local
public interface AttribFacade {

	/**
	 * Finds an attribute by id
	 * 
	 * @param pk
	 * @return
	 */
	public Attrib find(Object pk);

	/**
	 * Finds an attribute by name and entity id
	 * 
	 * @param name
	 * @param idEntity
	 * @return
	 */
	public Attrib findByNameAndIdEnt(String name, Integer idEntity);

	/**
	 * Finds an attribute by name and UUID of entity
	 * 
	 * @param name
	 * @param uuid
	 * @return
	 */
	public Attrib findByNameAndUUIDEnt(String name, String uuid);

	/**
	 * Obtain the name of an attribute from his UUID
	 * 
	 * @param uuid
	 * @return
	 */
	public String getAttribNameByUUIDAttrib(String uuid);

	/**
	 * Finds all attributes
	 * 
	 * @return
	 */
	public List<Attrib> findAll();

	/**
	 * Obtain all avaliable attributes for dimensions from an id entity:
	 * <ul>
	 * <ul>
	 * All related entities attributes.
	 * </ul>
	 * <ul>
	 * Boolean attributes.
	 * </ul>
	 * </ul>
	 * 
	 * @param idEntity
	 *            entity id
	 * @return list with result.
	 */
	public List<Attrib> findAvailableForDimensionByIdEnt(Integer idEntity);
}
