package PriroVan.bpm.soa;

import PriroVan.Defs.ENumberError;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Calls one operation of a SOAP service described by its WSDL. The WSDL gives the endpoint, the
 * SOAP version and action, and the request element with its child elements (document/literal
 * wrapped) or the operation parts (rpc); the parameters set by position fill those children in
 * order. invoke returns the children of the response element: the text of simple values, the XML
 * of structured ones. A SOAP fault is raised as a WebServiceException.
 */
public class WebServiceManager {

    private static final Logger log = LoggerFactory.getLogger(WebServiceManager.class);

    private static final String WSDL_NS = "http://schemas.xmlsoap.org/wsdl/";
    private static final String SOAP11_NS = "http://schemas.xmlsoap.org/wsdl/soap/";
    private static final String SOAP12_NS = "http://schemas.xmlsoap.org/wsdl/soap12/";
    private static final String XSD_NS = "http://www.w3.org/2001/XMLSchema";
    private static final String ENV11 = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String ENV12 = "http://www.w3.org/2003/05/soap-envelope";

    private final String wsdlUrl;
    private final String methodName;
    private String userName;
    private String password;
    /**
     * The TreeMap keeps values sorted by index, so they are sent in index order whatever the order
     * of setParameter calls. Gaps close up: indexes 0 and 2 become the first and second child.
     */
    private final Map<Integer, Object> parameters = new TreeMap<Integer, Object>();

    public WebServiceManager(String wsdlUrl, String methodName) {
        this.wsdlUrl = wsdlUrl;
        this.methodName = methodName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Setting the same index again replaces the earlier value.
     */
    public void setParameter(int index, Object value) {
        parameters.put(index, value);
    }

    /** Calls the operation and returns the values of the response. */
    public Object[] invoke() throws SOAException {
        log.logParameters("invoke", wsdlUrl, methodName);
        try {
            // The WSDL is fetched on every invoke, with the same credentials as the call.
            Document wsdl = parse(read(wsdlUrl, null, null, null));
            Operation operation = describe(wsdl);
            String envelope = buildEnvelope(operation);
            // SOAP 1.2 carries the action in the content type. SOAP 1.1 sends it as the SOAPAction
            // header, so it is passed to read only then.
            String contentType = operation.soap12
                    ? "application/soap+xml; charset=utf-8; action=\"" + operation.soapAction + "\""
                    : "text/xml; charset=utf-8";
            String response = read(operation.endpoint, envelope, contentType, operation.soap12 ? null : operation.soapAction);
            Object[] results = readResponse(parse(response));
            log.logReturnValue("invoke", results);
            return results;
        } catch (SOAException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new WebServiceException(ENumberError.e1114,
                    String.format("Error invoking the operation %s of %s: %s", methodName, wsdlUrl, ex.getMessage()), ex);
        }
    }

    /** What the WSDL says about the operation. */
    static class Operation {
        String endpoint;
        /**
         * Empty rather than null, so an empty action is sent when the binding names none.
         */
        String soapAction = "";
        boolean soap12;
        boolean rpc;
        String requestNamespace;
        String requestElement;
        /**
         * Names of the request children in declared order; the i-th parameter takes the i-th name.
         */
        final List<String> childNames = new ArrayList<String>();
    }

    Operation describe(Document wsdl) throws SOAException {
        Element definitions = wsdl.getDocumentElement();
        String targetNamespace = definitions.getAttribute("targetNamespace");
        Operation op = new Operation();

        // the port: first SOAP 1.1 address, else SOAP 1.2
        Element address = first(definitions, SOAP11_NS, "address");
        // Without a SOAP 1.1 address the port is taken as SOAP 1.2.
        if (address == null) {
            address = first(definitions, SOAP12_NS, "address");
            op.soap12 = true;
        }
        if (address == null) {
            throw new WebServiceException(ENumberError.e735, "The WSDL describes no SOAP endpoint: " + wsdlUrl);
        }
        // Only the first address in the document is used; other ports are ignored.
        op.endpoint = address.getAttribute("location");
        String soapNs = op.soap12 ? SOAP12_NS : SOAP11_NS;

        // the operation of the port type, matched by name ignoring the case of the first letter
        Element portOperation = null;
        // The break leaves only the inner loop, so a later port type with a matching operation
        // replaces the match.
        for (Element portType : children(definitions, WSDL_NS, "portType")) {
            for (Element candidate : children(portType, WSDL_NS, "operation")) {
                if (sameName(candidate.getAttribute("name"), methodName)) {
                    portOperation = candidate;
                    break;
                }
            }
        }
        if (portOperation == null) {
            throw new WebServiceException(ENumberError.e735, String.format("The operation %s does not exist in %s", methodName, wsdlUrl));
        }
        // From here on the WSDL's own spelling is used, for the binding lookup and the rpc
        // element.
        String operationName = portOperation.getAttribute("name");

        // soap action and style from the binding
        Element binding = first(definitions, soapNs, "binding");
        op.rpc = binding != null && "rpc".equals(binding.getAttribute("style"));
        for (Element bindingElement : children(definitions, WSDL_NS, "binding")) {
            for (Element bindingOperation : children(bindingElement, WSDL_NS, "operation")) {
                // Matched by exact name across all bindings; a later match overwrites action and
                // style.
                if (operationName.equals(bindingOperation.getAttribute("name"))) {
                    Element soapOperation = first(bindingOperation, soapNs, "operation");
                    if (soapOperation != null) {
                        op.soapAction = soapOperation.getAttribute("soapAction");
                        if (soapOperation.hasAttribute("style")) {
                            op.rpc = "rpc".equals(soapOperation.getAttribute("style"));
                        }
                    }
                    Element body = first(bindingOperation, soapNs, "body");
                    // In rpc style, the namespace on the SOAP body replaces the target namespace
                    // of the request element.
                    if (op.rpc && body != null && body.hasAttribute("namespace")) {
                        targetNamespace = body.getAttribute("namespace");
                    }
                }
            }
        }

        // the input message and its parts
        Element input = first(portOperation, WSDL_NS, "input");
        // The message is named by a qualified name; only its local part is compared.
        String messageName = localName(input.getAttribute("message"));
        Element message = null;
        // No break: if message names repeat, the last one wins.
        for (Element candidate : children(definitions, WSDL_NS, "message")) {
            if (messageName.equals(candidate.getAttribute("name"))) {
                message = candidate;
            }
        }
        List<Element> parts = message == null ? new ArrayList<Element>() : children(message, WSDL_NS, "part");

        // Falls back to rpc when there are no parts or the first part names a type, not an
        // element. The operation name then wraps the request and the parts become its children.
        if (op.rpc || parts.isEmpty() || !parts.get(0).hasAttribute("element")) {
            op.rpc = true;
            op.requestNamespace = targetNamespace;
            op.requestElement = operationName;
            for (Element part : parts) {
                op.childNames.add(part.getAttribute("name"));
            }
        } else {
            String elementRef = parts.get(0).getAttribute("element");
            // The element prefix is resolved against the namespaces in scope at the part. Without
            // a prefix the target namespace is used.
            String prefix = elementRef.contains(":") ? elementRef.substring(0, elementRef.indexOf(':')) : null;
            op.requestNamespace = prefix == null ? targetNamespace : parts.get(0).lookupNamespaceURI(prefix);
            op.requestElement = localName(elementRef);
            // Looked up by local name only, in any schema of the WSDL; the first match wins.
            Element declaration = findElementDeclaration(definitions, op.requestElement);
            if (declaration != null) {
                // Searches all depths, so elements of nested types also count as children, in
                // document order.
                for (Element child : descendants(declaration, XSD_NS, "element")) {
                    // A child given by ref takes the local part of the referenced name.
                    String name = child.hasAttribute("name") ? child.getAttribute("name") : localName(child.getAttribute("ref"));
                    op.childNames.add(name);
                }
            }
        }
        return op;
    }

    /**
     * The request element always carries the m prefix. Its children take it in document style and
     * are unqualified in rpc style.
     */
    String buildEnvelope(Operation op) {
        String envNs = op.soap12 ? ENV12 : ENV11;
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sb.append("<soap:Envelope xmlns:soap=\"").append(envNs).append("\"><soap:Body>");
        // The namespace is escaped for the attribute; element names from the WSDL are inserted as
        // they stand.
        sb.append("<m:").append(op.requestElement).append(" xmlns:m=\"").append(escape(op.requestNamespace)).append("\">");
        int index = 0;
        for (Object value : parameters.values()) {
            // Values beyond the known names are named by position. With two names, the third value
            // is sent as arg2.
            String name = index < op.childNames.size() ? op.childNames.get(index) : "arg" + index;
            String tag = op.rpc ? name : "m:" + name;
            sb.append('<').append(tag).append('>');
            sb.append(toXmlContent(value));
            sb.append("</").append(tag).append('>');
            index++;
        }
        sb.append("</m:").append(op.requestElement).append(">");
        sb.append("</soap:Body></soap:Envelope>");
        return sb.toString();
    }

    Object[] readResponse(Document response) throws Exception {
        Element envelope = response.getDocumentElement();
        Element body = null;
        // Body is matched by local name in either envelope version; if there are several, the last
        // is taken.
        for (Node n = envelope.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && "Body".equals(n.getLocalName())) {
                body = (Element) n;
            }
        }
        if (body == null) {
            throw new WebServiceException(ENumberError.e1114, "The response has no SOAP body");
        }
        // The first element of the body is the wrapper; an empty body gives an empty result, not
        // an error.
        Element content = firstElement(body);
        if (content == null) {
            return new Object[0];
        }
        // A Fault is matched by local name for both SOAP versions. Its whole text content becomes
        // the message.
        if ("Fault".equals(content.getLocalName())) {
            String reason = content.getTextContent() == null ? "" : content.getTextContent().trim();
            throw new WebServiceException(ENumberError.e1114, "SOAP fault: " + reason);
        }
        List<Object> results = new ArrayList<Object>();
        for (Node n = content.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                Element value = (Element) n;
                // A child with element children is returned as XML text, otherwise as its text:
                // <total>12</total> gives "12".
                results.add(firstElement(value) == null ? value.getTextContent() : outerXml(value));
            }
        }
        // A wrapper holding only text, such as <result>ok</result>, yields that text as the single
        // result.
        if (results.isEmpty()) {
            results.add(content.getTextContent());
        }
        return results.toArray();
    }

    private String read(String url, String body, String contentType, String soapAction) throws Exception {
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        // Credentials go on both the WSDL fetch and the call. A user without a password is sent as
        // "user:".
        if (userName != null && !userName.isEmpty()) {
            String credentials = userName + ":" + (password == null ? "" : password);
            con.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)));
        }
        // Without a body the request is a plain GET, as for the WSDL.
        if (body != null) {
            con.setRequestMethod("POST");
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", contentType);
            if (soapAction != null) {
                // The header value is quoted: action A is sent as "A".
                con.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            }
            OutputStream out = con.getOutputStream();
            try {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            } finally {
                out.close();
            }
        }
        int status = con.getResponseCode();
        // For 4xx and 5xx the error body is read, so a SOAP fault returned with status 500 still
        // reaches readResponse.
        InputStream in = status >= 400 ? con.getErrorStream() : con.getInputStream();
        // With no body at all, the error reports only the HTTP status.
        if (in == null) {
            throw new WebServiceException(ENumberError.e1114, "HTTP " + status + " from " + url);
        }
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            // Reads in 8 KB chunks until end of stream; the whole body is held in memory.
            for (int r = in.read(chunk); r != -1; r = in.read(chunk)) {
                buffer.write(chunk, 0, r);
            }
            // Always decoded as UTF-8, whatever charset the server declares.
            return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            // Stream and connection are released even when reading fails.
            in.close();
            con.disconnect();
        }
    }

    static Document parse(String xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
        // Doctype declarations are refused, so a document with a DTD fails to parse.
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        factory.setExpandEntityReferences(false);
        return factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
    }

    /** A parameter as element content: an XML element given as text is inserted as is, anything else as escaped text. */
    static String toXmlContent(Object value) {
        // Null becomes an empty element.
        if (value == null) {
            return "";
        }
        // Dates are sent in local time with no offset: 14:05 is sent as ...T14:05:00.
        String text = value instanceof java.util.Date
                ? new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format((java.util.Date) value)
                : String.valueOf(value);
        String trimmed = text.trim();
        // Text that parses as XML is inserted unescaped. Text that only looks like XML is escaped.
        if (trimmed.startsWith("<") && trimmed.endsWith(">")) {
            try {
                parse(trimmed);
                // The leading XML declaration is cut, because the envelope already has one and a
                // second cannot appear inside it.
                return trimmed.startsWith("<?") ? trimmed.substring(trimmed.indexOf("?>") + 2) : trimmed;
            } catch (Exception notXml) {
                // sent as text below
            }
        }
        return escape(text);
    }

    static String escape(String text) {
        if (text == null) {
            return "";
        }
        // & is replaced first so the entities added after it are not escaped twice. Apostrophes
        // are left as they are.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private boolean sameName(String a, String b) {
        // Null or empty names never match.
        if (a == null || b == null || a.isEmpty() || b.isEmpty()) {
            return false;
        }
        // Only the case of the first letter is ignored: "getOrder" equals "GetOrder" but not
        // "GETORDER".
        return a.equals(b) || (Character.toLowerCase(a.charAt(0)) + a.substring(1)).equals(Character.toLowerCase(b.charAt(0)) + b.substring(1));
    }

    private static String localName(String qname) {
        // Keeps the text after the first colon: "tns:GetOrder" gives "GetOrder". A name without a
        // colon is returned whole.
        return qname.contains(":") ? qname.substring(qname.indexOf(':') + 1) : qname;
    }

    private static Element findElementDeclaration(Element definitions, String name) {
        for (Element schema : descendants(definitions, XSD_NS, "schema")) {
            for (Element element : children(schema, XSD_NS, "element")) {
                if (name.equals(element.getAttribute("name"))) {
                    return element;
                }
            }
        }
        return null;
    }

    private static Element first(Element parent, String ns, String name) {
        // Searches all descendants in document order, not only direct children.
        NodeList list = parent.getElementsByTagNameNS(ns, name);
        return list.getLength() == 0 ? null : (Element) list.item(0);
    }

    private static List<Element> descendants(Element parent, String ns, String name) {
        List<Element> result = new ArrayList<Element>();
        NodeList list = parent.getElementsByTagNameNS(ns, name);
        for (int i = 0; i < list.getLength(); i++) {
            result.add((Element) list.item(i));
        }
        return result;
    }

    private static List<Element> children(Element parent, String ns, String name) {
        List<Element> result = new ArrayList<Element>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            // Direct children only, matched by namespace and local name.
            if (n instanceof Element && ns.equals(n.getNamespaceURI()) && name.equals(n.getLocalName())) {
                result.add((Element) n);
            }
        }
        return result;
    }

    private static Element firstElement(Element parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String outerXml(Node node) throws Exception {
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        // Without the declaration, each structured result is a fragment that can be saved or
        // embedded as is.
        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        StringWriter writer = new StringWriter();
        transformer.transform(new DOMSource(node), new StreamResult(writer));
        return writer.toString();
    }
}
