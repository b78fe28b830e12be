package PriroVan.bpm.render.localization.extendedResources;

import PriroVan.bpm.render.localization.DA.LGResource;

import java.util.List;

import javax.ejb.Local;

/**
 * Local EJB view for the extended resources, whose value is stored per resource and per language.
 */
@Local
public interface ExtendedLocalizatorFacade
{
	/**
	 * Gets a list of the resources for extended localization. 
	 * @return A list containing Extended resources (group VARCHAR)
	 */
	public List<LGResource> getExtendedResources();
	/**
	 * Updates the localization data in the DB, it may be a delete, and update or a create operation 
	 * depending on the values received. If the language or resource id received does not exist then
	 * it throws illegal argument exception.
	 * @param idLgResource An Id for the resource object (domain object)
	 * @param idLanguage An Id for the language
	 * @param value The value that will be set in the DB
	 */
	public void updateExtendedResource(int idLgResource,int idLanguage,String value);
}
