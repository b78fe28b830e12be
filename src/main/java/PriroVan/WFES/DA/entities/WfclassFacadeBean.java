/*
 * Implements the workflow-class facade as a stateless EJB over one container-injected
 * EntityManager. Each method logs its inputs and runs either a plain persistence operation or a
 * JPQL query, mostly the named queries declared on Wfclass. It then logs the result and returns
 * it. Single-row lookups turn NoResultException into a fallback value that differs by method:
 * null, a new empty Category, or -1.
 */
package PriroVan.WFES.DA.entities;

import PriroVan.Defs.EProcessType;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

/**
 *
 * The Session Bean Facade implementation for the Wfclass entity.
 * 
 */
@Stateless(name = "WfclassFacadeBean")
public class WfclassFacadeBean implements WfclassFacade {
    /**
     * Injected by the container for the named persistence unit, so the bean has to be obtained
     * from the container rather than created with new.
     */
    @PersistenceContext(unitName = "PriroVan.RenderPU")
    private EntityManager em;
    /**
     * Logger.
     */
    private Logger log = LoggerFactory.getLogger(WfclassFacadeBean.class);

    public void create(Wfclass wfclass) {
        log.logParameters("create", wfclass);
        em.persist(wfclass);
    }

    public void edit(Wfclass wfclass) {
        log.logParameters("edit", wfclass);
        // The managed copy returned by merge is discarded; the argument itself stays detached, so
        // later changes to it are not tracked.
        em.merge(wfclass);
    }

    public void destroy(Wfclass wfclass) {
        log.logParameters("destroy", wfclass);
        // remove accepts only managed instances, so a detached argument is merged first and the
        // managed copy that merge returns is the one removed.
        Wfclass managed = em.merge(wfclass);
        em.remove(managed);
    }

    public Wfclass find(Object pk) {
        log.logParameters("find", pk);
        Wfclass wfClass = em.find(Wfclass.class, pk);
        log.logReturnValue("find", wfClass);
        return wfClass;
    }

    @SuppressWarnings(value = "unchecked")
    public List findAll() {
        log.logParameters("findAll");
        // Plain JPQL with no ORDER BY, so row order is whatever the database returns.
        List<Wfclass> wfclasses = em.createQuery("select object(o) from Wfclass as o").getResultList();
        log.logReturnValue("findAll", wfclasses);
        return wfclasses;
    }

    @SuppressWarnings(value = "unchecked")
    public List<Wfclass> findByProcessType(int idWfAccessType) {
        log.logParameters("findByProcessType");
        javax.persistence.Query qry = em.createNamedQuery("Wfclass.findByIdWfAccessType");
        qry.setParameter("idWfAccessType", idWfAccessType);
        List<Wfclass> wfclasses = qry.getResultList();
        log.logReturnValue("findByProcessType", wfclasses);
        return wfclasses;
    }

    public List<Wfclass> findActives() {
        log.logParameters("findActive");
        StringBuilder query = new StringBuilder();
        query.append(" SELECT w FROM Wfclass w ");
        query.append(" INNER JOIN w.workflowCollection workflow ");
        // The inner join keeps only classes that have at least one workflow whose wfActive is 1,
        // and the class's display must also be 1; results sort by display order, then display
        // name.
        query.append(" WHERE w.display = 1 ");
        query.append(" AND workflow.wfActive = 1 ");
        query.append(" ORDER BY w.wfClsDisplayOrder, w.wfClsDisplayName ");
        javax.persistence.Query qry = em.createQuery(query.toString());
        List<Wfclass> wfclasses = qry.getResultList();

        log.logReturnValue("findActive", wfclasses);
        return wfclasses;
    }

    @SuppressWarnings(value = "unchecked")
    public List<Wfclass> findByCategoryId(Integer applicationId, Integer categoryId) {
        log.logParameters("findByCategoryId", categoryId);
        Query query = em.createNamedQuery("Wfclass.findByCategoryId");
        query.setParameter("applicationId", applicationId);
        query.setParameter("categoryId", categoryId);
        // Only the Process access type is accepted here, while findByCategoryApplication also
        // admits OnlySubProcess.
        query.setParameter("processAcces", EProcessType.Process.ToInt32_IConvertible(null));
        List<Wfclass> wfclasses = query.getResultList();
        log.logReturnValue("findByCategoryId", wfclasses);
        return wfclasses;
    }

    @SuppressWarnings(value = "unchecked")
    public List<Wfclass> findByCategoryApplication(Integer applicationId) {
        log.logParameters("findByCategoryApplication", applicationId);
        Query query = em.createNamedQuery("Wfclass.findByCategoryApplication");
        query.setParameter("applicationId", applicationId);
        query.setParameter("processAcces", EProcessType.Process.ToInt32_IConvertible(null));
        // These two values fill the OR in the named query, so a class of either access type in any
        // category of the application is returned.
        query.setParameter("onlySubProcess", EProcessType.OnlySubProcess.ToInt32_IConvertible(null));
        List<Wfclass> wfclasses = query.getResultList();
        log.logReturnValue("findByCategoryApplication", wfclasses);
        return wfclasses;
    }

    public Application findByWFClassUUIDApplication(int idWfClass) {
        log.logParameters("idWfClass", idWfClass);
        javax.persistence.Query qry = em.createNamedQuery("Wfclass.findByIdWfClass");
        qry.setParameter("idWfClass", idWfClass);
        Application application = null;
        try {
            Wfclass wfclass = (Wfclass) qry.getSingleResult();
            // The application is reached through the class's category; an id with no matching row
            // yields null.
            application = wfclass.getIdCategory().getIdApplication();
        } catch (NoResultException e) {
            application = null;
        }

        log.logReturnValue("findByWFClassUUIDApplication", application);
        return application;
    }

    public Category findCategoryByWFId(int idWorkflow) {
        log.logParameters("idWorkflow", idWorkflow);
        javax.persistence.Query qry = em.createNamedQuery("Workflow.findByIdWorkflow");
        qry.setParameter("idWorkflow", idWorkflow);
        Category category = null;
        try {
            Workflow workflow = (Workflow) qry.getSingleResult();
            category = workflow.getIdWFClass().getIdCategory();
        } catch (NoResultException e) {
            // Unlike the other lookups, a missing workflow yields a new empty Category instead of
            // null, so callers always receive a non-null object, possibly with unset fields.
            category = new Category();
        }

        log.logReturnValue("findCategoryByWFId", category);
        return category;
    }

    public Wfclass findByGuidWFClass(String guid) {
        log.logParameters("guidWFClass", guid);

        javax.persistence.Query qry = em.createNamedQuery("Wfclass.findByGuidWFClass");
        qry.setParameter("guidWFClass", guid);
        Wfclass result = null;
        try {
            // getSingleResult throws NoResultException when no row matches, caught below, and
            // NonUniqueResultException when several match, which propagates to the caller.
            result = (Wfclass) qry.getSingleResult();
        } catch (NoResultException e) {
            result = null;
        }

        log.logReturnValue("findByGuidWFClass", result);

        return result;
    }

    @SuppressWarnings(value = "unchecked")
    public int getIdWfClassByGuid(String guidWFClass) {
        log.logParameters("getIdWfClassByGuid");
        javax.persistence.Query qry = em.createNamedQuery("Wfclass.findByGuidWFClass");
        qry.setParameter("guidWFClass", guidWFClass);
        List<Wfclass> wfclasses = qry.getResultList();
        if (wfclasses == null || wfclasses.size() == 0) {
            // -1 marks an unknown GUID; when several rows share the GUID, the first one in result
            // order supplies the id.
            return -1;
        }
        log.logReturnValue("getIdWfClassByGuid", wfclasses);
        return wfclasses.get(0).getIdWfClass();
    }
}
