/*
 * Local EJB contract for reading and writing WorkitemCL rows: create, edit, remove and find by
 * key, plus paged listing and lookups by scope and case.
 */
package PriroVan.WFES.DA.entities;

import java.util.List;

import javax.ejb.Local;

@Local
public interface WorkitemCLFacade {

    void create(WorkitemCL workitemCL);

    void edit(WorkitemCL workitemCL);

    void remove(WorkitemCL workitemCL);

    WorkitemCL find(Object id);

    List<WorkitemCL> findAll();

    List<WorkitemCL> findBy(int firstResult, int maxResults);

    List<WorkitemCL> findByIdWorkItemScope(int idWorkItemScope);

	List<WorkitemCL> findByIdCase(int idCase);

}
