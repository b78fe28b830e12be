/*
 * Local EJB contract for CRUD on UserAssignCount rows, plus a call that rebuilds every count from
 * the current assignments.
 */
package PriroVan.WFES.DA.entities;

import java.util.List;

import javax.ejb.Local;

/**
 *
 * Local interface for UserAssignCount.
 */
@Local
public interface UserAssignCountFacade {
    
    void create(UserAssignCount userAssignCount);

    void edit(UserAssignCount userAssignCount);

    void remove(UserAssignCount userAssignCount);

    UserAssignCount find(Object id);

    List<UserAssignCount> findAll();
    
    void synchronizeAssignationCount();
}
