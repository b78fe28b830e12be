/*
 * Local EJB contract for creating, editing, removing and finding Transitionlog rows, and for
 * bulk-removing them by work item.
 */
package PriroVan.WFES.DA.entities;

import java.util.List;

import javax.ejb.Local;

/**
 *
 * Local interface for Transitionlog.
 */
@Local
public interface TransitionlogFacade {

    void create(Transitionlog transitionlog);

    void edit(Transitionlog transitionlog);

    void remove(Transitionlog transitionlog);

    Transitionlog find(Object id);

    List<Transitionlog> findAll();

    void removeBy(int idWorkItem);

}
