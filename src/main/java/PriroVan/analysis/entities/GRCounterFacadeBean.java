/*
 * Stores, changes, removes and looks up GRCounter entities through the PriroVan.RenderPU
 * persistence context, running the named queries declared on GRCounter for per-user and
 * per-workflow lists and for name checks. The two exists methods let a caller test whether a
 * counter name is already taken for a user and workflow, either at all or apart from the counter
 * with a given id.
 */
package PriroVan.analysis.entities;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

/**
 * Stateless session bean that stores GRCounter rows through the PriroVan.RenderPU persistence unit.
 */
@Stateless(name = "GRCounterFacadeBean")
public class GRCounterFacadeBean implements GRCounterFacade {

    @PersistenceContext(unitName="PriroVan.RenderPU")
    private EntityManager em;
    
    @Override
    public void create(GRCounter gRCounter) {
    	em.persist(gRCounter);
    	// Flushing sends the insert during this call, so database errors surface here rather than
    	// at commit.
    	em.flush();
    }

    @Override
    public void edit(GRCounter gRCounter) {
    	// The managed copy that merge returns is discarded, so the caller keeps its own instance.
    	em.merge(gRCounter);
    	em.flush();
    }

    @Override
    public void destroy(GRCounter gRCounter) {
    	// remove accepts only managed instances, so a detached counter is merged first and the
    	// managed copy is the one removed.
    	GRCounter managed = em.merge(gRCounter);
    	em.remove(managed);
    }

    @Override
    public GRCounter find(Integer idCounter) {
        return em.find(GRCounter.class, idCounter);
    }
    
    @SuppressWarnings("unchecked")
    @Override
	public List<GRCounter> findByIdUser(Integer idUser) {
    	Query query = em.createNamedQuery("GRCounter.findByIdUser");
		query.setParameter("idUser", idUser);
		return (List<GRCounter>) query.getResultList();
	}
    
    @SuppressWarnings("unchecked")
    @Override
	public List<GRCounter> findByIdWorkflow(Integer idWorkflow, Integer idUser) {
    	Query query = em.createNamedQuery("GRCounter.findByIdWorkflow");
		query.setParameter("idWorkflow", idWorkflow);
		query.setParameter("idUser", idUser);
		return (List<GRCounter>) query.getResultList();
	}
    
    @SuppressWarnings("unchecked")
    @Override
    public List<GRCounter> findAll() {
    	Query query = em.createNamedQuery("GRCounter.findAll");
    	return (List<GRCounter>) query.getResultList();	
    }

    @Override
	public boolean existsForUser(Integer idWorkflow, Integer idUser,
			String counterName) {
    	Query query = em.createNamedQuery("GRCounter.countByUserAndName");
		query.setParameter("idWorkflow", idWorkflow);
		query.setParameter("idUser", idUser);
		query.setParameter("counterName", counterName);
		// The named query is expected to return a single Long count, and any count above zero
		// means the name is taken.
		Long count = (Long) query.getSingleResult();
		return (count != null) && (count > 0);
	}

    @Override
	public boolean existsForOthers(Integer idCounter, Integer idWorkflow,
			Integer idUser, String counterName) {
    	Query query = em.createNamedQuery("GRCounter.countByUserNameAndId");
		query.setParameter("idCounter", idCounter);
		query.setParameter("idWorkflow", idWorkflow);
		query.setParameter("idUser", idUser);
		query.setParameter("counterName", counterName);
		Long count = (Long) query.getSingleResult();
		return (count != null) && (count > 0);
	}
}
