package PriroVan.WFES.DA.entities;

import java.util.List;

import javax.ejb.Local;

/**
 * The facade is like a casting for the model
 */
@Local
public interface AssigneeRuleFacade {

    /**
     * Persist an object model to the database
     * @param assigneeRule AssigneeRule instance to persist
     */
    void create(AssigneeRule assigneeRule);

    /**
     * Persist changes to the object model on the database
     * @param assigneeRule object to persist changes
     */
    void edit(AssigneeRule assigneeRule);

    /**
     * Remove the object model from the database
     * @param assigneeRule object to remove the container
     */
    void remove(AssigneeRule assigneeRule);

    /**
     * Obtain an AssigneeRule object by it's identification number
     * @param id Identification number of the object model to retrieve
     * @return the already set object model
     */
    AssigneeRule find(Object id);

    /**
     * Get all the AssigneeRule elements in the database
     * @return a list of all the AssigneeRule instances
     */
    List<AssigneeRule> findAll();

    /**
     * Get all the AssigneeRule related to an AssigneeOperation object
     * @param idAssigneeOperation The reference to an AssigneeOperation object
     * @return a list of the AssigneeRule instances related to the AssigneeOperation
     */
    List<AssigneeRule> findByIdAssigneeOperation(AssigneeOperation idAssigneeOperation);
}
