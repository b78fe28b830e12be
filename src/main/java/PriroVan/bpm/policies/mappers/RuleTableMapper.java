/*
 * Converts policy rule tables between the catalog RuleTable and PolicyRuleTableVO. Going to the
 * VO, the Item fields and column layout are copied. The policy version and each context are
 * reloaded through the catalog resolver before mapping, each rule's code is mapped by
 * RuleCodeMapper in list order, and the finished VO is serialized to XML. Going back, the basic
 * fields, columns, rule codes and contexts are mapped, while documentation, override and
 * parent-precondition data are not written. The sub-mappers and the serializer factory are fixed
 * in the constructor and shared by all calls.
 */
package PriroVan.bpm.policies.mappers;

import PriroVan.Defs.BusinessPolicies.GenericColumnVO;
import PriroVan.Defs.BusinessPolicies.PolicyRuleTableVO;
import PriroVan.Defs.BusinessPolicies.PolicyVersionVO;
import PriroVan.Defs.BusinessPolicies.RuleCodeVO;
import PriroVan.Defs.BusinessPolicies.VocabularyContext;
import PriroVan.Defs.BusinessPolicies.serializers.ISerializerFactory;
import PriroVan.Defs.BusinessPolicies.serializers.PolicyRuleTableSerializer;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.bpm.catalog.objects.policies.Context;
import PriroVan.bpm.catalog.objects.policies.GenericColumn;
import PriroVan.bpm.catalog.objects.policies.Item;
import PriroVan.bpm.catalog.objects.policies.PolicyVersion;
import PriroVan.bpm.catalog.objects.policies.RuleCode;
import PriroVan.bpm.catalog.objects.policies.RuleTable;
import PriroVan.bpm.policies.PolicyException;
import PriroVan.bpm.policies.mappers.resolvers.ICatalogResolver;
import PriroVan.bpm.policies.mappers.resolvers.IERResolver;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xml.sax.SAXException;

public class RuleTableMapper implements IRuleTableMapper {

	private IERResolver erResolver;
	private ICatalogResolver catalogResolver;
	private RuleCodeMapper ruleCodeMapper;
	private VocabularyContextMapper contextMapper;
	private PolicyVersionMapper policyVersionMapper;
	private ISerializerFactory serializerFactory;

	/**
	 * RuleCodeMapper also receives the serializer factory, which it hands on to its
	 * ExecutionStatementMapper.
	 */
	@Inject
	public RuleTableMapper(IERResolver erResolver, ICatalogResolver catalogResolver, ISerializerFactory serializerFactory) {
		super();
		this.erResolver = erResolver;
		this.catalogResolver = catalogResolver;
		this.ruleCodeMapper = new RuleCodeMapper(erResolver, catalogResolver, serializerFactory);
		this.contextMapper = new VocabularyContextMapper(erResolver, catalogResolver);
		this.policyVersionMapper = new PolicyVersionMapper(catalogResolver);
		this.serializerFactory = serializerFactory;
	}

	@Override
	public PolicyRuleTableVO getPolicyRuleTableVO(RuleTable policyRuleTableBE) throws PolicyException {
		PolicyRuleTableVO policyRuleTable = new PolicyRuleTableVO();
		policyRuleTable.setDescription(policyRuleTableBE.getItem().getDescription());
		policyRuleTable.setDisplayName(policyRuleTableBE.getItem().getDisplayName());
		policyRuleTable.setEnabledFromDate(policyRuleTableBE.getItem().getEnabledFromDate());
		policyRuleTable.setEnabledToDate(policyRuleTableBE.getItem().getEnabledToDate());
		policyRuleTable.setEnabled(policyRuleTableBE.getItem().getEnabled());
		policyRuleTable.setPriority(policyRuleTableBE.getItem().getPriority());
		policyRuleTable.setColumns(getColumnsVO(policyRuleTableBE.getColumns()));
		policyRuleTable.setUuid(policyRuleTableBE.getId());
		policyRuleTable.setName(policyRuleTableBE.getName());
		// Only the Item's policy version guid is stored on the table. The full version is loaded
		// from the catalog by that guid and then mapped.
		PolicyVersion businessEntity = catalogResolver.loadPolicyVersion(policyRuleTableBE.getItem().getGuidPolicyVersion()); 
		PolicyVersionVO policyVersion = policyVersionMapper.getPolicyVersionVO(businessEntity);
		policyRuleTable.setPolicyVersion(policyVersion);
		policyRuleTable.setPriority(policyRuleTableBE.getItem().getPriority());
		// Rule codes are mapped one at a time and appended in the table's order. A PolicyException
		// from any rule stops the whole mapping.
		for (RuleCode ruleCodeBE : policyRuleTableBE.getRuleCodes()) {
			RuleCodeVO ruleCode = ruleCodeMapper.getRuleCodeVO(ruleCodeBE);
			policyRuleTable.getRulesCode().add(ruleCode);
		}

		policyRuleTable.setUuidPolicyDocumentation(catalogResolver.getPolicyDocumentationIdByParent(policyRuleTableBE.getId()));
		policyRuleTable.setInOverride(catalogResolver.hasOverride(policyRuleTableBE));

		ArrayList contexts = new ArrayList();
		// Each stored context supplies only its id. The context is reloaded from the catalog and
		// mapped, so the VO holds catalog data rather than the embedded copy.
		for (Context context : policyRuleTableBE.getContexts()) {
			Context contextBusinessEntity = catalogResolver.loadVocabularyContext(context.getId());
			VocabularyContext vocabularyContext = contextMapper.getContextVO(contextBusinessEntity);
			contexts.add(vocabularyContext);
		}
		policyRuleTable.setVocabularyContexts(contexts);
		policyRuleTable.setUuidParentPrecondition(catalogResolver.loadParentPrecondition(policyRuleTableBE.getParentId()));
		// Content is built and the XML is produced only after every other field is set, and the
		// serializer is given the populated table itself.
		policyRuleTable.BuildPolicyRuleTableContent();
		policyRuleTable.setXmlCode(new PolicyRuleTableSerializer(serializerFactory, policyRuleTable).getXmlCode());
		
		return policyRuleTable;
	}

	@Override
	public RuleTable getPolicyRuleTableBE(PolicyRuleTableVO policyRuleTableVO) throws SAXException {
		RuleTable policyRuleTableBE = new RuleTable();
		policyRuleTableBE.setName(policyRuleTableVO.getName());
		policyRuleTableBE.setParentId(policyRuleTableVO.getUuidParent());
		policyRuleTableBE.setId(policyRuleTableVO.getUuid());
		// Columns pass through BAPropertyUtils.net2java and are cast to a list of GenericColumnVO.
		// getColumnsBE turns null or empty input into an empty list.
		policyRuleTableBE.setColumns(getColumnsBE((ArrayList<GenericColumnVO>) BAPropertyUtils.net2java(policyRuleTableVO.getColumns())));
		policyRuleTableBE.setItem(new Item());
		policyRuleTableBE.getItem().setDescription(policyRuleTableVO.getDescription());
		policyRuleTableBE.getItem().setDisplayName(policyRuleTableVO.getDisplayName());
		policyRuleTableBE.getItem().setEnabledFromDate((Date)BAPropertyUtils.net2java(policyRuleTableVO.getEnabledFromDate()));
		policyRuleTableBE.getItem().setEnabledToDate((Date)BAPropertyUtils.net2java(policyRuleTableVO.getEnabledToDate()));
		policyRuleTableBE.getItem().setEnabled(policyRuleTableVO.isEnabled());
		policyRuleTableBE.getItem().setPriority(policyRuleTableVO.getPriority());
		// The VO must carry a policy version. Its UUID becomes the Item's guid, which
		// getPolicyRuleTableVO uses to reload the version.
		policyRuleTableBE.getItem().setGuidPolicyVersion(policyRuleTableVO.getPolicyVersion().getUuid());

		// Indexed iteration keeps the rule codes in VO order. A SAXException from any rule
		// propagates, and no table is returned.
		for (int i = 0; i < policyRuleTableVO.getRulesCode().size(); i++) {
			RuleCodeVO ruleCodeVO = policyRuleTableVO.getRulesCode().get(i);
			RuleCode ruleCodeBE = ruleCodeMapper.getRuleCodeBE(ruleCodeVO);
			policyRuleTableBE.getRuleCodes().add(ruleCodeBE);
		}

		for (VocabularyContext context : policyRuleTableVO.getVocabularyContexts())
			policyRuleTableBE.getContexts().add(contextMapper.getContextBE(context));
	
		return policyRuleTableBE;
	}

	/**
	 * Each catalog column becomes a GenericColumnVO built from its index and width, in list order.
	 * The input list must be non-null.
	 */
	private ArrayList getColumnsVO(List<GenericColumn> columns) {
		ArrayList columnsVO = new ArrayList();
		GenericColumnVO column;
		for (GenericColumn columnBE : columns) {
			column = new GenericColumnVO(columnBE.getIndex(), columnBE.getWidth());
			columnsVO.add(column);
		}
		return columnsVO;
	}
	
	private List<GenericColumn> getColumnsBE(ArrayList<GenericColumnVO> columns) {
		List<GenericColumn> columnsBE = new ArrayList<GenericColumn>();
		GenericColumn columnVO;
		// Null or empty input yields an empty, mutable list rather than null.
		if (columns == null || columns.isEmpty())
			return columnsBE;
		else {
			for (GenericColumnVO columnBE : columns) {
				columnVO = new GenericColumn(); 
				// The VO's order value becomes the catalog index. It is the counterpart of the
				// index passed to the GenericColumnVO constructor in getColumnsVO.
				columnVO.setIndex(columnBE.getOrder());
				columnVO.setWidth(columnBE.getWidth());
				columnsBE.add(columnVO);
			}
			return columnsBE;
		}
	}

}
