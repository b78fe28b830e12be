package PriroVan.bpm.catalog.serialization.xml;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * XML helpers of the catalog serializers: DOM parse and write, XPath selection relative to a node
 * and JAXB binding between objects and XML text.
 */
public final class XMLUtil {

    /**
     * Only static helpers; no instances.
     */
    private XMLUtil() {
    }

    /** Parses XML text into a DOM document (no DTDs, not namespace aware). */
    public static Document parse(String xml) throws XMLUtilException {
        // Any failure, including a rejected DOCTYPE or a null text, surfaces as XMLUtilException.
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Any document that contains a DOCTYPE fails to parse. The feature is parser-specific,
            // and setFeature throws where it is unknown, which also ends up as XMLUtilException.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            factory.setExpandEntityReferences(false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            // The reader supplies characters, so an encoding named in the XML declaration plays no
            // part in decoding.
            return builder.parse(new InputSource(new StringReader(xml)));
        } catch (Exception ex) {
            throw new XMLUtilException("The XML content cannot be parsed.", ex);
        }
    }

    /** Writes the document back to XML text (UTF-8 declaration, no indentation). */
    public static String transform(Document document) throws XMLUtilException {
        try {
            TransformerFactory factory = TransformerFactory.newInstance();
            // An empty value allows no protocol for loading external DTDs during the transform.
            factory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
            Transformer transformer = factory.newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            StringWriter writer = new StringWriter();
            transformer.transform(new DOMSource(document), new StreamResult(writer));
            return writer.toString();
        } catch (Exception ex) {
            throw new XMLUtilException("The XML document cannot be written.", ex);
        }
    }

    /** Nodes selected by the XPath expression evaluated against the node. */
    public static NodeList select(Node node, String xpath) throws XMLUtilException {
        try {
            // A new XPath per call, since XPath objects are not thread-safe. No namespace context
            // is set, which matches the parse, since it is not namespace aware.
            return (NodeList) XPathFactory.newInstance().newXPath().evaluate(xpath, node, XPathConstants.NODESET);
        } catch (XPathExpressionException ex) {
            throw new XMLUtilException("Invalid XPath expression " + xpath, ex);
        }
    }

    /** First node selected by the XPath expression evaluated against the node, or null. */
    public static Node selectSingleNode(Node node, String xpath) throws XMLUtilException {
        try {
            // With NODE the result is the first match in document order, or null when nothing
            // matches.
            return (Node) XPathFactory.newInstance().newXPath().evaluate(xpath, node, XPathConstants.NODE);
        } catch (XPathExpressionException ex) {
            throw new XMLUtilException("Invalid XPath expression " + xpath, ex);
        }
    }

    /** Removes every child of the node. */
    public static void removeChildren(Node node) {
        // The first child is always the one removed, so the live child list never shifts under an
        // index.
        while (node.hasChildNodes()) {
            node.removeChild(node.getFirstChild());
        }
    }

    /** Binds the XML text to an instance of the JAXB-annotated class. */
    public static <T> T xmlToObject(String xml, Class<T> type) throws XMLUtilException {
        try {
            // A new JAXBContext is built on every call, so each call pays for creating it.
            Unmarshaller unmarshaller = JAXBContext.newInstance(type).createUnmarshaller();
            // Unmarshalling with a declared type binds whatever the root element is named, so the
            // class needs no XmlRootElement here.
            return unmarshaller.unmarshal(new StreamSource(new StringReader(xml)), type).getValue();
        } catch (JAXBException ex) {
            throw new XMLUtilException("The XML content cannot be bound to " + type.getName(), ex);
        }
    }

    /** Writes the JAXB-annotated object as XML text. */
    public static String objectToXML(Object object) throws XMLUtilException {
        try {
            // The context comes from the runtime class, so subclass fields are written. Without
            // XmlRootElement on that class, marshal fails with a JAXBException.
            Marshaller marshaller = JAXBContext.newInstance(object.getClass()).createMarshaller();
            // The writer holds characters, so UTF-8 only affects the declaration in the text.
            marshaller.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
            StringWriter writer = new StringWriter();
            marshaller.marshal(object, writer);
            return writer.toString();
        } catch (JAXBException ex) {
            throw new XMLUtilException("The object cannot be written as XML: " + object.getClass().getName(), ex);
        }
    }
}
