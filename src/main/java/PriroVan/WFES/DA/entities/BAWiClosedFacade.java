package PriroVan.WFES.DA.entities;

import java.util.List;

import javax.ejb.Local;

@Local
public interface BAWiClosedFacade {
    void create(BAWiClosed bAWiClosed);

    void edit(BAWiClosed bAWiClosed);

    void remove(BAWiClosed bAWiClosed);

    BAWiClosed find(Object id);

    List<BAWiClosed> findAll();

    /**
     * Finds the closed work items
     * of a parent work item
     * @param idParentWorkitem
     * @return the closed work items of that parent
     */
    List<BAWiClosed> findBy(int idParentWorkitem);
    
	
}
