/*
 * Stateless bean implementing the case-statistics facade; the create, edit, remove and find
 * methods come from AbstractFacade, which receives the injected persistence context through
 * getEntityManager, and this class adds the per-user lookup.
 */
package PriroVan.WFES.DA.entities;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

@Stateless
public class BAUserStatisticsCaseFacadeBean  extends AbstractFacade<BAUserStatisticsCase> 
	implements BAUserStatisticsCaseFacade {
	
    @PersistenceContext(unitName = "PriroVan.RenderPU")
    private EntityManager em;

    @Override
	protected EntityManager getEntityManager() {
        return em;
    }

    public BAUserStatisticsCaseFacadeBean() {
        super(BAUserStatisticsCase.class);
    }

	@SuppressWarnings("unchecked")
	@Override
	public List<BAUserStatisticsCase> findByIdUser(Integer idUser) {
		// Runs the entity's named query; a user with no rows yields an empty list.
		Query query = em.createNamedQuery("bauserstatisticscase.findByIdUser");
		query.setParameter("idUser", idUser);
		List<BAUserStatisticsCase> baUserStatisticsCases = query.getResultList();
		return baUserStatisticsCases;
	}
}
