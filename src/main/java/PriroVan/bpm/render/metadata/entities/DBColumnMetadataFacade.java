package PriroVan.bpm.render.metadata.entities;

import java.util.List;

import javax.ejb.Local;

/**
 * Local EJB view for column metadata read from the view behind DBColumnMetadata.
 */
@Local
public interface DBColumnMetadataFacade {

	/**
	 * Creates a metadata
	 *
	 * @param dBColumnMetadata
	 */
	public void create(DBColumnMetadata dBColumnMetadata);

	/**
	 * Edit a metadata
	 *
	 * @param dBColumnMetadata
	 */
	public void edit(DBColumnMetadata dBColumnMetadata);

	/**
	 * Delete a metadata
	 *
	 * @param dBColumnMetadata
	 */
	public void destroy(DBColumnMetadata dBColumnMetadata);

	/**
	 * Get a metadata column by the entity name and PK
	 *
	 * @param pk
	 * @return
	 */
	public DBColumnMetadata find(DBColumnMetadataPK pk);

	/**
	 * Get the metadata of all columns from an entity
	 *
	 * @param entityName
	 * @return
	 */
	public List<DBColumnMetadata> findColumnsFromEntity(String entityName);

}
