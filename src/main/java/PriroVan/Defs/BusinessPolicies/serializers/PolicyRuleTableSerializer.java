/*
 * Converts a PolicyRuleTableVO to an XML string, and reads width, height and columns back from
 * such a string into the same VO. Writing gets a column serializer and a rule serializer from the
 * injected factory and nests their output inside ruleTable, columns and rulesCode elements.
 * Reading parses the string into a DOM and takes only the root attributes and the root's first
 * child as the columns. It therefore relies on the compact, whitespace-free layout that writing
 * produces. Both directions work on the ruleTable field: getXmlCode may add columns to it, and
 * setXmlCode overwrites its fields.
 */
package PriroVan.Defs.BusinessPolicies.serializers;

import PriroVan.Defs.BusinessPolicies.GenericColumnVO;
import PriroVan.Defs.BusinessPolicies.PolicyRuleTableVO;
import PriroVan.Defs.BusinessPolicies.RuleCodeVO;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class PolicyRuleTableSerializer {

    /**
     * The VO passed to the constructor is the one both directions use: serializing may add columns
     * to it and loading overwrites its width, height and columns.
     */
    PolicyRuleTableVO ruleTable;
    ISerializerFactory factory;

    public PolicyRuleTableSerializer(ISerializerFactory factory,
        PolicyRuleTableVO ruleTable) {
        this.factory = factory;
        this.ruleTable = ruleTable;
    }

    public String getXmlCode() {
        return buildXmlCode();
    }

    public void setXmlCode(String ruleTableCode)
        throws SAXException {
        loadRuleTable(ruleTableCode);
    }

    private String buildXmlCode() {

        IRuleCodeSerializer serializer = factory.getRuleCodeSerializer();
        IColumnSerializer columnSerializer = factory.getColumnSerializer();

        String sXML = "<ruleTable width=\"" + ruleTable.getWidth() + "\" height=\"" + ruleTable.getHeight() + "\">";

        // When the table has no columns yet, default columns are created and stored on the VO, so
        // later calls reuse them instead of recomputing. The count is the widest rule, measured as
        // 4 plus its execution and else statements. For example, a rule with 2 execution and 1
        // else statement gives 7, and a rule with 1 and 0 gives 5, so 7 columns are made.
        if (ruleTable.getColumns() == null) {
            int maxNumberOfColumns = 0;
            for (int i = 0; i < ruleTable.getRulesCode().size(); i++) {
                RuleCodeVO ruleCode = ruleTable.getRulesCode().get(i);
                int numberOfColumns = 4 + ruleCode.getExecutionStatements().size() + ruleCode.getElseExecutionStatements().size();
                maxNumberOfColumns = (numberOfColumns > maxNumberOfColumns) ? numberOfColumns : maxNumberOfColumns;
            }
            ArrayList<GenericColumnVO> columns = new ArrayList<GenericColumnVO>();
            for (int i = 0; i < maxNumberOfColumns; i++) {
                // Column i is created with index i, so indices run from 0 to maxNumberOfColumns
                // minus 1.
                GenericColumnVO columnVO = new GenericColumnVO(i, 0);
                columns.add(columnVO);
            }
            ruleTable.setColumns(columns);
        }

        sXML += "<columns>";
        for (int i = 0; i < ruleTable.getColumns().size(); i++) {
            GenericColumnVO column = ruleTable.getColumns().get(i);
            sXML += columnSerializer.getXmlCode(column);
        }
        sXML += "</columns>";

        sXML += "<rulesCode>";
        // Each rule's XML from the rule serializer is wrapped in its own ruleCode element, and the
        // list order is kept.
        for (int i = 0; i < ruleTable.getRulesCode().size(); i++) {
            RuleCodeVO ruleCode = ruleTable.getRulesCode().get(i);
            sXML += "<ruleCode>";
            sXML += serializer.getXmlCode(ruleCode);
            sXML += "</ruleCode>";
        }
        sXML += "</rulesCode>";

        sXML += "</ruleTable>";
        return sXML;
    }

    private void loadRuleTable(String ruleTableCode)
        throws SAXException {
        try {

            // Empty input returns early and leaves the VO unchanged instead of reaching the
            // parser.
            if (ruleTableCode.length() == 0 || ruleTableCode.isEmpty()) {
                return;
            }

            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            // Reject DTDs so external entities cannot be resolved
            documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            documentBuilderFactory.setExpandEntityReferences(false);
            DocumentBuilder builder = null;
            builder = documentBuilderFactory.newDocumentBuilder();
            Document document = builder.parse(new InputSource(new StringReader(ruleTableCode)));

            // The first child of the document is taken as the ruleTable root, and the cast fails
            // if that child is anything else, such as a comment.
            Node ruleTableNode = document.getChildNodes().item(0);
            Element elementRuleTable = (Element) ruleTableNode;

            // Width and height are set only when the attribute has text, so a missing attribute
            // keeps the current value. Non-numeric text throws NumberFormatException, which the
            // catch blocks below do not wrap.
            if (elementRuleTable.getAttribute("width") != null && !elementRuleTable.getAttribute("width").isEmpty()) {
                ruleTable.setWidth(Integer.parseInt(elementRuleTable.getAttribute("width")));
            }
            if (elementRuleTable.getAttribute("height") != null && !elementRuleTable.getAttribute("height").isEmpty()) {
                ruleTable.setHeight(Integer.parseInt(elementRuleTable.getAttribute("height")));
            }
            // The columns element must be the root's first child, as getXmlCode writes it;
            // whitespace before it would make item(0) a text node.
            Node columnsNode = ruleTableNode.getChildNodes().item(0);
            ruleTable.setColumns(XmlUtil.loadColumns(columnsNode));

        } catch (SAXException ex) {
            // Parser, I/O and configuration failures are all rethrown as SAXException with the
            // cause attached, so callers handle one checked type.
            throw new SAXException("Problems with loading the RuleTableCode Xml", ex);
        } catch (IOException ex) {
            throw new SAXException("Problems with loading the RuleTableCode Xml", ex);
        } catch (ParserConfigurationException ex) {
            throw new SAXException("Problems with loading the RuleTableCode Xml", ex);
        }
    }
}
