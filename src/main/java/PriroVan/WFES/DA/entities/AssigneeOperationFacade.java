package PriroVan.WFES.DA.entities;

import java.util.List;

import javax.ejb.Local;

/**
 * The facade is like a casting for the model
 */
@Local
public interface AssigneeOperationFacade {

    /**
     * Persist an object model to the database
     * @param assigneeOperation AssigneeOperation instance to persist
     */
    void create(AssigneeOperation assigneeOperation);

    /**
     * Persist changes to the object model on the database
     * @param assigneeOperation object to persist changes
     */
    void edit(AssigneeOperation assigneeOperation);

    /**
     * Remove the object model from the database
     * @param assigneeOperation object to remove the container
     */
    void remove(AssigneeOperation assigneeOperation);

    /**
     * Obtain an AssigneeOperation object by it's identification number
     * @param id Identification number of the object model to retrieve
     * @return the already set object model
     */
    AssigneeOperation find(Object id);

    /**
     * Find all the assignee operations in the database
     * @return List of AssigneeOperation object model
     */
    List<AssigneeOperation> findAll();

    /**
     * Find the assignee operation that are related to an AssignRule
     * @param idAssigRule The identification of the AssignRule instance
     * @return List of AssigneeOperation related to AssignRule by idAssigRule
     */
    List<AssigneeOperation> findByIdAssigRule(int idAssigRule);
}
