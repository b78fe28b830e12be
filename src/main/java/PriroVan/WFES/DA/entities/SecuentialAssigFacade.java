/*
 * Local EJB view over SecuentialAssig rows: create, update, delete, lookup by key, list all, and
 * list the rows for a given Task.
 */
package PriroVan.WFES.DA.entities;

import java.util.List;

import javax.ejb.Local;

@Local
public interface SecuentialAssigFacade {

    void create(SecuentialAssig secuentialassig);

    void edit(SecuentialAssig secuentialassig);

    void remove(SecuentialAssig secuentialassig);

    SecuentialAssig find(Object id);

    List<SecuentialAssig> findAll();
    
    List<SecuentialAssig> findBy(Task task);
    
}
