/*
 * Stores, changes, removes and looks up GRCustomPhase entities through the PriroVan.RenderPU
 * persistence context, leaving the list and count work to the named queries on GRCustomPhase.
 * existsForUser reports whether a user already has a phase with a given name in a workflow, and
 * existsForOthers does the same while skipping the phase with the given id.
 */
package PriroVan.analysis.entities;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

/**
 * Stateless session bean that stores GRCustomPhase rows through the PriroVan.RenderPU persistence
 * unit.
 */
@Stateless(name = "GRCustomPhaseFacadeBean")
public class GRCustomPhaseFacadeBean implements GRCustomPhaseFacade {

    @PersistenceContext(unitName="PriroVan.RenderPU")
    private EntityManager em;
    
    @Override
    public void create(GRCustomPhase gRCustomPhase) {
    	em.persist(gRCustomPhase);
    	// Flushing runs the insert now, so the IDENTITY key is set on the passed entity by the
    	// time create returns.
    	em.flush();
    }

    @Override
    public void edit(GRCustomPhase gRCustomPhase) {
    	em.merge(gRCustomPhase);
    	em.flush();
    }

    @Override
    public void destroy(GRCustomPhase gRCustomPhase) {
    	// remove needs a managed instance, so a possibly detached phase is merged first and the
    	// managed copy is removed.
    	GRCustomPhase managed = em.merge(gRCustomPhase);
    	em.remove(managed);
    }

    @Override
    public GRCustomPhase find(Integer idCustomPhase) {
        return em.find(GRCustomPhase.class, idCustomPhase);
    }
    
    @SuppressWarnings("unchecked")
    @Override
	public List<GRCustomPhase> findByIdUser(Integer idUser) {
    	Query query = em.createNamedQuery("GRCustomPhase.findByIdUser");
		query.setParameter("idUser", idUser);
		return (List<GRCustomPhase>) query.getResultList();
	}
    
    @SuppressWarnings("unchecked")
    @Override
	public List<GRCustomPhase> findByIdWorkflow(Integer idWorkflow, Integer idUser) {
    	Query query = em.createNamedQuery("GRCustomPhase.findByIdWorkflow");
		query.setParameter("idWorkflow", idWorkflow);
		query.setParameter("idUser", idUser);
		return (List<GRCustomPhase>) query.getResultList();
	}
    
    @SuppressWarnings("unchecked")
    @Override
    public List<GRCustomPhase> findAll() {
    	Query query = em.createNamedQuery("GRCustomPhase.findAll");
    	return (List<GRCustomPhase>) query.getResultList();	
    }

    @Override
	public boolean existsForUser(Integer idWorkflow, Integer idUser,
			String cphName) {
    	Query query = em.createNamedQuery("GRCustomPhase.countByUserAndName");
		query.setParameter("idWorkflow", idWorkflow);
		query.setParameter("idUser", idUser);
		query.setParameter("cphName", cphName);
		// COUNT(g) yields a Long, which is 0 when nothing matches. Example: user 3 with one phase
		// named "Review" in workflow 10 gives a count of 1, so the method returns true.
		Long count = (Long) query.getSingleResult();
		return (count != null) && (count > 0);
	}

    @Override
	public boolean existsForOthers(Integer idCustomPhase, Integer idWorkflow,
			Integer idUser, String cphName) {
    	Query query = em.createNamedQuery("GRCustomPhase.countByUserNameAndPhaseId");
		query.setParameter("idCustomPhase", idCustomPhase);
		query.setParameter("idWorkflow", idWorkflow);
		query.setParameter("idUser", idUser);
		query.setParameter("cphName", cphName);
		// The idCustomPhase exclusion lets an edited phase keep its own name: when that phase is
		// the only match, the count is 0.
		Long count = (Long) query.getSingleResult();
		return (count != null) && (count > 0);
	}
}
