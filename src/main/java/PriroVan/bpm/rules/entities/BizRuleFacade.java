package PriroVan.bpm.rules.entities;

import java.util.List;
import java.util.UUID;

import javax.ejb.Local;

/**
 * Interface defining the operations over a rule entity.
 */
@Local
public interface BizRuleFacade {

	/**
	 * Retrieves a rule.
	 * @param idBizRule Rule id.
	 * @return A rule entity object.
	 */
	BizRule find(Integer idBizRule);

	/**
	 * Find rules for the specified rule name.
	 * @param ruleName The rule name.
	 * @return A list of {@link BizRule}
	 */
	List<BizRule> findByName(String ruleName);

	/**
	 * Find idBizRule for uuid rule.
	 * @param uuid The rule uuid name.
	 * @return A value of BizRule
	 */
	Integer findByUUID(String uuid);

	/**
	 * Find UUID Rule for idRule.
	 * @param idRule The rule id.
	 * @return The rule uuid, or null if none is found.
	 */
	String findByIdRule(int idRule);

	/**
	 * Find rules for the specified rule uuid.
	 * @param uuid The rule uuid.
	 * @return A list of {@link BizRule}
	 */
	List<BizRule> findByUUID(UUID uuid);

}
