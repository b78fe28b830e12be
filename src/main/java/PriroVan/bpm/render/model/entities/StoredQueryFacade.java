/*
 * Local EJB contract for creating, editing, removing and looking up StoredQuery rows, and for
 * checking whether a query name is already used.
 */
package PriroVan.bpm.render.model.entities;

import java.util.List;

import javax.ejb.Local;

@Local
public interface StoredQueryFacade {
    void create(StoredQuery storedQuery);
    void edit(StoredQuery storedQuery);
    void destroy(StoredQuery storedQuery);
    StoredQuery find(Integer idStoredQuery);
    List<StoredQuery> findAll();
    boolean existStoredQueryName(String queryName);
}
