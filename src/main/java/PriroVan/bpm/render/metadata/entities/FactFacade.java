/*
 * Local EJB view for creating, editing, removing and looking up Fact rows, and for fetching a
 * fact's name by guid.
 */
package PriroVan.bpm.render.metadata.entities;

import java.util.List;

import javax.ejb.Local;

@Local
public interface FactFacade {
    void create(Fact fact);
    void edit(Fact fact);
    void destroy(Fact fact);
    Fact find(Object pk);
    String getFactNameByUUIDFact(String uuid);
    List findAll();
}
