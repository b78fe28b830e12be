/*
 * Stateless EJB implementing AssignationlogFacade over the container-managed EntityManager of the
 * PriroVan.RenderPU unit. Each method logs its arguments, runs one EntityManager call or JPQL
 * query, and logs the result where there is one. The reads return the query's list as is, while
 * removeBy and countByProcess act on whole sets of rows rather than on loaded entities.
 */
package PriroVan.WFES.DA.entities;

import PriroVan.Defs.EAssignationLogType;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

/**
 * Facade bean for entity Assignationlog.
 */
@Stateless(name = "AssignationlogFacadeBean")
public class AssignationlogFacadeBean implements AssignationlogFacade 
{
    @PersistenceContext(unitName = "PriroVan.RenderPU")
    private EntityManager em;
    
	private static Logger log = LoggerFactory.getLogger(AssignationlogFacadeBean.class);

    @Override
    public void create(Assignationlog assignationlog) 
    {
   	 	log.logParameters("create", new Object[]{assignationlog});
        em.persist(assignationlog);
    }

    @Override
    public void edit(Assignationlog assignationlog) 
    {
   	 	log.logParameters("edit", new Object[]{assignationlog});
        em.merge(assignationlog);
    }

    @Override
    public void remove(Assignationlog assignationlog) 
    {
   	 	log.logParameters("remove", new Object[]{assignationlog});
        // EntityManager.remove accepts only managed instances, so the argument is merged first and
        // the managed copy returned by merge is the one deleted.
        em.remove(em.merge(assignationlog));
    }

    @Override
    public Assignationlog find(Object id) 
    {
   	 	log.logParameters("find", new Object[]{id});
   	 	Assignationlog ret = em.find(Assignationlog.class, id);
   	 	log.logReturnValue("find", ret);
   	 	return ret;
    }

    @Override
    public java.util.List<Assignationlog> findAll() 
    {
   	 	log.logParameters("findAll", new Object[]{});
   	 	List<Assignationlog> ret = em.createQuery("select object(o) from Assignationlog as o").getResultList();
   	 	log.logReturnValue("findAll", ret);
   	 	return ret;
    }
    
    @Override
	public List<Assignationlog> findBy(int idWorkitem) 
	{
  	 	log.logParameters("findBy", new Object[]{idWorkitem});
  	 	// Applies the same filter as the named query Assignationlog.findByIdWorkItem, but written
  	 	// inline.
  	 	Query query = em.createQuery("select object(o) from Assignationlog as o where o.idWorkItem = :idWorkItem");
        query.setParameter("idWorkItem", idWorkitem);
        List<Assignationlog> ret = query.getResultList();
        log.logReturnValue("findBy", ret);
  	 	return ret;
	}
	
    @Override
    public List<Assignationlog> findByIdCase(int idCase) 
	{
  	 	log.logParameters("findByIdCase", new Object[]{idCase});
  	 	Query query = em.createNamedQuery("Assignationlog.findByIdCase");
  	 	query.setParameter("idCase", idCase);
  	 	List<Assignationlog> ret = query.getResultList();
        log.logReturnValue("findByIdCase", ret);
  	 	return ret;
	}
    
	@Override
	public void removeBy(int idWorkItem) 
	{
	   	log.logParameters("removeBy", new Object[]{idWorkItem});
	   	Query query = em.createNamedQuery("Assignationlog.removeByIdWorkItem");
	   	query.setParameter("idWorkItem", idWorkItem);
	   	// A bulk JPQL delete runs directly in the database and bypasses the persistence context,
	   	// so Assignationlog instances already loaded for this work item are not marked as removed.
	   	query.executeUpdate();
	}

	@Override
    public List<Integer> findPastAssignees(int idCase) {
   	 	log.logParameters("findPastAssignees", new Object[]{idCase});
   	 	// DISTINCT makes a user who was assigned several times in the case appear once; the order
   	 	// of the ids is left to the database.
   	 	Query qry = em.createQuery("SELECT DISTINCT o.idUser FROM Assignationlog as o WHERE o.idCase = :idCase");
   	 	qry.setParameter("idCase", idCase);
   	 	List<Integer> ret = (List<Integer>) qry.getResultList();
   	 	log.logReturnValue("findPastAssignees", ret);
   	 	return ret;
    }
    
    @Override
    public Integer countByProcess(int iProcessId) {
   	 	log.logParameters("countByProcess", new Object[]{iProcessId});
   	 	Query qry = em.createQuery("SELECT count(o) FROM Assignationlog as o WHERE o.idCase = :iProcessId and o.idAssignationLogType = :iLogType");
   	 	qry.setParameter("iProcessId", iProcessId);
   	 	// The enum's numeric value is bound as a Long to compare with the Short type column, so
   	 	// only logs of the ProcessWithoutAssignations type whose idCase equals iProcessId are
   	 	// counted.
   	 	qry.setParameter("iLogType", Long.valueOf(EAssignationLogType.ProcessWithoutAssignations.value__));
   	 	// A JPQL count returns a Number, a Long in JPA, hence the conversion to int; with no
   	 	// matching rows the result is 0.
   	 	Integer ret = ((Number)qry.getSingleResult()).intValue();
   	 	log.logReturnValue("countByProcess", ret);
   	 	return ret;
    }
}
