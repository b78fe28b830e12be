/*
 * Local EJB contract for storing favorites, finding them through tags, deleting them by GUID and
 * resolving a WF class id from its GUID.
 */
package PriroVan.WFES.DA.entities;

import java.util.List;

import javax.ejb.Local;

@Local
public interface BAFavoriteFacade
{
	public void create(BAFavorite bAFavorite);
	
	public List<BAFavorite> getFavorites(List<BATag> bATags);
	
	public void deleteByFavoriteGuidFavorite(String guidFavorite);
	public int getIdWfClassByGuid(String guidWFClass);
}
