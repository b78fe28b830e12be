/*
 * Local EJB view for finding phases by task and by workflow.
 */
package PriroVan.WFES.DA.entities;

import java.util.List;

import javax.ejb.Local;

@Local
public interface PhaseFacade {
    Phase findBy(int idWorkItem);
    List<Phase> findByIdWorkflow(int id);
}
