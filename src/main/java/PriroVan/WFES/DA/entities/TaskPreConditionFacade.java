/*
 * Local EJB contract for creating, editing, removing and finding TaskPreCondition rows, including
 * all preconditions of one task id.
 */
package PriroVan.WFES.DA.entities;

import java.util.List;

import javax.ejb.Local;

@Local
public interface TaskPreConditionFacade
{
    void create(TaskPreCondition taskPreCondition);

    void edit(TaskPreCondition taskPreCondition);

    void remove(TaskPreCondition taskPreCondition);

    TaskPreCondition find(Object id);

    List<TaskPreCondition> findAll();
    
    List<TaskPreCondition> findBy(int idTask);
}
