/*
 * Converts policy rules between the catalog form (a PolicyRule with a contained Item, contexts and
 * rule code) and the PolicyRuleVO value object. The constructor builds the helper mappers from the
 * injected resolvers and serializer factory, so every helper shares the same resolver instances.
 * Going to the VO, the catalog resolver supplies the parent version, each full vocabulary context,
 * the documentation id, the override flag and any inherited precondition; the VO then builds its
 * content. Going back to the BE, names, ids, rule code, contexts and Item fields are copied.
 * Private helpers turn catalog arguments, functions and definitions into VO form, and merge
 * vocabulary data into a shared map.
 */
package PriroVan.bpm.policies.mappers;

import PriroVan.Defs.BusinessPolicies.ArgumentVO;
import PriroVan.Defs.BusinessPolicies.BusinessRulesUtil;
import PriroVan.Defs.BusinessPolicies.DefinitionVO;
import PriroVan.Defs.BusinessPolicies.Exceptions.BusinessPolicyCantLoadException;
import PriroVan.Defs.BusinessPolicies.FunctionManager;
import PriroVan.Defs.BusinessPolicies.FunctionVO;
import PriroVan.Defs.BusinessPolicies.Interfaces.IConditionVO;
import PriroVan.Defs.BusinessPolicies.Interfaces.IExecutionStatementVO;
import PriroVan.Defs.BusinessPolicies.PolicyRuleVO;
import PriroVan.Defs.BusinessPolicies.PolicyVersionVO;
import PriroVan.Defs.BusinessPolicies.RuleCodeVO;
import PriroVan.Defs.BusinessPolicies.VocabularyContext;
import PriroVan.Defs.BusinessPolicies.VocabularyData;
import PriroVan.Defs.BusinessPolicies.serializers.ISerializerFactory;
import PriroVan.Defs.ENumberError;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.PAL.Util.Format.DateFormat;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.catalog.objects.policies.Argument;
import PriroVan.bpm.catalog.objects.policies.Context;
import PriroVan.bpm.catalog.objects.policies.Definition;
import PriroVan.bpm.catalog.objects.policies.Function;
import PriroVan.bpm.catalog.objects.policies.Item;
import PriroVan.bpm.catalog.objects.policies.PolicyRule;
import PriroVan.bpm.catalog.objects.policies.PolicyVersion;
import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.policies.PolicyException;
import PriroVan.bpm.policies.mappers.resolvers.ICatalogResolver;
import PriroVan.bpm.policies.mappers.resolvers.IERResolver;
import PriroVan.bpm.render.metadata.entities.MetadataEntitiesServiceLocator;
import PriroVan.bpm.rules.entities.BizRuleFacade;

import com.google.inject.Inject;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.apache.commons.lang3.StringEscapeUtils;
import org.xml.sax.SAXException;

import system.Collections.DictionaryEntry;

/**
 * {@link IPolicyRuleMapper Interface implementation}.  
 * Provides utilities to convert the polymorphic PolicyRule VO and BE objects.
 * 
 */
public class PolicyRuleMapper implements IPolicyRuleMapper {

	/**
	 * Used to log date parsing failures when an argument's visible value is built.
	 */
	private Logger log = LoggerFactory.getLogger(ArgumentsMapper.class);
	/**
	 * Both resolvers are also passed to the helper mappers built in the constructor.
	 */
	private IERResolver erResolver;
	private ICatalogResolver catalogResolver;

	/**
	 * The helper mappers are created here rather than injected.
	 */
	private RuleCodeMapper ruleCodeMapper;
	private PolicyDocumentationMapper policyDocumentationMapper;
	private VocabularyContextMapper contextMapper;
	private PolicyVersionMapper policyVersionMapper;

	@Inject
	public PolicyRuleMapper(IERResolver erResolver, ICatalogResolver catalogResolver, final ISerializerFactory serializerFactory){
		this.erResolver = erResolver;
		this.catalogResolver = catalogResolver;
		// Only the rule code mapper receives the serializer factory.
		this.ruleCodeMapper = new RuleCodeMapper(erResolver, catalogResolver, serializerFactory);
		this.policyDocumentationMapper = new PolicyDocumentationMapper();
		this.contextMapper = new VocabularyContextMapper(erResolver,catalogResolver);
		this.policyVersionMapper = new PolicyVersionMapper(catalogResolver);
	}

	/* (non-Javadoc)
	 * @see IPolicyRuleMapper#getPolicyRuleVO(PolicyRule)
	 */
	@Override
	public PolicyRuleVO getPolicyRuleVO(final PolicyRule policyRuleBE) throws PolicyException{

		// Item fields, base entity fields and catalog lookups are gathered into a new VO. The
		// input's getItem() must be non-null, since it is read on every step.
		final PolicyRuleVO policyRule = new PolicyRuleVO();

		/* Contained Properties */
		policyRule.setDescription(policyRuleBE.getItem().getDescription());
		policyRule.setDisplayName(policyRuleBE.getItem().getDisplayName());
		policyRule.setEnabledFromDate(policyRuleBE.getItem().getEnabledFromDate());
		policyRule.setEnabledToDate(policyRuleBE.getItem().getEnabledToDate());
		policyRule.setEnabled(policyRuleBE.getItem().getEnabled());
		policyRule.setPriority(policyRuleBE.getItem().getPriority());

		/* BaseEntity Properties */
		policyRule.setUuid(policyRuleBE.getId());
		policyRule.setName(policyRuleBE.getName());
		policyRule.setGuidParent(policyRuleBE.getParentId());

		/* parent PolicyVersion */
		final PolicyVersion businessEntity = this.catalogResolver.loadPolicyVersion(policyRuleBE.getItem().getGuidPolicyVersion());
		// The version is looked up by the Item's guidPolicyVersion, which can be a different id
		// from the rule's parentId, as checked further down.
		final PolicyVersionVO policyVersion = this.policyVersionMapper.getPolicyVersionVO(businessEntity);
		policyRule.setPolicyVersion(policyVersion);

		/* Other Properties */
		policyRule.setPriority(policyRuleBE.getItem().getPriority());
		policyRule.setRuleCode(this.ruleCodeMapper.getRuleCodeVO(policyRuleBE.getRuleCode()));
		policyRule.setGuidPolicyDocumentation(this.catalogResolver.getPolicyDocumentationIdByParent(policyRule.getUuid()));

		/* Vocabulary Contexts */
		final ArrayList<VocabularyContext> contexts = new ArrayList<VocabularyContext>();
		// Only the id of each listed context is read; the full Context is reloaded from the
		// catalog before mapping. An empty list yields an empty contexts list.
		for(Context context : policyRuleBE.getContexts()){
			Context contextBusinessEntity = this.catalogResolver.loadVocabularyContext(context.getId());
			VocabularyContext vocabularyContext = this.contextMapper.getContextVO(contextBusinessEntity);
			contexts.add(vocabularyContext);
		}
		policyRule.setVocabularyContexts(contexts);

		/* Policy Documentation */
		policyRule.setGuidPolicyDocumentation(this.catalogResolver.getPolicyDocumentationIdByParent(policyRuleBE.getId()));

		/* Override property */
		policyRule.setInOverride(this.catalogResolver.hasOverride(policyRuleBE));
		// The rule inherits when its Item's version id differs from its parentId. For example,
		// with version V and parent P not equal to V, inherits is true and the precondition id
		// comes from loadParentPrecondition(P); when the parent is V itself the precondition stays
		// null.
		boolean inherits = false;

		/* Check if Precondition inherits for this PolicyRule */
		inherits = !policyRuleBE.getItem().getGuidPolicyVersion().equals(policyRuleBE.getParentId());
		/* Get parent Id */
		UUID guidPrecondition =  (inherits) ? this.catalogResolver.loadParentPrecondition(policyRuleBE.getParentId()) : null;
		policyRule.setUuidParentPrecondition(guidPrecondition);


		// Build PolicyRule Content
		policyRule.buildPolicyRuleContent();
		return policyRule;
	}	


	/* (non-Javadoc)
	 * @see IPolicyRuleMapper#getPolicyRuleBE(PolicyRuleVO)
	 */
	@Override
	public PolicyRule getPolicyRuleBE(final PolicyRuleVO policyRuleVO) throws SAXException{

		// Only name, ids, rule code, contexts and Item fields are copied; documentation id,
		// override flag and parent precondition are not carried back into the business entity.
		final PolicyRule policyRuleBE = new PolicyRule();

		/* BaseEntity properties */
		policyRuleBE.setName(policyRuleVO.getName());
		policyRuleBE.setParentId(policyRuleVO.getGuidParent());
		policyRuleBE.setId(policyRuleVO.getUuid());

		/* Other Properties */
		policyRuleBE.setRuleCode(this.ruleCodeMapper.getRuleCodeBE(policyRuleVO.getRuleCode()));

		/* Contexts */
		for(VocabularyContext context : policyRuleVO.getVocabularyContexts()){
			// Each mapped context is appended in place to the list returned by getContexts().
			policyRuleBE.getContexts().add(this.contextMapper.getContextBE(context));
		}

		/* Contained Item */
		policyRuleBE.setItem(new Item());
		// The Item must be set first, since every following line writes through getItem().
		policyRuleBE.getItem().setDescription(policyRuleVO.getDescription());
		policyRuleBE.getItem().setDisplayName(policyRuleVO.getDisplayName());
		// The VO's dates go through BAPropertyUtils.net2java and are then cast to Date.
		policyRuleBE.getItem().setEnabledFromDate((Date) BAPropertyUtils.net2java(policyRuleVO.getEnabledFromDate()));
		policyRuleBE.getItem().setEnabledToDate((Date) BAPropertyUtils.net2java(policyRuleVO.getEnabledToDate()));
		policyRuleBE.getItem().setEnabled(policyRuleVO.isEnabled());
		policyRuleBE.getItem().setPriority(policyRuleVO.getPriority());
		// getPolicyVersion() on the VO must be non-null; its uuid becomes the guidPolicyVersion
		// that getPolicyRuleVO later compares with the parentId.
		policyRuleBE.getItem().setGuidPolicyVersion(policyRuleVO.getPolicyVersion().getUuid());

		return policyRuleBE;
	}

	@SuppressWarnings("unused")
	private void loadVocabulary(final RuleCodeVO ruleCode){
		this.loadVocabularyConditions((ArrayList<IConditionVO>)BAPropertyUtils.net2java(ruleCode.getConditions()), ruleCode.getUsedVocabulary());
		this.loadVocabularyExecutionStatements(ruleCode.getExecutionStatements(), ruleCode.getUsedVocabulary());
		if(ruleCode.getElseExecutionStatements().size() > 0) {
			this.loadVocabularyElseExecutionStatements((ArrayList<IExecutionStatementVO>)BAPropertyUtils.net2java(ruleCode.getElseExecutionStatements()), ruleCode.getUsedVocabulary());
		}
	}

	/**
	 * Each condition's vocabulary data is converted to a Hashtable whose entries are read as
	 * DictionaryEntry values. A key already in usedVocabulary is kept, so if two conditions carry
	 * the same key the first one's data stays.
	 */
	private void loadVocabularyConditions(final ArrayList<IConditionVO> conditions, final HashMap usedVocabulary){
		for(final IConditionVO conditionVO : conditions){
			final Hashtable conditionVocabularyData =  (Hashtable)BAPropertyUtils.net2java(conditionVO.getVocabularyData());
			final Set<Map.Entry> entries =conditionVocabularyData.entrySet();

			for(final Map.Entry entry : entries){
				final DictionaryEntry dictionaryEntry = (DictionaryEntry)entry;
				final VocabularyData data = (VocabularyData)dictionaryEntry.get_Value();

				if (!usedVocabulary.containsKey(data.getKey())) {
					usedVocabulary.put(data.getKey(), data);
				}
			}                
		}            
	}

	/**
	 * Same merge as for conditions, applied to execution statements; existing keys in
	 * usedVocabulary are never replaced.
	 */
	private void loadVocabularyExecutionStatements(final ArrayList<IExecutionStatementVO> executionStatements, final HashMap usedVocabulary){
		for(final IExecutionStatementVO executionStatementVO : executionStatements){
			final Hashtable executionStatementVocabularyData = (Hashtable) BAPropertyUtils.net2java(executionStatementVO.getVocabularyData());
			final Set<Map.Entry> entries = executionStatementVocabularyData.entrySet();

			for(final Map.Entry entry : entries){
				final DictionaryEntry dictionaryEntry = (DictionaryEntry)entry;
				final VocabularyData data = (VocabularyData)dictionaryEntry.get_Value();

				if (!usedVocabulary.containsKey(data.getKey())) {
					usedVocabulary.put(data.getKey(), data);
				}
			}                
		}            
	}

	/**
	 * Same merge again for the else branch's execution statements.
	 */
	private void loadVocabularyElseExecutionStatements(final ArrayList<IExecutionStatementVO> elseExecutionStatements, final HashMap usedVocabulary){
		for(final IExecutionStatementVO elseExecutionStatementVO : elseExecutionStatements){
			final Hashtable elseExecutionStatementVocabularyData = (Hashtable)BAPropertyUtils.net2java(elseExecutionStatementVO.getVocabularyData());
			final Set<Map.Entry> entries = elseExecutionStatementVocabularyData.entrySet();

			for(final Map.Entry entry : entries){
				final DictionaryEntry dictionaryEntry = (DictionaryEntry)entry;
				final VocabularyData data = (VocabularyData)dictionaryEntry.get_Value();

				if (!usedVocabulary.containsKey(data.getKey())) {
					usedVocabulary.put(data.getKey(), data);
				}
			}                
		}            
	}

	/**
	 * Resolves a related entity's numeric id through UtilMapper from its uuid.
	 */
	private int getIdApplication(final UUID guid){
		return UtilMapper.getIdApplication(guid);
	}

	/**
	 * Carga el valor Argument.
	 * 
	 * @param argumentBE
	 */
	private ArgumentVO loadArgument(final Argument argumentBE){

		// Exactly one branch is taken, in this order: definition, then function, then a literal
		// element value with its data type.
		final ArgumentVO argument = new ArgumentVO();

		if(argumentBE.getDefinition() != null){
			argument.setDefinition(this.loadDefinition(argumentBE.getDefinition()));
		}
		else if(argumentBE.getFunction() != null){
			argument.setFunction(this.loadFunction(argumentBE.getFunction()));
		}
		else{
			argument.setDataType(argumentBE.getDataType());
			// The stored value is first unquoted and then HTML-unescaped.
			argument.setsValue(StringEscapeUtils.unescapeHtml4(BusinessRulesUtil.unquoteString(argumentBE.getElement().getValue())));
			// With no entity id the related entity is -1, whereas loadDefinition uses 0 for the
			// same case.
			argument.setIdRelatedEntity(
					(!UtilMapper.isUUIDNullOrEmpty(argumentBE.getElement().getEntity().getId())) ? 
							this.getIdApplication(argumentBE.getElement().getEntity().getId()) : 
								-1);

			String visibleValue="";
			// For non-date types, the element's own visible value is unescaped and used, falling
			// back to the cleaned argument value when it is null. For DATETIME, the raw value is
			// parsed and its toString() is used; on a ParseException the error is logged and the
			// visible value stays empty.
			if(argumentBE.getDataType() != DataType.DATETIME){

				//Si no hay valor visible se toma el valor del argumento
				visibleValue = (argumentBE.getElement().getVisibleValue() != null) ?
						StringEscapeUtils.unescapeHtml4(argumentBE.getElement().getVisibleValue()) :
							argument.getsValue();
			}
			else{

				try {
					visibleValue = DateFormat.deserializeDateTimeValue(argumentBE.getElement().getValue()).toString();
				} catch (final ParseException e) {
					log.error("Falló conversión de String a fecha: ArgumentsMapper->LoadArgumentVO-->deserializeDateTimeValue(String value)", e);
				}
			}

			argument.setVisibleValue(visibleValue);
		}

		return argument;
	}

	private int getIdFunction(final UUID guid){

		// The id is first looked up through the BizRuleFacade by the uuid's text; a result of 0
		// falls back to the fixed internal table.
		final BizRuleFacade bizRuleFacade = MetadataEntitiesServiceLocator.getInstance().getBizRuleFacade();
		Integer idFunction = bizRuleFacade.findByUUID(guid.toString());
		if(idFunction == 0){
			idFunction = this.getInternalFuncionId(guid);
		}

		return idFunction;
	}

	/**
	 * Maps a fixed set of five function uuids to ids 1 to 5 and returns -1 for any other uuid.
	 */
	private int getInternalFuncionId(final UUID guid){

		// Compares against upper-case text; UUID.toString() gives lower-case hex, so the
		// comparison ignores case.
		if(guid.toString().equalsIgnoreCase("F00113B5-2EEE-4CC5-A106-9067EC8E6AE5")){
			return 1;
		}
		else if(guid.toString().equalsIgnoreCase("F14D2E69-E0C4-4EAE-9B25-0F6E42C378E8")){
			return 2;
		}
		else if(guid.toString().equalsIgnoreCase("8F639F58-B928-4B54-9D9E-46DDC8947401")){
			return 3;
		}
		else if(guid.toString().equalsIgnoreCase("6088D8AC-3164-421C-A43C-43720223AADE")){
			return 4;
		}
		else if(guid.toString().equalsIgnoreCase("9C7392DF-18D2-4B2F-86CC-08592434DE13")){
			return 5;
		}
		else {
			return -1;
		}
	}

	private FunctionVO loadFunction(final Function functionBE){

		final UUID guidFunction = functionBE.getIdFunction();
		// Whatever id results, including -1, is passed to FunctionManager; if it has no function
		// for that id, a BusinessPolicyCantLoadException is thrown.
		final int idFunction = this.getIdFunction(guidFunction);
		FunctionVO functionVO = null;
		final FunctionManager inst = FunctionManager.getInstance();
		functionVO = inst.getFunction(idFunction);

		if(functionVO == null){
			throw new BusinessPolicyCantLoadException("Error code: (" + ENumberError.e125 + ") Business Library Rule (" + idFunction + ") does not exist");
		}
		ArgumentVO argumentVO;
		final ArrayList<ArgumentVO> arguments = new ArrayList<ArgumentVO>();
		// The loop runs over the library function's argument count, not the catalog one. For
		// example, with 3 library arguments and 2 catalog arguments, indices 0 and 1 are loaded
		// and index 2 gets an empty ArgumentVO with the library's type and related entity. Catalog
		// arguments past the library count are dropped. The display name always comes from the
		// library.
		for(int i = 0; i < functionVO.getArguments().size(); i++){

			if(i < functionBE.getArguments().size()){
				argumentVO = this.loadArgument(functionBE.getArguments().get(i));
			}
			else{
				argumentVO = new ArgumentVO();
				argumentVO.setDataType(functionVO.getArguments().get(i).getDataType());
				argumentVO.setIdRelatedEntity(functionVO.getArguments().get(i).getIdRelatedEntity());
			}

			argumentVO.setDisplayName(functionVO.getArguments().get(i).getDisplayName());
			arguments.add(argumentVO);
		}

		functionVO.setArguments(arguments);
		return functionVO;
	}


	private DefinitionVO loadDefinition(final Definition definitionBE){

		// With no entity id, the related entity is 0.
		final int idRelatedEntity = (!UtilMapper.isUUIDNullOrEmpty(definitionBE.getEntity().getId())) ?
				this.getIdApplication(definitionBE.getEntity().getId()) : 0;

		final String displayName = (!UtilMapper.isNullOrEmpty(definitionBE.getDisplayName())) ? definitionBE.getDisplayName().toString() : "";
		final String description = (!UtilMapper.isNullOrEmpty(definitionBE.getDescription())) ? definitionBE.getDescription().toString() : "";

		// The legacy integer id is fixed at 1; identity is carried by the uuid set just below.
		final DefinitionVO definition = new DefinitionVO(1,
				definitionBE.getName(),
				displayName,
				description,
				definitionBE.getExpressionDataType(),
				definitionBE.getDestinationUse(),
				idRelatedEntity);
		definition.setUuid(definitionBE.getId());
		definition.setInOverride(definitionBE.isHasOverride());


		return definition;
	}


}
