/*
 * Stateless bean that implements UserAssignCountFacade on an EntityManager injected from
 * PriroVan.RenderPU, logging each call. synchronizeAssignationCount clears the table, counts open
 * assignments per user with a grouped query, and stores each result through create. That all
 * happens in one container transaction.
 */
package PriroVan.WFES.DA.entities;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 *
 * CRUD facade implementation.
 */
@Stateless(name = "UserAssignCountFacadeBean")
public class UserAssignCountFacadeBean implements UserAssignCountFacade {
    @PersistenceContext(unitName = "PriroVan.RenderPU")
    private EntityManager em;
    private Logger log = LoggerFactory.getLogger(UserAssignCountFacadeBean.class);

    @Override
    public void create(UserAssignCount userAssignCount) {
        log.logParameters("create", new Object[]{userAssignCount});
        em.persist(userAssignCount);
    }

    @Override
    public void edit(UserAssignCount userAssignCount) {
        log.logParameters("edit", new Object[]{userAssignCount});
        em.merge(userAssignCount);
    }

    @Override
    public void remove(UserAssignCount userAssignCount) {
        log.logParameters("remove", new Object[]{userAssignCount});
        em.remove(em.merge(userAssignCount));
    }

    @Override
    public UserAssignCount find(Object id) {
        log.logParameters("find", new Object[]{id});
        UserAssignCount item = em.find(UserAssignCount.class, id);
        log.logReturnValue("find", item);
        return item;
    }

    @SuppressWarnings("unchecked") 
    @Override
    public List<UserAssignCount> findAll() {
        // Unlike the other methods, a failing query here is logged and null is returned, so
        // callers must handle null rather than an exception.
        List<UserAssignCount> items = null;
        try {
            log.logParameters("findAll", new Object[]{});
            items = em.createQuery("select object(o) from UserAssignCount as o").getResultList();
            log.logReturnValue("findAll", items);
        } catch (Exception e) {
            log.error("Find All Error", e);
        }
        return items;
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public void synchronizeAssignationCount() {
        log.logParameters("synchronizeAssignationCount", new Object[]{});
        
        //First delete all previous assign count results
        em.createQuery("delete from UserAssignCount").executeUpdate();

        //Counts the non-deleted assignments per user, leaving out closed work items and those of task type 12
        String query = "select c.currentassigneePK.idUser, Count(c) from Currentassignee c where c.currentassigneePK.idWorkItem in " +
                       "(select w.idWorkItem from Workitem w where w.wiClosed = 0 and w.idTask.idTaskType <> 12) and c.deleted = 0 " +
                       "group by c.currentassigneePK.idUser";

        // Each row is an Object[] of {idUser, count}, and JPQL COUNT yields a Long. The table was
        // emptied first, so these inserts cannot clash with old keys. Users without qualifying
        // assignments get no row, and find returns null for them, not 0.
        List<Object[]> values = em.createQuery(query).getResultList();

        //Insert calculated results, if any
        for (Object[] row : values) {
            UserAssignCount uac = new UserAssignCount();
            uac.setIdUser((Integer)row[0]);
            // The Long count is narrowed to the int column, for example 3L becomes 3.
            uac.setUserAssignCount(((Long)row[1]).intValue());
            // This is a plain local call, so it runs in the same transaction as the delete above
            // rather than going through the container proxy.
            create(uac);
        }
    }
}
