package PriroVan.WFES.DA.entities;

import java.util.List;

import javax.ejb.Local;

/**
 * The facade is like a casting for the model
 */
@Local
public interface AssigneeFacade {

    /**
     * Persist an object model to the database
     * @param assignee Assignee instance to persist
     */
    void create(Assignee assignee);

    /**
     * Persist changes to the object model on the database
     * @param assignee object to persist changes
     */
    void edit(Assignee assignee);

    /**
     * Remove the object model from the database
     * @param assignee object to remove the container
     */
    void remove(Assignee assignee);

    /**
     * Obtain an Assignee object by it's identification number
     * @param id Identification number of the object model to retrieve
     * @return the already set object model
     */
    Assignee find(Object id);

    /**
     * Get all the Assignee elements in the database
     * @return a list of all the Assignee instances
     */
    List<Assignee> findAll();

    /**
     * Get the Assignee elements related to an AssignRule
     * @param idAssigRule The identification of the AssignRule instance
     * @return a list of Assignee instances related to the AssignRule
     */
    List<Assignee> findByIdAssigRule(int idAssigRule);
}
