/*
 * Local EJB view of transition lookups, implemented by TransitionFacadeBean.
 */
package PriroVan.WFES.DA.entities;

import java.util.List;

import javax.ejb.Local;

/**
 * Session interface for the Transition entity
 */
@Local
public interface TransitionFacade {
    List<Transition> findByTaskFrom(int idTaskFrom);
    List<Transition> findByTaskTo(int idTaskTo);
    /**
     * Returns outgoing transitions whose type is not 1, the complement of findByTaskFrom.
     */
    List<Transition> findEventsByTaskFrom(int idTaskFrom);
    List<Transition> findByIdWorkflow(int idWorkflow);
    Transition find(Object p_idTransition);
    /**
     * Returns the count of all incoming transitions, narrowed from Long to int.
     */
    int getTokenCounter(int idTaskTo);
    List<Transition> findSignalByProcess(String signalName, String signalDisplayName, int processId);
}
