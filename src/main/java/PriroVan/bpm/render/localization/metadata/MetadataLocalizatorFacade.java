package PriroVan.bpm.render.localization.metadata;

import PriroVan.bpm.render.localization.DA.LGMetadata;
import PriroVan.bpm.render.metadata.entities.PrirovanTable;

import java.util.List;

import javax.ejb.Local;

/**
 * 
 * Localization System entities Facade (metadata)
 * 
 *
 */
@Local
public interface MetadataLocalizatorFacade
{
	/**
	 * Gets a list of the localizable objects ( PriroVan Metadata). The objects
	 * returned depends on the entity conf.usePC value. Only the tables that use
	 * Process Composer will be returned by this method.
	 * 
	 * @return A list with the localizable metadata tables associated with this
	 *         systemEntities
	 */
	public List<PrirovanTable> getLocalizableMetadataObjects();

	/**
	 * Gets a list containing the metadata attributes that can be localized
	 * associated with the object with the id specified. (PriroVan Metadata
	 * attributes e.g. Description)
	 * 
	 * @param idBAPriroVanTable
	 *            An Id that represents the metadata. For example BAEnt's id or
	 *            BARender's id.
	 * @return List containing the localizable metadata attributes at this
	 *         system level.
	 */
	public List<LGMetadata> getLocalizableMetadataAttributes(int idBAPriroVanTable);

	/**
	 * Updates the metadata in the DB, it may be a delete, and update or a create operation 
	 * depending on the values received. If the language id received does not exist then
	 * it throws illegal argument exception.
	 * @param idLgMetadata An ID for the lgMetadata object (domain object).
	 * @param idLanguage An ID of the language.
	 * @param surrogateKey The Primary key from the table associated with the metadata. It is a generic Type because its type depends on the PK type (int,long).
	 * @param resourceValue the object to be persisted in the DB
	 */
	public void updateMetadataLocalizationData(int idLgMetadata, int idLanguage, Object surrogateKey, String resourceValue);
}
