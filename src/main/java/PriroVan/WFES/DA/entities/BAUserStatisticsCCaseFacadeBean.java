/*
 * Stateless bean implementing the weight facade against the injected PriroVan.RenderPU persistence
 * context. The interface's create, edit, remove and find methods are not declared here and so come
 * from AbstractFacade, which receives the entity manager through getEntityManager. This class adds
 * a dynamically built lookup filtered by case and class ids and ordered by descending weight, a
 * lookup by workflow class, and an in-place increment of the matching child weights of a parent
 * record.
 */
package PriroVan.WFES.DA.entities;

import java.util.Collection;
import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

@Stateless
public class BAUserStatisticsCCaseFacadeBean extends AbstractFacade<BAUserStatisticsCCase> implements BAUserStatisticsCCaseFacade {
	
    @PersistenceContext(unitName = "PriroVan.RenderPU")
    private EntityManager em;

    @Override
	protected EntityManager getEntityManager() {
        return em;
    }

    public BAUserStatisticsCCaseFacadeBean() {
        super(BAUserStatisticsCCase.class);
    }
    
    /* (non-Javadoc)
	 * @see PriroVan.WFES.DA.entities.BAUserStatisticsCCaseFacade#findByIdUSCaseAndWFClassesIds(PriroVan.WFES.DA.entities.BAUserStatisticsCase, java.util.List)
	 */
    @Override
	@SuppressWarnings("unchecked")
	public List<BAUserStatisticsCCase> findByIdUSCaseAndWFClassesIds(BAUserStatisticsCase idUSCase, List<Integer> idWFClassIds) {
		/*
		 * Builds the query by hand, with one numbered parameter per
		 * workflow class id in the IN clause.
		 */

		StringBuilder queryString = new StringBuilder(100);

		queryString.append("SELECT f FROM BAUserStatisticsCCase f where f.idUSCase = :idUSCase ");
		// A null or empty id list adds no IN clause, so every weight row of the case is returned.
		if (idWFClassIds != null && !idWFClassIds.isEmpty()) {
			queryString.append("AND f.idWFClass IN (");

			String param = ":" + BAUserStatisticsCCase.PARAM_ID_WFCLASS;
			// Every id but the last is written with a trailing comma and the last is appended
			// after the loop; for ids [7, 9] the query ends with IN (:idWFClass1,:idWFClass2)
			// ORDER BY f.weight DESC.
			for (int i = 0; i < idWFClassIds.size() - 1; i++) {
				queryString.append(param);
				queryString.append(i + 1);
				queryString.append(",");
			}
			queryString.append(param);
			queryString.append(idWFClassIds.size());
			queryString.append(") ");
		}
		queryString.append("ORDER BY f.weight DESC");
		Query query = em.createQuery(queryString.toString());
		query.setParameter(BAUserStatisticsCCase.PARAM_ID_USCASE, idUSCase);
		if(idWFClassIds != null && !idWFClassIds.isEmpty()) {
			// Binding uses the same 1-based numbering as the placeholders, so [7, 9] binds
			// idWFClass1 to 7 and idWFClass2 to 9.
			for (int i = 0; i < idWFClassIds.size(); i++) {
				query.setParameter(BAUserStatisticsCCase.PARAM_ID_WFCLASS + (i + 1), idWFClassIds.get(i));
			}
		}
		List<BAUserStatisticsCCase> bAUserStatisticsCCases = (List<BAUserStatisticsCCase>) query.getResultList();
		return bAUserStatisticsCCases;
	}

    /* (non-Javadoc)
	 * @see PriroVan.WFES.DA.entities.BAUserStatisticsCCaseFacade#updateUserStatisticsCreatedCase(java.lang.Integer, java.lang.Integer, PriroVan.WFES.DA.entities.BAUserStatisticsCase)
	 */
	@Override
	public void updateUserStatisticsCreatedCase(Integer defaultWeight, Integer idWfClass,
			BAUserStatisticsCase idUScase) {
		Integer weight;
		Collection<BAUserStatisticsCCase> users = idUScase.getBaUserStatisticsCCases();
		for (BAUserStatisticsCCase createdUSCase : users) {
			// Comparing with an int unboxes each child's idWFClass, and every child carrying the
			// class is updated, not only the first; a weight of 5 plus a default of 2 is stored as
			// 7.
			if (createdUSCase.getIdWFClass() == idWfClass.intValue()) {
				weight = createdUSCase.getWeight() + defaultWeight;
				createdUSCase.setWeight(weight);
				em.merge(createdUSCase);
			}
		}
	}

	/* (non-Javadoc)
	 * @see PriroVan.WFES.DA.entities.BAUserStatisticsCCaseFacade#findByIdWFClass(java.lang.Integer)
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<BAUserStatisticsCCase> findByIdWFClass(Integer idWfClass) {
		Query query = em.createNamedQuery("causerstatisticsccase.findByIdWFClass");
		query.setParameter(BAUserStatisticsCCase.PARAM_ID_WFCLASS, idWfClass);
		List<BAUserStatisticsCCase> bAUserStatisticsCCases = query.getResultList();
		return bAUserStatisticsCCases;
	}

	
    
}
