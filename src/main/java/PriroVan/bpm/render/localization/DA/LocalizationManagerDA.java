package PriroVan.bpm.render.localization.DA;

import PriroVan.bpm.render.metadata.entities.PrirovanTable;

import java.util.List;
import java.util.Locale;

import javax.ejb.Local;

/**
 * Local EJB view over the localization tables. Lookups that find no row return null instead of
 * throwing, except getLGLanguage(int), which surfaces a missing row as an exception. Update
 * methods merge and return the managed copy, so callers must use the returned object rather than
 * the one they passed in.
 */
@Local
public interface LocalizationManagerDA {

	/**
	 * Gets all the localizable entity metadata.
	 * @return
	 */
	public List<LGEntityMetadata> getAllLGEntityMetadata();

	/**
	 * Gets the localized entity data for an entity metadata, surrogate key and language.
	 * @param idEntMetadata
	 * @param surrogateKey
	 * @param idLanguage
	 * @return
	 */
	public LGEntityData getLGEntityData(int idEntMetadata, String surrogateKey, int idLanguage);
	/**
	 * Update LGEntityData
	 * @param lgEntData
	 * @return
	 */
	public LGEntityData updateLGEntityData(LGEntityData lgEntData);

	/**
	 * Gets the language metadata for a given locale.
	 * @param locale
	 * @return
	 */
	public LGLanguage getLGLanguage(Locale locale);

	/**
	 * Gets the language entity metadata for a given id
	 * @param idLanguage
	 * @return
	 */
	public LGLanguage getLGLanguage(int idLanguage);

	/**
	 * Get the localizable resources in the system.
	 * @return
	 */
	public List<LGResource> getAllLGResources();

	/**
	 * Gets the localized resource in a given language.
	 * @param idLgResource
	 * @param idLgLanguage
	 * @return
	 */
	public LGResourceData getLGResourceData(int idLgResource, int idLgLanguage);

	/**
	 * Gets a localization resource by its resources id
	 * @param idLgResource
	 * @return
	 */
	public LGResource getLGResource(int idLgResource);

	/**
	 * Updates the localization resource data
	 * @param lgResData
	 * @return
	 */
	public LGResourceData updateLGResourceData(LGResourceData lgResData);

	/**
	 * Updates the localization metadata data
	 * @param lgMdData
	 * @return
	 */
	public LGMDData updateLGMDData(LGMDData lgMdData);


	/**
	 * Deletes a LGMDData object from the database
	 * @param lgMdData
	 */
	public void deleteLGMDData(LGMDData lgMdData);

	/**
	 * Deletes a LGResourceData object from the database
	 * @param lgResourceData
	 */
	public void deleteLGResourceData(LGResourceData lgResourceData);

	/**
	 * Deletes a LGEntityData object from the database
	 * @param lgEntityData
	 */
	public void deleteLGEntityData(LGEntityData lgEntityData);

	/**
	 * Gets a list of languages supported by the system
	 * @return 
	 */
	public List<LGLanguage> getSupportedLangages();

	/**
	 * Gets a list of localizable entities in the system.
	 * @return
	 */
	public List<PrirovanTable> getLocalizableEntities();

	/**
	 * Get localizable metadata by table id.
	 * @param idBAPriroVanTable
	 * @return
	 */
	public List<LGMetadata> getLGMetadataFromTable(int idBAPriroVanTable);

	/**
	 * Gets metadata by id.
	 * @param idLgMetadata
	 * @return
	 */
	public LGMetadata getLgMetadata(int idLgMetadata);

	/**
	 * Gets MetadataData by language, metadata and surrogate key.
	 * @param idLgLanguage
	 * @param idLgMetadata
	 * @param idSurrogateKey
	 * @return
	 */
	public LGMDData getLgMdData(int idLgLanguage, int idLgMetadata, int idSurrogateKey);

	/**
	 * Gets entity metadata by id
	 * @param idLgEntityMetadata
	 * @return
	 */
	public LGEntityMetadata getLgEntityMetadata(int idLgEntityMetadata);
}
