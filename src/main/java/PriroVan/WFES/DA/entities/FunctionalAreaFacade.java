package PriroVan.WFES.DA.entities;

import javax.ejb.Local;

/**
 * Local view: callable only from within the same application.
 */
@Local
public interface FunctionalAreaFacade {
    /**
     * @param idTask a task id
     * @return the functional area the task belongs to
     */
    FunctionalArea findBy(int idTask);
}
