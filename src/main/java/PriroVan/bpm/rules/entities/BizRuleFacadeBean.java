package PriroVan.bpm.rules.entities;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import java.util.List;
import java.util.UUID;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

/**
 * Implementation of rule business facade for managing a rule.
 */
@SuppressWarnings("unchecked")
@Stateless(name = "BizRuleFacadeBean")
public class BizRuleFacadeBean implements BizRuleFacade {	
    /**
     * One logger for each bean instance, used to trace inputs and results of the single-value
     * lookups.
     */
    private Logger log = LoggerFactory.getLogger(BizRuleFacadeBean.class);
	@PersistenceContext(unitName = "PriroVan.RenderPU")
	private EntityManager em;

	/*
	 * (non-Javadoc)
	 * @see PriroVan.bpm.rules.entities.BizRuleFacade#find(java.lang.Integer)
	 */
	@Override
	public BizRule find(Integer idBizRule) {
		// Returns null when no rule has this id; passing a null id is rejected by the
		// EntityManager.
		return em.find(BizRule.class, idBizRule);
	}
	
	/**
	 * Find rules for the specified rule name.
	 * @param ruleName The rule name.
	 * @return A list of {@link BizRule}
	 * @see PriroVan.bpm.rules.entities.BizRuleFacade#findByName(java.lang.String)
	 */
	@Override
	public List<BizRule> findByName(String ruleName) {
		List<BizRule> rules = null;
		Query namedQuery = em.createNamedQuery("BizRule.findByName");
		namedQuery.setParameter("ruleName", ruleName);
		// An unknown name gives an empty list, not null; several rules may share a name.
		rules = namedQuery.getResultList();
		return rules;
	}
	
	/**
	 * Find idBizRule for uuid rule.
	 * @param uuid The rule uuid name.
	 * @return A value of BizRule
	 * @see PriroVan.bpm.rules.entities.BizRuleFacade#findByUUID(java.lang.String)
	 */
	@Override
	public Integer findByUUID(String uuid) {
		log.logParameters("uuid", uuid);
		Query query = em.createNamedQuery("BizRule.findByGuidRule");		
		query.setParameter("guidRule", uuid);
		Integer idBizRule = null;
		// getSingleResult throws NoResultException when nothing matches, mapped to null here; more
		// than one match still throws NonUniqueResultException.
		try {
			// The cast assumes the driver returns the idRule column as Integer; another numeric
			// type would throw ClassCastException.
			idBizRule = (Integer) query.getSingleResult();
		} catch (NoResultException nre) {			
			idBizRule = null;
		}
		log.logReturnValue("findByGuidRule", idBizRule);
		return idBizRule;
	}
	
	/**
	 * Find UUID Rule for idRule.
	 * @param id The rule id.
	 * @return The rule uuid, or null if none is found.
	 */
	@Override
	public String findByIdRule(int id) {
		log.logParameters("idRule", id);
		Query query = em.createNamedQuery("BizRule.findByIdRule");			
		query.setParameter("idRule", id);
		String uuidBizRule = null;
		try {
			// Native query returns the guidRule column alone, so the single result is a String.
			uuidBizRule = (String) query.getSingleResult();
		} catch (NoResultException nre) {			
			uuidBizRule = null;
		}
		log.logReturnValue("findByIdRule", uuidBizRule);
		return uuidBizRule;
	}
	
	/**
	 * Find rules for the specified rule uuid.
	 * @param uuid The rule uuid name.
	 * @return A list of {@link BizRule}
	 * @see PriroVan.bpm.rules.entities.BizRuleFacade#findByUUID(java.util.UUID)
	 */
	@Override
	public List<BizRule> findByUUID(UUID uuid) {
		log.logParameters("findByUUID", uuid);
		Query query = em.createNamedQuery("BizRule.findByUUID");
		// guidRule is stored as text, so the UUID is bound in its canonical string form; a null
		// uuid throws NullPointerException here.
		query.setParameter("uuidRule", uuid.toString());
		return query.getResultList();
	}
}
