/*
 * Local EJB contract for turning a collection control's entities into list rows. Callers fetch or
 * pass in entities, narrow them with the control's filter, then build key-and-column values for
 * rendering.
 */
package PriroVan.bpm.render.model;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.WFES.CAPIWorkItem;
import PriroVan.bpm.render.metadata.RenderException;
import PriroVan.bpm.render.model.data.DataModule;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.Local;

@Local
@Deprecated
public interface EntitiesCollectionBuilder
{
    public EntitiesCollectionRender fillListEntityValues(EntitiesCollectionRender entitiesCollection, List<BaseEntity> entities) throws RenderException;

    /**
     * Loads the entities itself from the control's related entity id instead of taking them from
     * the caller.
     */
    public List<BaseEntity> getFilteredValues(EntitiesCollectionRender entitiesCollection,DataModule dm, CAPIWorkItem capiWorkItem, String contextPath) throws RenderException;

    public List<BaseEntity> getFilteredValues(EntitiesCollectionRender entitiesCollection, List<BaseEntity> entities, DataModule dm, CAPIWorkItem capiWorkItem, String contextPath) throws RenderException;

    /**
     * Fails when a required column resolves to null for an entity.
     */
    public ArrayList<ItemValueTO> getListValues(EntitiesCollectionRender entitiesCollectionRender, List<BaseEntity> entities) throws NullXPathValueException;

}
