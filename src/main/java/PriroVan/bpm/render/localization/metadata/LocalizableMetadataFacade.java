package PriroVan.bpm.render.localization.metadata;

import java.util.List;

import javax.ejb.Local;

/**
 * 
 * Facade for localizable metadata
 * 
 *
 */
@Local
public interface LocalizableMetadataFacade
{
	/**
	 * Returns a list that contains all the localizable instances of an specific entity
	 * @param idBAPriroVanTable An id from PriroVan Table that represents the metadata. For example BAEnt's id or BARender's id.
	 * @return 
	 * The list of all localizable metadata Entities for a given table ID
	 */
	public List<LocalizableMetadataEntityTO> findAll(int idBAPriroVanTable);

}
