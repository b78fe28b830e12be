/*
 * Local EJB view over RollbackStack rows: create, update, delete, lookup by key, list all, and
 * fetch the latest rollback point for a case.
 */
package PriroVan.WFES.DA.entities;

import java.util.List;

import javax.ejb.Local;

@Local
public interface RollbackStackFacade {

    void create(RollbackStack rollbackstack);

    void edit(RollbackStack rollbackstack);

    void remove(RollbackStack rollbackstack);

    RollbackStack find(Object id);

    List<RollbackStack> findAll();
    
    // Helpful methods
    RollbackStack findLastRollbackPoint(int idCase);
}
