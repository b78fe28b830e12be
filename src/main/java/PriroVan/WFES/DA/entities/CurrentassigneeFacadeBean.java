/*
 * Stateless bean in which each method logs its arguments, delegates to the EntityManager of
 * persistence unit PriroVan.RenderPU, and logs the result. Lookups keyed on a Workitem read its id
 * first, so a null workItem throws NullPointerException before any query runs. Query results come
 * back unfiltered, apart from what the named query itself restricts.
 */
package PriroVan.WFES.DA.entities;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

@Stateless(name="CurrentassigneeFacadeBean")
public class CurrentassigneeFacadeBean implements CurrentassigneeFacade
{
    /**
     * The container injects this EntityManager, and by default its persistence context is scoped
     * to the current transaction.
     */
    @PersistenceContext(unitName = "PriroVan.RenderPU")
    private EntityManager em;
    
    private Logger log = LoggerFactory.getLogger(CurrentassigneeFacadeBean.class);

    public void create(Currentassignee currentassignee)
    {
        log.logParameters("create", new Object[] { currentassignee });
        em.persist(currentassignee);
    }

    public void edit(Currentassignee currentassignee)
    {
        log.logParameters("edit", new Object[] { currentassignee });
        // The managed copy returned by merge is discarded, so the caller's instance stays
        // detached. Later changes to that instance are not saved unless edit is called again.
        em.merge(currentassignee);
    }

    public void remove(Currentassignee currentassignee)
    {
        log.logParameters("remove", new Object[] { currentassignee });
        // remove accepts only managed entities, so the instance is merged first. Without the
        // merge, passing a detached instance would throw IllegalArgumentException.
        em.remove(em.merge(currentassignee));
    }

    public Currentassignee find(Object id)
    {
        log.logParameters("find", new Object[] { id });
        Currentassignee ret = em.find(Currentassignee.class, id);
        log.logReturnValue("find", ret);
        return ret;
    }

    public List<Currentassignee> findAll()
    {
        log.logParameters("findAll", new Object[] { });
        // No filter on the Deleted flag is applied, so flagged rows are returned too.
        List<Currentassignee> ret = em.createQuery("select object(o) from Currentassignee as o").getResultList();
        log.logReturnValue("findAll", ret);
        return ret;        
    }

    public Currentassignee findBy(Workitem workItem, int user)
    {
        log.logParameters("findBy", workItem, user);
        // Builds the key and reuses find, so one call logs under both find and findBy.
        CurrentassigneePK pk = new CurrentassigneePK(workItem.getIdWorkItem(), user);
        Currentassignee ret = find(pk);
        log.logReturnValue("findBy", ret);
        return ret;
    }

    public List<Currentassignee> findBy(Workitem workItem)
    {
        log.logParameters("findBy", new Object[]{workItem});
        Query qry = em.createNamedQuery("Currentassignee.findByIdWorkItem");
        // Returns every row of the work item whatever its Deleted value. Use the overload that
        // takes a short to filter on the flag.
        qry.setParameter("idWorkItem", workItem.getIdWorkItem());
        List<Currentassignee> ret = qry.getResultList();
        log.logReturnValue("findBy", ret);
        return ret;
    }

    public List<Currentassignee> findBy(Workitem workItem, short deleted)
    {
        log.logParameters("findBy", workItem, deleted);
        Query qry = em.createNamedQuery("Currentassignee.findByIdWorkItemDeleted");
        qry.setParameter("idWorkItem", workItem.getIdWorkItem());
        // The short parameter is boxed to Short, which matches the type of the deleted field in
        // the comparison.
        qry.setParameter("deleted", deleted);
        List<Currentassignee> ret = qry.getResultList();
        log.logReturnValue("findBy", ret);
        return ret;
    }

    public void removeBy(Workitem workItem)
    {
        log.logParameters("removeBy", new Object[]{workItem});
        // Delete all the current assignees of the workitem
        Query query = em.createNamedQuery("Currentassignee.removeByIdWorkItem");
        query.setParameter("idWorkItem", workItem.getIdWorkItem());
        // The deletion runs directly in the database and its row count is discarded. executeUpdate
        // requires an active transaction, which the container supplies under the bean's default
        // transaction attribute. Any Currentassignee already loaded in this context still reflects
        // the old state afterwards.
        query.executeUpdate();
    }
    
    public List<Currentassignee> findByTaskNotEvent(int iduser)
    {
        log.logParameters("findByTaskNotEvent", new Object[]{iduser});
        Query qry = em.createNamedQuery("Currentassignee.findByTaskNotEvent");
        // Returns this user's assignments whose flag is 0 and whose work item's task type is not
        // 12.
        qry.setParameter("idUser", iduser);
        List<Currentassignee> ret = qry.getResultList();
        log.logReturnValue("findByTaskNotEvent", ret);
        return ret;
    }

    public List<Object[]> getAssignationCountByProcess(int idcase)
    {
        log.logParameters("getAssignationCountByProcess", new Object[]{idcase});
        Query qry = em.createNamedQuery("Currentassignee.assignationCountByProcess");
        qry.setParameter("idCase", idcase);
        // Each element is an Object[] holding the user id followed by its Long count.
        List<Object[]> ret = qry.getResultList();
        log.logReturnValue("getAssignationCountByProcess", ret);
        return ret;
    }

}
