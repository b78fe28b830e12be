/*
 * Converts operators. Loading returns the OperatorVO held by the OperatorManager singleton, looked
 * up by name when the id is 0 and by id otherwise. Saving copies four fields of a VO into a new
 * catalog Operator without consulting the manager.
 */
package PriroVan.bpm.policies.mappers;

import PriroVan.Defs.BusinessPolicies.OperatorManager;
import PriroVan.Defs.BusinessPolicies.OperatorVO;
import PriroVan.bpm.catalog.objects.policies.Operator;

/**
 * <p>
 * Mapper to convert {@link Operator} objects into {@link OperatorVO} objects.
 * </p>
 */
public class OperatorMapper {
	public OperatorVO loadOperatorVO(final Operator operatorBE) {
		int idOperator = operatorBE.getId();
		// An id of 0 falls back to lookup by name. For example, an operator with id 0 and a name
		// is found through getOperatorByName with that name.
		if (idOperator == 0) {
			String operatorName = operatorBE.getName();
			return OperatorManager.getInstance().getOperatorByName(operatorName);
		} else {
			return OperatorManager.getInstance().getOperator(idOperator);
		}

	}

	/**
	 * Only display name, expression, id and name are copied; the VO's other fields are not carried
	 * over.
	 */
	public Operator getOperator(final OperatorVO operatorVO) {
		Operator oOperator = new Operator();
		oOperator.setDisplayName(operatorVO.getDisplayName());
		oOperator.setExpression(operatorVO.getExpression());
		oOperator.setId(operatorVO.getId());
		oOperator.setName(operatorVO.getName());
		return oOperator;
	}

}
