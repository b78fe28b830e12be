/*
 * Converts policy conditions between catalog Condition objects and condition VOs. It chooses the
 * VO class from the condition type, hands arguments to ArgumentsMapper and hands operators to
 * OperatorMapper. loadConditionsVO and loadConditionVO go from BE to VO, and loadConditionsBE goes
 * from VO to BE.
 */
package PriroVan.bpm.policies.mappers;

import PriroVan.Defs.BusinessPolicies.EConditionType;
import PriroVan.Defs.BusinessPolicies.Exceptions.BusinessPolicyCantLoadException;
import PriroVan.Defs.BusinessPolicies.Interfaces.IConditionVO;
import PriroVan.Defs.BusinessPolicies.NormalConditionVO;
import PriroVan.Defs.BusinessPolicies.OneParameterConditionVO;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.catalog.objects.policies.Argument;
import PriroVan.bpm.catalog.objects.policies.Condition;
import PriroVan.bpm.policies.PolicyException;
import PriroVan.bpm.policies.mappers.resolvers.ICatalogResolver;
import PriroVan.bpm.policies.mappers.resolvers.IERResolver;

import java.util.ArrayList;
import java.util.List;

public class ConditionMapper {
	
	private Logger log = LoggerFactory.getLogger(ConditionMapper.class);
	
	private ArgumentsMapper argumentsMapper;
	private OperatorMapper operatorMapper;
	
	public ConditionMapper(
			IERResolver erResolver,
			ICatalogResolver catalogResolver){
		
		argumentsMapper = new ArgumentsMapper(erResolver, catalogResolver);
		operatorMapper = new OperatorMapper();
	}
		  
	
	public ArrayList loadConditionsVO(List<Condition> conditionsBE){
		
		ArrayList<IConditionVO> conditions = new ArrayList<IConditionVO>();
		
		// Conditions that fail with BusinessPolicyCantLoadException abort the whole load; any
		// other exception is logged and drops that condition, so the result can be shorter than the
		// input.
		for(Condition condition: conditionsBE){
			
			try {
				// A null result, which comes from an unmapped condition type, is added as a null
				// entry rather than being skipped.
				IConditionVO conditionVO = loadConditionVO(condition);
				conditions.add(conditionVO);
			} catch (BusinessPolicyCantLoadException ex){
				throw ex;
			} catch (Exception ex){
				//FIXME: implementar unk-exception.
				log.error("Condition could not be loaded and was skipped", ex);
			}

		}
		
		return conditions;
	}
	
	/**
	 * Only NORMAL and ONEPARAMETER are mapped; any other type returns null. A null condition type
	 * throws NullPointerException from the switch, which loadConditionsVO logs before skipping
	 * that condition.
	 */
	public IConditionVO loadConditionVO(Condition conditionBE) throws PolicyException{
		
		EConditionType conditionType = conditionBE.getConditionType();
		IConditionVO conditionVO = null;
		
		switch (conditionType) {
		case NORMAL:
			NormalConditionVO normalCondition = new NormalConditionVO();
			conditionVO = loadNormalCondition(normalCondition,conditionBE);
			break;
		case ONEPARAMETER:
			OneParameterConditionVO oneParameter = new OneParameterConditionVO();
			conditionVO = loadOneParameterConditionVO(oneParameter,conditionBE);
			break;
		default:
			break;
		}
		
		return conditionVO;
	}
	
	
	/**
	 * Needs at least two BE arguments: index 0 becomes argument1 and index 1 becomes argument2.
	 * With fewer, get throws IndexOutOfBoundsException, which loadConditionsVO logs before
	 * skipping that condition.
	 */
	private IConditionVO loadNormalCondition(
			NormalConditionVO conditionVO,
			Condition conditionBE) throws PolicyException{
		
		conditionVO.setArgument1(argumentsMapper.loadArgumentVO(conditionBE.getArguments().get(0)));
		conditionVO.setOperatorVO(operatorMapper.loadOperatorVO(conditionBE.getOperator()));
		conditionVO.setArgument2(argumentsMapper.loadArgumentVO(conditionBE.getArguments().get(1)));
		
		return conditionVO;
	}
	
	/**
	 * Reads only the first BE argument; any further arguments are ignored.
	 */
	private IConditionVO loadOneParameterConditionVO(
			OneParameterConditionVO conditionVO,
			Condition conditionBE)throws PolicyException{
			
		conditionVO.setArgument1(argumentsMapper.loadArgumentVO(conditionBE.getArguments().get(0)));
		conditionVO.setOperatorVO(operatorMapper.loadOperatorVO(conditionBE.getOperator()));
		
		return conditionVO;
	}
	
	public List<Condition> loadConditionsBE(ArrayList<IConditionVO> conditionsVO){

		List<Condition> conditionsBE = new ArrayList<Condition>();
		
		for(IConditionVO condition: conditionsVO){
			
			Condition conditionBE = new Condition();	
			conditionBE.setArguments(new ArrayList<Argument>());
			// Arguments come from the VO's own list, so the BE condition gets one Argument per VO
			// argument, whatever its condition type.
			conditionBE.setArguments(argumentsMapper.getArgumentsBE(condition.getArguments()));			
			conditionBE.setConditionType(condition.getEConditionType());
			conditionBE.setOperator(operatorMapper.getOperator(condition.getOperatorVO()));
			conditionsBE.add(conditionBE);
		}
		
		
		return conditionsBE;
	}
	
}
