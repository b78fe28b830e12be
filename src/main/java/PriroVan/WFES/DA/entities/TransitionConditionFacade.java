package PriroVan.WFES.DA.entities;

import java.util.List;

import javax.ejb.Local;

/**
 * Session interface for the TransitionCondition entity
 */
@Local
public interface TransitionConditionFacade {
    /**
     * Neither lookup returns null; a task or transition with no conditions yields an empty list.
     */
    List<TransitionCondition> findByIdTask(int idTask);
    List<TransitionCondition> findByIdTransition(int idTransition);
}
