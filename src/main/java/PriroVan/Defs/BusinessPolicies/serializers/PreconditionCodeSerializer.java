/*
 * Writes a PreconditionCodeVO as XML and builds one back from such XML, with each condition
 * handled by the condition serializer taken from the factory. The output is a root element, named
 * by the VO, that holds one conditions element with an operator attribute. Reading recovers the
 * root name, the operator and the conditions, so a round trip keeps all three.
 * assemblePreconditionCode is the reading entry point: it fills a fresh VO and then asks the VO to
 * build its content.
 */
package PriroVan.Defs.BusinessPolicies.serializers;

import PriroVan.Defs.BusinessPolicies.Interfaces.IConditionVO;
import PriroVan.Defs.BusinessPolicies.PreconditionCodeVO;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class PreconditionCodeSerializer implements IPreconditionCodeSerializer {

    private ISerializerFactory factory;

    public PreconditionCodeSerializer(ISerializerFactory factory) {
        this.factory = factory;
    }

    @Override
    public String getXmlCode(PreconditionCodeVO preconditionCode) {

        IConditionSerializer serializer = factory.getConditionSerializer();
        String sXml = "";

        // The root tag name comes from the VO rather than being fixed, and loading stores it back
        // from the parsed node's name.
        sXml += "<"+preconditionCode.getRootElement()+">";
        sXml += "<conditions operator=\"" + preconditionCode.getConditionsOperator() + "\" >";

        for (IConditionVO condition : preconditionCode.getConditions()) {
            sXml += serializer.getXmlCode(condition);
        }
        sXml += "</conditions>";
        sXml += "</"+preconditionCode.getRootElement()+">";

        return sXml;
    }

    public PreconditionCodeVO assemblePreconditionCode(String code)
        throws SAXException {
        PreconditionCodeVO vo = new PreconditionCodeVO();
        this.loadPreconditionCode(vo, code);
        // This runs only after loading, so the VO already holds the root name, operator and
        // conditions when it builds its content.
        vo.buildPreconditionCodeContent();
        return vo;
    }

    private void loadPreconditionCode(PreconditionCodeVO preconditionCode, String code)
        throws SAXException {

        try {

            IConditionSerializer serializer = factory.getConditionSerializer();

            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            // Reject DTDs so external entities cannot be resolved
            documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            documentBuilderFactory.setExpandEntityReferences(false);
            DocumentBuilder builder = null;
            builder = documentBuilderFactory.newDocumentBuilder();

            Document document = builder.parse(new InputSource(new StringReader(code)));

            // Reading assumes the layout getXmlCode produces: the root is the document's first
            // child, and conditions is the root's first child with no whitespace in between.
            NodeList nodeList = document.getChildNodes();
            Node ruleNode = nodeList.item(0);

            preconditionCode.setRootElement(ruleNode.getNodeName());

            Node conditionsNode = ruleNode.getChildNodes().item(0);
            preconditionCode.setConditionsOperator(loadConditionsOperator(conditionsNode));
            // The same conditions node supplies both the operator attribute and the list of
            // conditions.
            preconditionCode.setConditions(serializer.loadConditions(conditionsNode));

        } catch (SAXException ex) {
            // All three failure kinds become one SAXException that carries the cause.
            throw new SAXException("Problems with get the Information of ElementXml", ex);
        } catch (IOException ex) {
            throw new SAXException("Problems with get the Information of ElementXml", ex);
        } catch (ParserConfigurationException ex) {
            throw new SAXException("Problems with get the Information of ElementXml", ex);
        }
    }

    private static int loadConditionsOperator(Node conditionsNode) {
        Element conditionsElement = (Element) conditionsNode;
        // A missing attribute yields an empty string, so parseInt throws NumberFormatException,
        // which is not among the caught types.
        return Integer.parseInt(conditionsElement.getAttribute("operator"));
    }
}
