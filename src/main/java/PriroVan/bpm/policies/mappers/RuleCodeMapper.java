/*
 * Maps one rule's code between the catalog RuleCode and RuleCodeVO, covering conditions, the
 * conditions operator and the main and else execution statements. Conditions go through
 * ConditionMapper and statements through ExecutionStatementMapper, both built once in the
 * constructor.
 */
package PriroVan.bpm.policies.mappers;

import PriroVan.Defs.BusinessPolicies.RuleCodeVO;
import PriroVan.Defs.BusinessPolicies.serializers.ISerializerFactory;
import PriroVan.bpm.catalog.objects.policies.RuleCode;
import PriroVan.bpm.policies.PolicyException;
import PriroVan.bpm.policies.mappers.resolvers.ICatalogResolver;
import PriroVan.bpm.policies.mappers.resolvers.IERResolver;

import java.util.ArrayList;

import org.xml.sax.SAXException;

public class RuleCodeMapper {
	private ConditionMapper conditionMapper;
	private ExecutionStatementMapper executionStatementMapper;

	public RuleCodeMapper(IERResolver erResolver, ICatalogResolver catalogResolver, ISerializerFactory serializerFactory) {
		super();
		this.conditionMapper = new ConditionMapper(erResolver, catalogResolver);
		this.executionStatementMapper = new ExecutionStatementMapper(erResolver, catalogResolver, serializerFactory);
	}

	public RuleCodeVO getRuleCodeVO(RuleCode ruleCodeBE) throws PolicyException {
		RuleCodeVO ruleCode = new RuleCodeVO();
		
		ruleCode.setConditions(new ArrayList());
		// The operator is stored as text. Null keeps the VO's default; otherwise Integer.valueOf
		// parses it, e.g. "1" to 1, and non-numeric text throws NumberFormatException.
		if (ruleCodeBE.getOperator() != null)
			ruleCode.setConditionsOperator(Integer.valueOf(ruleCodeBE.getOperator()));
		ruleCode.setConditions(this.conditionMapper.loadConditionsVO(ruleCodeBE.getConditions()));
		ruleCode.setExecutionStatements(this.executionStatementMapper.loadExecutionStatementsVO(ruleCodeBE.getExecutionStatements()));
		
		// Else statements are mapped only when the list exists and is non-empty, so an empty else
		// branch leaves the VO's else field unset.
		if (ruleCodeBE.getElseExecutionStatements() != null && ruleCodeBE.getElseExecutionStatements().size() > 0)
			ruleCode.setElseExecutionStatements(this.executionStatementMapper.loadExecutionStatementsVO(ruleCodeBE.getElseExecutionStatements()));
		
		// Content is built only after the conditions, operator and both statement lists are in
		// place.
		ruleCode.buildRuleContent();
		
		return ruleCode;
	}

	public RuleCode getRuleCodeBE(RuleCodeVO ruleCodeVO) throws SAXException {
		RuleCode ruleCode = new RuleCode();
		
		ruleCode.setConditions(conditionMapper.loadConditionsBE(ruleCodeVO.getConditions()));
		ruleCode.setExecutionStatements(executionStatementMapper.loadExecutionStatementsBE(ruleCodeVO.getExecutionStatements()));
		// The int operator becomes text, e.g. 1 to "1", which is the form getRuleCodeVO parses
		// back.
		ruleCode.setOperator(String.valueOf(ruleCodeVO.getConditionsOperator()));

		// The else branch is mapped only when it is non-null and non-empty.
		if (ruleCodeVO.getElseExecutionStatements() != null && ruleCodeVO.getElseExecutionStatements().size() > 0) {
			ruleCode.setElseExecutionStatements(this.executionStatementMapper.loadExecutionStatementsBE(ruleCodeVO.getElseExecutionStatements()));
		}
		
		return ruleCode;
	}

}
