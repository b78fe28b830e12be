/*
 * Builds policy value objects (decision tables, policy rule tables, policy rules, boolean
 * expressions and preconditions) from their stored fields plus XML code strings. The item
 * assemblers have the object's own factory create it, parse its XML with a DOM parser, set the
 * parsed parts on it, and then call its build method, in that order. Both table assemblers finish
 * by serializing the loaded object back to XML and storing that as its code. Checked parse and
 * parser-setup failures become ObjectAssemblerException. A BusinessPolicyCantLoadException from
 * nested rule or precondition code is rethrown with an error code and the item's id and display
 * name.
 */
package PriroVan.Defs.BusinessPolicies;

import PriroVan.Defs.BusinessPolicies.Exceptions.BusinessPolicyCantLoadException;
import PriroVan.Defs.BusinessPolicies.serializers.DecisionTableSerializer;
import PriroVan.Defs.BusinessPolicies.serializers.IConditionSerializer;
import PriroVan.Defs.BusinessPolicies.serializers.ISerializerFactory;
import PriroVan.Defs.BusinessPolicies.serializers.ISerializerFactoryManager;
import PriroVan.Defs.BusinessPolicies.serializers.PolicyRuleTableSerializer;
import PriroVan.Defs.BusinessPolicies.serializers.SerializerFactory;
import PriroVan.Defs.BusinessPolicies.serializers.SerializerFactoryManager;
import PriroVan.Defs.BusinessPolicies.serializers.XmlUtil;
import PriroVan.Defs.ENumberError;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class ComplexPolicyObjectsAssembler {

	/**
	 * Builds a decision table. The partially created object gets its width, height, columns and
	 * cells from xmlCode, then buildDecisionTableContent gathers vocabulary from the columns, and
	 * finally its XML code is replaced by a fresh serialization. The rulesCode list is handed to
	 * the creator unchanged and is not parsed here, unlike in assemblePolicyRuleTable.
	 */
	public DecisionTableVO assembleDecisionTable(int id, int policyItemId,
			String name, String displayName, String description, int priority,
			boolean enabled, Date enabledFromDate, Date enabledToDate,
			int idPolicyDocumentation, int idParentPrecondition,
			ArrayList alVocabularyContexts, String xmlCode,
			ArrayList rulesCode, PolicyVersionVO policyVersion) {
		DecisionTableVO vo = DecisionTableVO.CreateDecisionTablePartially(id,
				policyItemId, name, displayName, description, priority,
				enabled, enabledFromDate, enabledToDate, idPolicyDocumentation,
				idParentPrecondition, alVocabularyContexts, rulesCode,
				policyVersion);

		// Loading must come before the build step, because buildDecisionTableContent walks the
		// column list that loadDecisionTable sets.
		loadDecisionTable(vo, xmlCode);
		vo.buildDecisionTableContent();

		// Volvemos a generar el código XML de la tabla de decisión
		ISerializerFactoryManager serializerFactoryManager = SerializerFactoryManager
				.getInstance();
		// The same null-argument factory request is used when regenerating policy rule tables and
		// when reading boolean expression conditions.
		ISerializerFactory factory = serializerFactoryManager.getSerializerFactory(null);
		// Overwrites the XML that was passed in with XML written from the loaded object, so the
		// stored code matches what the serializer produces for it.
		vo.setXmlCode(new DecisionTableSerializer(factory, vo).getXmlCode());
		return vo;
	}

	/**
	 * Parses the decision table XML and copies its size and content onto the table. The root
	 * element must be the document's first child, with the columns element as its first child node
	 * and the cells element as its second; whitespace text between tags would count as child nodes
	 * and shift these positions.
	 */
	private void loadDecisionTable(DecisionTableVO decisionTable,
			String decisionTableCode) {
		try {
			DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory
					.newInstance();
			// External general and parameter entities are switched off, so entity references in
			// the stored code are not resolved from outside sources.
			documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder builder = documentBuilderFactory
					.newDocumentBuilder();
			Document document = builder.parse(new InputSource(
					new StringReader(decisionTableCode)));
			// A leading comment or processing instruction would make item(0) a non-element node,
			// and the cast below would then fail with ClassCastException.
			Node decisionTableNode = document.getChildNodes().item(0);

			Element elementDecision = (Element) decisionTableNode;

			// DOM getAttribute returns an empty string for a missing attribute, so width="640"
			// sets 640 while a table without width keeps its current value. A non-numeric value
			// throws NumberFormatException, which the catches below do not handle.
			if (elementDecision.getAttribute("width") != null
					&& elementDecision.getAttribute("width").isEmpty() == false) {
				decisionTable.setWidth(Integer.parseInt(elementDecision
						.getAttribute("width")));
			}

			if (elementDecision.getAttribute("height") != null
					&& elementDecision.getAttribute("height").isEmpty() == false) {
				decisionTable.setHeight(Integer.parseInt(elementDecision
						.getAttribute("height")));
			}

			Node columnsNode = decisionTableNode.getChildNodes().item(0);
			Node cellsNode = decisionTableNode.getChildNodes().item(1);

			decisionTable.setColumns(XmlUtil.loadColumns(columnsNode));
			decisionTable.setCells(XmlUtil.loadCells(cellsNode));

		} catch (SAXException ex) {
			throw new ObjectAssemblerException(
					"Problems with get the Information of ElementXml", ex);
		} catch (IOException ex) {
			throw new ObjectAssemblerException("Problems with get the Information of ElementXml", ex);
		} catch (ParserConfigurationException ex) {
			throw new ObjectAssemblerException(
					"Problems with get the Information of ElementXml", ex);
		}
	}

	/**
	 * Builds a policy rule table. Each entry of alRulesCode is parsed as rule XML through its
	 * toString value, the table XML supplies size and columns, the content is built, and the XML
	 * is regenerated from the object.
	 */
	public PolicyRuleTableVO assemblePolicyRuleTable(int id, int policyItemId,
			String name, String displayName, String description, int priority,
			boolean enabled, Date enabledFromDate, Date enabledToDate,
			int idPolicyDocumentation, int idParentPrecondition,
			ArrayList alVocabularyContexts, String xmlCode,
			ArrayList alRulesCode, PolicyVersionVO policyVersion) {
		PolicyRuleTableVO vo = PolicyRuleTableVO.createPolicyRuleTable(id,
				policyItemId, name, displayName, description, priority, enabled,
				enabledFromDate, enabledToDate, idPolicyDocumentation,
				idParentPrecondition, alVocabularyContexts, xmlCode,
				alRulesCode, policyVersion);

		try {
			// A new list replaces whatever rules list the creator stored, so the table holds only
			// parsed RuleCodeVO objects in the order of alRulesCode; an empty alRulesCode leaves
			// the list empty.
			vo.setRulesCode(new ArrayList<RuleCodeVO>());
			for (Object xmlRuleCode : alRulesCode) {
				vo.getRulesCode()
						.add(assembleRuleCode(xmlRuleCode.toString()));
			}

		} catch (BusinessPolicyCantLoadException ex) {
			// The first rule that fails stops the loop. The new exception carries error code e131,
			// the item id, the display name and the inner message, but only as a string.
			// ObjectAssemblerException from XML parsing is not caught here.
			throw new BusinessPolicyCantLoadException("Error Code ("
					+ ENumberError.e131 + ") Can't load policy rule table ("
					+ policyItemId + "-" + displayName + ") - " + ex.message);
		}
		// Runs after the rules are parsed and before the build step, so both rules and columns are
		// set when BuildPolicyRuleTableContent runs.
		loadRuleTable(vo, xmlCode);

		vo.BuildPolicyRuleTableContent();
		
		//Regenera el código Xml
		ISerializerFactoryManager iSerializerFactoryManager = SerializerFactoryManager
				.getInstance();
		ISerializerFactory factory = iSerializerFactoryManager.getSerializerFactory(null);
		vo.setXmlCode(new PolicyRuleTableSerializer(factory, vo).getXmlCode());
		return vo;
	}

	/**
	 * Reads width, height and the columns element (the root's first child node) from the rule
	 * table XML; cells are not read. An empty string returns at once and leaves size and columns
	 * unchanged, while a null string throws NullPointerException at the length check.
	 */
	private void loadRuleTable(PolicyRuleTableVO policyRuleTable,
			String ruleTableCode) {
		try {
			if (ruleTableCode.length() == 0) {
				return;
			}

			DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory
					.newInstance();
			documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder builder = documentBuilderFactory.newDocumentBuilder();
			Document document = builder.parse(new InputSource(new StringReader(ruleTableCode)));
			Node ruleTableNode = document.getChildNodes().item(0);
			Element elementRuleTable = (Element) ruleTableNode;
			//Cargo el width y el height
			if (elementRuleTable.getAttribute("width") != null
					&& elementRuleTable.getAttribute("width").isEmpty() == false) {
				policyRuleTable.setWidth(Integer.parseInt(elementRuleTable
						.getAttribute("width")));
			}

			if (elementRuleTable.getAttribute("height") != null
					&& elementRuleTable.getAttribute("height").isEmpty() == false) {
				policyRuleTable.setHeight(Integer.parseInt(elementRuleTable
						.getAttribute("height")));
		}
			Node columnsNode = ruleTableNode.getChildNodes().item(0);
			
			policyRuleTable.setColumns(XmlUtil.loadColumns(columnsNode));

		} catch (SAXException ex) {
			throw new ObjectAssemblerException(
					"Problems with loading the RuleTableCode Xml", ex);
		} catch (IOException ex) {
			throw new ObjectAssemblerException(
					"Problems with loading the RuleTableCode Xml", ex);
		} catch (ParserConfigurationException ex) {
			throw new ObjectAssemblerException(
					"Problems with loading the RuleTableCode Xml", ex);
		}
	}

	/**
	 * Builds a single policy rule. The rule XML is parsed into a RuleCodeVO and set on the object
	 * before buildPolicyRuleContent runs. A load failure reported as
	 * BusinessPolicyCantLoadException is rethrown with error code e124, the item id and the
	 * display name.
	 */
	public PolicyRuleVO assemblePolicyRule(int id, int policyItemId,
			String name, String displayName, String description, int priority,
			boolean enabled, Date enabledFromDate, Date enabledToDate,
			int idPolicyDocumentation, int idParentPrecondition,
			ArrayList alVocabularyContexts, String ruleCode,
			PolicyVersionVO policyVersion) {
		PolicyRuleVO vo = PolicyRuleVO.createPolicyRule(id, policyItemId, name,
				displayName, description, priority, enabled, enabledFromDate,
				enabledToDate, idPolicyDocumentation, idParentPrecondition,
				alVocabularyContexts, ruleCode, policyVersion);
		try {
			vo.setRuleCode(assembleRuleCode(ruleCode));
		} catch (BusinessPolicyCantLoadException ex) {
			throw new BusinessPolicyCantLoadException("Error Code ("
					+ ENumberError.e124 + ") Can't load policy rule ("
					+ policyItemId + "-" + displayName + ") - " + ex.message);
		}
		vo.buildPolicyRuleContent();
		return vo;
	}

	/**
	 * Builds a boolean expression. An empty ruleCode skips parsing, so no parsed code is set and
	 * the used vocabulary stays as the creator left it. Otherwise the code is parsed as a
	 * precondition and its vocabulary is copied onto the expression. Failures become error e130
	 * with the expression id.
	 */
	public BooleanExpressionVO assembleBooleanExpression(int id, String name,
			String displayName, String description, String ruleCode,
			int idContextEntity, int idContextWorkflow, boolean reusable) {
		BooleanExpressionVO vo = BooleanExpressionVO.createBooleanExpression(
				id, name, displayName, description, ruleCode, idContextEntity,
				idContextWorkflow, reusable);

		if (ruleCode.length() > 0) {
			try {
				vo.setBooleanExpressionCodeVO(assemblePreconditionCodeForBooleanExpression(ruleCode));
			} catch (BusinessPolicyCantLoadException ex) {
				throw new BusinessPolicyCantLoadException("Error Code ("
						+ ENumberError.e130
						+ ") Can't load boolean expression (" + id + "-"
						+ displayName + ") - " + ex.message);
			}

			// Reached only after a successful parse, so the code object read here has just been
			// set.
			vo.setUsedVocabulary(vo.getBooleanExpressionCodeVO()
					.getUsedVocabulary());
		}
		return vo;
	}

	/**
	 * Follows the same steps as assemblePreconditionCode, except that the condition serializer
	 * comes from the shared factory manager instead of a new SerializerFactory.
	 */
	private PreconditionCodeVO assemblePreconditionCodeForBooleanExpression(
			String code) {
		PreconditionCodeVO vo = new PreconditionCodeVO();
		loadPreconditionCodeForBooleanExpression(vo, code);
		vo.buildPreconditionCodeContent();
		return vo;
	}

	private void loadPreconditionCodeForBooleanExpression(
			PreconditionCodeVO preconditionCode, String code) {
		try {
			ISerializerFactoryManager iSerializerFactoryManager = SerializerFactoryManager
					.getInstance();
			ISerializerFactory serializerFactory = iSerializerFactoryManager.getSerializerFactory(null);
			IConditionSerializer conditionSerializer = serializerFactory
					.getConditionSerializer();
			
			
			DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory
					.newInstance();
			documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder builder = documentBuilderFactory
					.newDocumentBuilder();

			Document document = builder.parse(new InputSource(
					new StringReader(code)));
			Node ruleNode = document.getChildNodes().item(0);

			// The root element's tag name is stored on the code object as its root element.
			preconditionCode.setRootElement(ruleNode.getNodeName());

			// The conditions element must be the root's first child node; both the operator and
			// the condition list are read from it.
			Node conditionsNode = ruleNode.getChildNodes().item(0);
			
			preconditionCode.setConditionsOperator(XmlUtil
					.loadConditionsOperator(conditionsNode));
			preconditionCode.setConditions(conditionSerializer
					.loadConditions(conditionsNode));

		} catch (SAXException ex) {
			throw new ObjectAssemblerException(
					"Problems with loading the preconditionCodeForBooleanExpression",
					ex);
		} catch (IOException ex) {
			throw new ObjectAssemblerException(
					"Problems with loading the preconditionCodeForBooleanExpression",
					ex);
		} catch (ParserConfigurationException ex) {
			throw new ObjectAssemblerException(
					"Problems with loading the preconditionCodeForBooleanExpression",
					ex);
		}
	}

	/**
	 * Builds a precondition from its fields and its XML code. A failed code load is wrapped as
	 * error e129, and buildPreconditionContent runs only once the code is set.
	 */
	public PreconditionVO assemblePrecondition(int id, int policyItemId,
			String name, String displayName, String description, int priority,
			int idPolicyDocumentation, int idParentPrecondition,
			ArrayList alVocabularyContexts, String ruleCode,
			PolicyVersionVO policyVersion) {
		PreconditionVO vo = PreconditionVO.createPrecondition(id, policyItemId,
				name, displayName, description, priority, idPolicyDocumentation,
				idParentPrecondition, alVocabularyContexts, ruleCode,
				policyVersion);
		try {
			vo.setCode(assemblePreconditionCode(ruleCode));
		} catch (BusinessPolicyCantLoadException ex) {
			throw new BusinessPolicyCantLoadException("Error code ("
					+ ENumberError.e129 + ") Can't load precondition ("
					+ policyItemId + "-" + displayName + ") - " + ex.message);
		}
		vo.buildPreconditionContent();
		return vo;
	}

	/**
	 * Parses precondition XML on its own and returns a new code object that is already loaded and
	 * built.
	 */
	public PreconditionCodeVO assemblePreconditionCode(String code) {
		PreconditionCodeVO vo = new PreconditionCodeVO();
		loadPreconditionCode(vo, code);
		vo.buildPreconditionCodeContent();
		return vo;
	}

	private void loadPreconditionCode(PreconditionCodeVO preconditionCode,
			String code) {
		try {
			DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory
					.newInstance();
			documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder builder = documentBuilderFactory
					.newDocumentBuilder();

			Document document = builder.parse(new InputSource(
					new StringReader(code)));
			Node ruleNode = document.getChildNodes().item(0);

			preconditionCode.setRootElement(ruleNode.getNodeName());

			Node conditionsNode = ruleNode.getChildNodes().item(0);
			
			// A new factory is made on each call rather than taken from the shared manager.
			ISerializerFactory serializerFactory = new SerializerFactory();
			IConditionSerializer iConditionSerializer = serializerFactory
					.getConditionSerializer();
			preconditionCode.setConditionsOperator(XmlUtil
					.loadConditionsOperator(conditionsNode));
			preconditionCode.setConditions(iConditionSerializer
					.loadConditions(conditionsNode));
		} catch (SAXException ex) {
			throw new ObjectAssemblerException(
					"Problems with loading the preconditionCode", ex);
		} catch (IOException ex) {
			throw new ObjectAssemblerException(
					"Problems with loading the preconditionCode", ex);
		} catch (ParserConfigurationException ex) {
			throw new ObjectAssemblerException(
					"Problems with loading the preconditionCode", ex);
		}
	}

	/**
	 * Parses one rule's XML into a new RuleCodeVO and builds it; used for single rules and for
	 * each rule of a rule table.
	 */
	public RuleCodeVO assembleRuleCode(String code) {
		RuleCodeVO vo = new RuleCodeVO();
		loadRule(vo, code);
		vo.buildRuleContent();
		return vo;
	}

	/**
	 * The rule XML root must be the document's first child, with conditions as its first child
	 * node and execution statements as its second.
	 */
	private void loadRule(RuleCodeVO ruleCode, String code) {
		try {
			DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory
					.newInstance();
			documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder builder = documentBuilderFactory
					.newDocumentBuilder();

			Document document = builder.parse(new InputSource(
					new StringReader(code)));
			Node policyRuleNode = document.getChildNodes().item(0);

			Node conditionsNode = policyRuleNode.getChildNodes().item(0);
			Node executionStatementsNode = policyRuleNode.getChildNodes().item(
					1);

			ISerializerFactory serializerFactory = new SerializerFactory();
			IConditionSerializer iConditionSerializer = serializerFactory
					.getConditionSerializer();
			ruleCode.setConditionsOperator(XmlUtil
					.loadConditionsOperator(conditionsNode));
			ruleCode.setConditions(iConditionSerializer
					.loadConditions(conditionsNode));
			ruleCode.setExecutionStatements(XmlUtil
					.loadExecutionStatements(executionStatementsNode));

			//SE CARGAN LOS ELSE
			NodeList elseList = document.getElementsByTagName("else");
			if (elseList != null && elseList.getLength() > 0) {
				Node elseNode = elseList.item(0);
				Node elseExecutionStatementsNode = elseNode.getChildNodes()
						.item(0);
				ruleCode.setElseExecutionStatements(XmlUtil
						.loadExecutionStatements(elseExecutionStatementsNode));
			}
		} catch (SAXException ex) {
			throw new ObjectAssemblerException("Problems with loading the Rule",
					ex);
		} catch (IOException ex) {
			throw new ObjectAssemblerException("Problems with loading the Rule",
					ex);
		} catch (ParserConfigurationException ex) {
			throw new ObjectAssemblerException("Problems with loading the Rule",
					ex);
		}
	}
}
