/*
 * Local EJB contract to create, edit, remove and look up StoredQueryValue entries by key.
 */
package PriroVan.bpm.render.model.entities;

import javax.ejb.Local;

@Local
public interface StoredQueryValueFacade {
    void create(StoredQueryValue sqv);
    void edit(StoredQueryValue sqv);
    void destroy(StoredQueryValue sqv);
    StoredQueryValue find(Integer idSqv);
}
