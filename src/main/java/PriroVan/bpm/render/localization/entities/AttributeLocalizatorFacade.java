package PriroVan.bpm.render.localization.entities;

import PriroVan.bpm.render.localization.DA.LGEntityMetadata;

import java.util.List;

import javax.ejb.Local;

/**
 * 
 * Localization Attribute Manager facade
 * 
 *
 */
@Local
public interface AttributeLocalizatorFacade
{
	/**
	 * Gets the attributes metadata of all localizable entities.
	 * @return
	 */
	public List<LGEntityMetadata> getLocalizableAttributesMetadata();
	/**
	 * Updates the entity data, if the metadata Id could not be found then throw an IllegalArgumentException.
	 * If the value received does not exist in the DB it will be created. If it exists but it is null, it will be deleted.
	 * @param idLgEntityMetaData An id of the metadata object desired.
	 * @param idLanguage An id of the language
	 * @param surrogateKey SurrogateKey of the entity. (Use generic Object because not all surrogate keys are numeric).
	 * @param resourceValue New resource data value.
	 */
	public void updateAttributeLocalizationData(int idLgEntityMetaData,int idLanguage,Object surrogateKey,String resourceValue);


}
