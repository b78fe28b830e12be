/*
 * Local EJB contract for creating, editing and removing StoredQueryGroup links and for looking
 * them up by key.
 */
package PriroVan.bpm.render.model.entities;

import javax.ejb.Local;

@Local
public interface StoredQueryGroupFacade {
    void create(StoredQueryGroup sqg);
    void edit(StoredQueryGroup sqg);
    void destroy(StoredQueryGroup sqg);
    StoredQueryGroup find(Integer idSqg);
}
