/*
 * Local EJB contract to create, edit, remove and find StoredQueryUser links by key.
 */
package PriroVan.bpm.render.model.entities;

import javax.ejb.Local;

@Local
public interface StoredQueryUserFacade {
    void create(StoredQueryUser squ);
    void edit(StoredQueryUser squ);
    void destroy(StoredQueryUser squ);
    StoredQueryUser find(Integer idSqu);
}
