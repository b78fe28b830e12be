/*
 * Local EJB view to create, edit, remove and look up Casepath entities, including a lookup by path
 * name.
 */
package PriroVan.WFES.DA.entities;

import java.util.List;

import javax.ejb.Local;

@Local
public interface CasePathFacade {
    public void create(Casepath caseNumeration);

    public void edit(Casepath caseNumeration);

    public void remove(Casepath caseNumeration);

    public Casepath find(Object id);

    public List<Casepath> findAll();

    public Casepath findByPath(String pathName);
}
