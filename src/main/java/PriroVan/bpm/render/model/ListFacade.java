/*
 * Local interface for two list operations: turning a ListEntity control into item value transfer
 * objects for a given locale, and resolving a List control's stored value to its entity.
 */
package PriroVan.bpm.render.model;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.bpm.render.metadata.RenderException;
import PriroVan.bpm.render.model.controls.List;
import PriroVan.bpm.render.model.controls.ListEntity;

import java.util.ArrayList;
import java.util.Locale;

import javax.ejb.Local;

/**
 * <p>
 * List Facade.
 * </p>
 * <p>
 * Facade class (List entity related).
 * </p>
 *
 */
@Local
public interface ListFacade {
    public ArrayList<ItemValueTO> getItemValueTOs(ListEntity control, Locale i18nLocale) throws RenderException;
    public BaseEntity getListValue(List control);
}
