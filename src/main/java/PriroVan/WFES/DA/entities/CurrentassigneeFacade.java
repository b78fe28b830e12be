/*
 * Local EJB contract for CRUD on work-item assignments plus lookups by work item, by key, by user
 * and a per-user count within a case.
 */
package PriroVan.WFES.DA.entities;

import java.util.List;

import javax.ejb.Local;

@Local
public interface CurrentassigneeFacade
{
    public void create(Currentassignee currentassignee);

    public void edit(Currentassignee currentassignee);

    public void remove(Currentassignee currentassignee);

    public Currentassignee find(Object id);

    public List<Currentassignee> findAll();
    
    /**
     * Looks up by composite key and returns null when the user is not assigned to that work item.
     */
    public Currentassignee findBy(Workitem workItem, int user);
    
    public List<Currentassignee> findBy(Workitem workItem);
    
    public List<Currentassignee> findBy(Workitem workItem, short deleted);
    
    public void removeBy(Workitem workItem);
    
    public List<Currentassignee> findByTaskNotEvent(int iduser);
    
    public List<Object[]> getAssignationCountByProcess(int idcase);
}
