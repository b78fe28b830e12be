/*
 * Local EJB contract to create, update, remove, find by id and list QueryForm entities.
 */
package PriroVan.bpm.render.metadata.entities;

import java.util.List;

import javax.ejb.Local;

@Local
public interface QueryFormFacade {
    
    void create(QueryForm query);

    void edit(QueryForm query);

    void destroy(QueryForm query);

    QueryForm find(Integer idQuery);

    List<QueryForm> findAll();
}
