/*
 * Local EJB contract for user favorites. It creates a favorite definition and returns one, lists a
 * user's favorites for a tag type, checks whether an instance GUID is a favorite of a given type,
 * deletes by GUID, and resolves a GUID to a numeric class id.
 */
package PriroVan.WFES.DA.entities;

import PriroVan.bpm.render.integration.vo.Favorite;
import PriroVan.bpm.render.integration.vo.FavoriteDefinition;
import PriroVan.bpm.render.integration.vo.FavoriteType;
import PriroVan.bpm.render.integration.vo.IsFavoriteInfo;
import PriroVan.bpm.render.integration.vo.TagType;

import java.util.List;

import javax.ejb.Local;

@Local
public interface FavoriteFacade
{

    FavoriteDefinition create(FavoriteDefinition favDef);

    List<Favorite> getFavorites(Integer idUser, TagType tagType);

    IsFavoriteInfo isFavorite(String instanceGUID, FavoriteType favoriteType, Integer idUser);
    
    void delete(String guid);
    
    /**
     * The return type is a primitive int, so a GUID that matches nothing cannot be reported as
     * null.
     */
    int getIdWfClassByGuid(String guid);

}
