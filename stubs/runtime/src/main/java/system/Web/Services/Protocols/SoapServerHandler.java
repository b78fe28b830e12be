// Helper of the page runtime: the SOAP 1.1 endpoint of an .asmx service class (request parsed, public method invoked by name, result serialized), plus the HTTP POST/GET form of a call.
package system.Web.Services.Protocols;

import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import system.Collections.Specialized.NameValueCollection;
import system.Web.HttpContext;
import system.Web.HttpException;
import system.Web.HttpResponse;
import system.Web.Services.WebService;

public class SoapServerHandler
{
    public static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    public static final String XSD = "http://www.w3.org/2001/XMLSchema";
    public static final String DEFAULT_NAMESPACE = "http://tempuri.org/";

    private final Class<?> _serviceClass;

    public SoapServerHandler(Class<?> serviceClass)
    {
        _serviceClass = serviceClass;
    }

    /** The base class the services share (its members, as WebService's, are no web methods). */
    public static final String SharedServiceBase = "PriroVan.Web.Services.CWebService";

    /**
     * The web methods: public instance methods the service class and its service base declare below the shared
     * base and WebService; property accessors (get_X / set_X), Dispose and InitializeComponent are none.
     */
    public List<Method> WebMethods()
    {
        List<Method> result = new ArrayList<Method>();
        Class<?> shared = WebService.class;
        for (Class<?> b = _serviceClass; b != null; b = b.getSuperclass())
            if (b.getName().equals(SharedServiceBase))
                shared = b;
        for (Method m : _serviceClass.getMethods())
        {
            Class<?> d = m.getDeclaringClass();
            if (Modifier.isStatic(m.getModifiers()) || d.isAssignableFrom(shared) || !WebService.class.isAssignableFrom(d))
                continue;
            String n = m.getName();
            if (n.startsWith("get_") || n.startsWith("set_") || n.startsWith("Dispose") || n.startsWith("InitializeComponent") || n.startsWith("setContext"))
                continue;
            result.add(m);
        }
        return result;
    }

    /** Serves a call: SOAP envelope in a POST, or "/Method" with form / query fields. */
    public void ProcessRequest(HttpContext context, String pathInfo)
    {
        HttpResponse r = context.get_Response();
        String method = context.get_Request().get_HttpMethod();
        if (pathInfo != null && pathInfo.length() > 1)
        {
            String name = pathInfo.substring(1);
            NameValueCollection fields = "POST".equalsIgnoreCase(method) ? context.get_Request().get_Form() : context.get_Request().get_QueryString();
            List<String> names = new ArrayList<String>();
            List<Object> values = new ArrayList<Object>();
            for (int i = 0; i < fields.get_Count(); i++)
            {
                names.add(fields.GetKey(i));
                values.add(fields.Get(i));
            }
            Object result = Call(context, name, names, values);
            r.set_ContentType("text/xml");
            StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n");
            WriteValue(sb, resultRootName(result), result, DEFAULT_NAMESPACE);
            r.Write(sb.toString());
            return;
        }
        if (!"POST".equalsIgnoreCase(method))
        {
            r.set_ContentType("text/html");
            StringBuilder sb = new StringBuilder("<html><head><title>" + _serviceClass.getSimpleName() + " Web Service</title></head><body><h1>")
                .append(_serviceClass.getSimpleName()).append("</h1><ul>");
            for (Method m : WebMethods())
                sb.append("<li>").append(system.Web.HttpUtility.HtmlEncode(m.getName())).append("</li>");
            r.Write(sb.append("</ul></body></html>").toString());
            return;
        }
        String ns = DEFAULT_NAMESPACE;
        String opName = null;
        try
        {
            Document doc = parse(context.get_Request().get_InputStream());
            Element body = child(doc.getDocumentElement(), "Body");
            if (body == null)
                throw new SoapException("The request has no SOAP Body.", "soap:Client");
            Element op = firstElement(body);
            if (op == null)
                throw new SoapException("The SOAP Body is empty.", "soap:Client");
            opName = op.getLocalName() != null ? op.getLocalName() : op.getNodeName();
            if (op.getNamespaceURI() != null)
                ns = op.getNamespaceURI();
            List<String> names = new ArrayList<String>();
            List<Object> values = new ArrayList<Object>();
            for (Node n = op.getFirstChild(); n != null; n = n.getNextSibling())
                if (n instanceof Element)
                {
                    Element e = (Element) n;
                    names.add(e.getLocalName() != null ? e.getLocalName() : e.getNodeName());
                    values.add(e);
                }
            Object result = Call(context, opName, names, values);
            Method m = lastMethod;
            StringBuilder sb = new StringBuilder();
            sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n<soap:Envelope xmlns:soap=\"").append(SOAP_ENV)
                .append("\" xmlns:xsi=\"").append(XSI).append("\" xmlns:xsd=\"").append(XSD).append("\"><soap:Body>");
            sb.append('<').append(opName).append("Response xmlns=\"").append(xml(ns)).append("\">");
            if (m != null && m.getReturnType() != void.class)
                WriteValue(sb, opName + "Result", result, null);
            sb.append("</").append(opName).append("Response></soap:Body></soap:Envelope>");
            r.set_ContentType("text/xml");
            r.Write(sb.toString());
        }
        catch (HttpResponse.ResponseEndSignal end)
        {
            throw end;
        }
        catch (RuntimeException e)
        {
            Throwable t = e instanceof SoapException || e.getCause() == null ? e : e.getCause();
            String code = e instanceof SoapException ? ((SoapException) e).get_Code() : "soap:Server";
            r.Clear();
            r.set_StatusCode(500);
            r.set_ContentType("text/xml");
            String msg = t.getMessage() == null ? t.getClass().getName() : t.getMessage();
            r.Write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n<soap:Envelope xmlns:soap=\"" + SOAP_ENV
                + "\"><soap:Body><soap:Fault><faultcode>" + code + "</faultcode><faultstring>" + xml(msg)
                + "</faultstring><detail /></soap:Fault></soap:Body></soap:Envelope>");
        }
    }

    private Method lastMethod;

    /** Finds the web method by name and argument count, converts the arguments, runs it on a new service object. */
    public Object Call(HttpContext context, String name, List<String> argNames, List<Object> argValues)
    {
        Method chosen = null;
        Object[] args = null;
        List<Method> methods = WebMethods();
        // of overloads with as many parameters, the one whose parameter names the request's elements carry comes first
        methods.sort(java.util.Comparator.comparing((Method m) -> !namesMatch(m, argNames)));
        for (Method m : methods)
        {
            if (!m.getName().equals(name) || m.getParameterCount() != argValues.size())
                continue;
            try
            {
                args = convertArgs(m, argNames, argValues);
                chosen = m;
                break;
            }
            catch (RuntimeException e)
            {
                // try the next overload
            }
        }
        if (chosen == null)
            throw new SoapException("Server did not recognize the value of HTTP Header SOAPAction / method: " + name + ".", "soap:Client");
        lastMethod = chosen;
        Object service;
        try
        {
            service = _serviceClass.getDeclaredConstructor().newInstance();
        }
        catch (InvocationTargetException e)
        {
            throw new SoapException("The service could not be created: " + e.getCause(), "soap:Server", e.getCause());
        }
        catch (ReflectiveOperationException e)
        {
            throw new HttpException(500, "The service class " + _serviceClass.getName() + " could not be created.", e);
        }
        if (service instanceof WebService)
            ((WebService) service).setContext(context);
        try
        {
            return chosen.invoke(service, args);
        }
        catch (InvocationTargetException e)
        {
            Throwable t = e.getCause();
            if (t instanceof RuntimeException)
                throw (RuntimeException) t;
            if (t instanceof Error)
                throw (Error) t;
            throw new SoapException(String.valueOf(t.getMessage()), "soap:Server", t);
        }
        catch (IllegalAccessException e)
        {
            throw new HttpException(500, "The web method " + name + " is not accessible.", e);
        }
        finally
        {
            if (service instanceof WebService)
                ((WebService) service).Dispose();
        }
    }

    private static boolean namesMatch(Method m, List<String> names)
    {
        for (java.lang.reflect.Parameter p : m.getParameters())
            if (!p.isNamePresent() || !names.contains(p.getName()))
                return false;
        return true;
    }

    private static Object[] convertArgs(Method m, List<String> names, List<Object> values)
    {
        Class<?>[] types = m.getParameterTypes();
        java.lang.reflect.Parameter[] params = m.getParameters();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++)
        {
            int idx = i;
            if (params[i].isNamePresent())
            {
                int byName = names.indexOf(params[i].getName());
                if (byName >= 0)
                    idx = byName;
            }
            Object v = values.get(idx);
            args[i] = v instanceof Element ? ReadValue((Element) v, types[i]) : Convert(v == null ? null : v.toString(), types[i]);
        }
        return args;
    }

    // ------------------------------------------------------------ XML values

    /** Converts element text to the Java type asked for (primitives, strings, arrays of those). */
    public static Object ReadValue(Element e, Class<?> type)
    {
        if ("true".equals(e.getAttributeNS(XSI, "nil")))
            return type.isPrimitive() ? Convert(null, type) : null;
        if (type.isArray())
        {
            List<Object> items = new ArrayList<Object>();
            for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
                if (n instanceof Element)
                    items.add(ReadValue((Element) n, type.getComponentType()));
            Object arr = Array.newInstance(type.getComponentType(), items.size());
            for (int i = 0; i < items.size(); i++)
                Array.set(arr, i, items.get(i));
            return arr;
        }
        if (type == Object.class)
            return ReadTyped(e);
        if (type.isAssignableFrom(system.Xml.XmlDocument.class))
            return ReadXml(e);
        if (firstElement(e) != null)
            return ReadObject(e, type);
        return Convert(e.getTextContent(), type);
    }

    /** An XmlDocument (or XmlNode) argument: a document whose root is the element's first child element. */
    static system.Xml.XmlDocument ReadXml(Element e)
    {
        system.Xml.XmlDocument document = new system.Xml.XmlDocument();
        Element root = firstElement(e);
        if (root == null)
            return document;
        try
        {
            java.io.StringWriter out = new java.io.StringWriter();
            javax.xml.transform.Transformer t = javax.xml.transform.TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(javax.xml.transform.OutputKeys.OMIT_XML_DECLARATION, "yes");
            t.transform(new javax.xml.transform.dom.DOMSource(root), new javax.xml.transform.stream.StreamResult(out));
            document.LoadXml(out.toString());
            return document;
        }
        catch (javax.xml.transform.TransformerException x)
        {
            throw new IllegalArgumentException(x);
        }
    }

    /** An object of a class with a public no-argument constructor: each child element sets the public field or set_X property of its name. */
    static Object ReadObject(Element e, Class<?> type)
    {
        try
        {
            Object o = type.getConstructor().newInstance();
            for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
            {
                if (!(n instanceof Element))
                    continue;
                String name = n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
                java.lang.reflect.Field f = null;
                try
                {
                    f = type.getField(name);
                }
                catch (NoSuchFieldException missing)
                {
                    // a property then
                }
                if (f != null && !Modifier.isStatic(f.getModifiers()))
                {
                    f.set(o, ReadValue((Element) n, f.getType()));
                    continue;
                }
                for (Method m : type.getMethods())
                    if (m.getName().equals("set_" + name) && m.getParameterCount() == 1)
                    {
                        m.invoke(o, ReadValue((Element) n, m.getParameterTypes()[0]));
                        break;
                    }
            }
            return o;
        }
        catch (ReflectiveOperationException x)
        {
            throw new IllegalArgumentException("Cannot read a " + type.getName() + " from the request.", x);
        }
    }

    /** A value by its xsi:type (boolean, int, long, double, ...), else its text. */
    public static Object ReadTyped(Element e)
    {
        if ("true".equals(e.getAttributeNS(XSI, "nil")))
            return null;
        String t = e.getAttributeNS(XSI, "type");
        String text = e.getTextContent();
        if (t == null || t.length() == 0)
            return firstElement(e) != null ? e : text;
        String local = t.substring(t.indexOf(':') + 1);
        switch (local)
        {
            case "boolean": return Boolean.valueOf(text.trim());
            case "int": return Integer.valueOf(text.trim());
            case "long": return Long.valueOf(text.trim());
            case "short": return Short.valueOf(text.trim());
            case "double": return Double.valueOf(text.trim());
            case "float": return Float.valueOf(text.trim());
            case "decimal": return new java.math.BigDecimal(text.trim());
            default: return text;
        }
    }

    static Object Convert(String s, Class<?> type)
    {
        if (type == String.class || type == Object.class)
            return s;
        boolean empty = s == null || s.trim().length() == 0;
        if (type == int.class || type == Integer.class)
            return empty ? (type.isPrimitive() ? Integer.valueOf(0) : null) : Integer.valueOf(s.trim());
        if (type == long.class || type == Long.class)
            return empty ? (type.isPrimitive() ? Long.valueOf(0) : null) : Long.valueOf(s.trim());
        if (type == short.class || type == Short.class)
            return empty ? (type.isPrimitive() ? Short.valueOf((short) 0) : null) : Short.valueOf(s.trim());
        if (type == double.class || type == Double.class)
            return empty ? (type.isPrimitive() ? Double.valueOf(0) : null) : Double.valueOf(s.trim());
        if (type == float.class || type == Float.class)
            return empty ? (type.isPrimitive() ? Float.valueOf(0) : null) : Float.valueOf(s.trim());
        if (type == boolean.class || type == Boolean.class)
        {
            if (empty)
                return type.isPrimitive() ? Boolean.FALSE : null;
            String v = s.trim();
            if (v.equalsIgnoreCase("true") || v.equals("1"))
                return Boolean.TRUE;
            if (v.equalsIgnoreCase("false") || v.equals("0"))
                return Boolean.FALSE;
            throw new IllegalArgumentException("not a boolean: " + v);
        }
        if (type == char.class || type == Character.class)
            return empty ? Character.valueOf('\0') : Character.valueOf(s.charAt(0));
        if (type == byte[].class)
            return empty ? new byte[0] : java.util.Base64.getMimeDecoder().decode(s.trim());
        // a type with a (String) constructor
        try
        {
            return type.getConstructor(String.class).newInstance(s);
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalArgumentException("Cannot read a " + type.getName() + " from the request.");
        }
    }

    /** Writes &lt;name&gt;value&lt;/name&gt; with an xsi:type for simple values; arrays and collections as child elements, objects by their get_X properties. */
    public static void WriteValue(StringBuilder sb, String name, Object v, String xmlns)
    {
        if (v == null)
            return;
        String nsAttr = xmlns == null ? "" : " xmlns=\"" + xml(xmlns) + "\"";
        String type = xsdType(v);
        if (type != null)
        {
            sb.append('<').append(name).append(nsAttr).append(" xsi:type=\"xsd:").append(type).append("\" xmlns:xsi=\"").append(XSI)
                .append("\" xmlns:xsd=\"").append(XSD).append("\">").append(xml(simpleText(v))).append("</").append(name).append('>');
            return;
        }
        if (v instanceof String || v instanceof Character || v instanceof Enum)
        {
            sb.append('<').append(name).append(nsAttr).append('>').append(xml(v.toString())).append("</").append(name).append('>');
            return;
        }
        if (v instanceof byte[])
        {
            sb.append('<').append(name).append(nsAttr).append('>').append(java.util.Base64.getEncoder().encodeToString((byte[]) v))
                .append("</").append(name).append('>');
            return;
        }
        Object root = invokeGetter(v, "get_DocumentElement"); // a document is written as its root element, without the declaration
        Object outer = invokeGetter(root != null ? root : v, "get_OuterXml");
        if (outer instanceof String)
        {
            sb.append('<').append(name).append(nsAttr).append('>').append((String) outer).append("</").append(name).append('>');
            return;
        }
        if (v instanceof system.Data.DataTable) // a table goes as .NET writes it: in a data set of its own
        {
            system.Data.DataSet owner = ((system.Data.DataTable) v).get_DataSet();
            system.Data.DataSet ds = new system.Data.DataSet(owner == null ? "DocumentElement" : owner.get_DataSetName());
            ds.get_Tables().Add(((system.Data.DataTable) v).Copy());
            v = ds;
        }
        if (v instanceof system.Data.DataSet) // its schema, then its rows and columns in a diffgram (not its object graph)
        {
            sb.append('<').append(name).append(nsAttr).append('>').append(((system.Data.DataSet) v).GetXmlSchema())
                .append("<diffgr:diffgram xmlns:msdata=\"urn:schemas-microsoft-com:xml-msdata\" xmlns:diffgr=\"urn:schemas-microsoft-com:xml-diffgram-v1\">")
                .append(((system.Data.DataSet) v).GetXml()).append("</diffgr:diffgram></").append(name).append('>');
            return;
        }
        if (v.getClass().isArray() || v instanceof Collection)
        {
            sb.append('<').append(name).append(nsAttr).append('>');
            Object[] items = v instanceof Collection ? ((Collection<?>) v).toArray() : toObjects(v);
            for (Object item : items)
                WriteValue(sb, item == null ? "anyType" : itemName(item), item, null);
            sb.append("</").append(name).append('>');
            return;
        }
        if (v instanceof Map)
        {
            sb.append('<').append(name).append(nsAttr).append('>');
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet())
                WriteValue(sb, String.valueOf(e.getKey()), e.getValue(), null);
            sb.append("</").append(name).append('>');
            return;
        }
        sb.append('<').append(name).append(nsAttr).append('>');
        boolean converted = v.getClass().getFields().length > 0;
        for (Method m : v.getClass().getMethods())
        {
            if (m.getParameterCount() != 0 || Modifier.isStatic(m.getModifiers()) || !m.getName().startsWith("get_") || m.getDeclaringClass() == Object.class)
                continue;
            converted = true;
            Object pv = invokeGetter(v, m.getName());
            if (pv != null && pv != v)
                WriteValue(sb, m.getName().substring(4), pv, null);
        }
        if (!converted)
            writeBeanProperties(sb, v);
        for (java.lang.reflect.Field f : v.getClass().getFields())
        {
            if (Modifier.isStatic(f.getModifiers()))
                continue;
            try
            {
                Object fv = f.get(v);
                if (fv != null && fv != v)
                    WriteValue(sb, f.getName(), fv, null);
            }
            catch (IllegalAccessException e)
            {
                // skip it
            }
        }
        sb.append("</").append(name).append('>');
    }

    /** A Java bean (no get_ properties, no public fields): its getX / isX properties, as JAXB writes them. */
    private static void writeBeanProperties(StringBuilder sb, Object v)
    {
        for (Method m : v.getClass().getMethods())
        {
            String n = m.getName();
            int at = n.startsWith("get") ? 3 : n.startsWith("is") ? 2 : -1;
            if (at < 0 || n.length() == at || !Character.isUpperCase(n.charAt(at)) || m.getParameterCount() != 0
                || Modifier.isStatic(m.getModifiers()) || m.getDeclaringClass() == Object.class)
                continue;
            Object pv = invokeGetter(v, n);
            if (pv != null && pv != v)
                WriteValue(sb, Character.toLowerCase(n.charAt(at)) + n.substring(at + 1), pv, null);
        }
    }

    private static Object[] toObjects(Object array)
    {
        Object[] r = new Object[Array.getLength(array)];
        for (int i = 0; i < r.length; i++)
            r[i] = Array.get(array, i);
        return r;
    }

    private static String itemName(Object item)
    {
        String t = xsdType(item);
        if (t != null)
            return t;
        if (item instanceof String)
            return "string";
        return item.getClass().getSimpleName();
    }

    private static String resultRootName(Object v)
    {
        if (v == null)
            return "anyType";
        String t = xsdType(v);
        if (t != null)
            return t;
        return v instanceof String ? "string" : v.getClass().getSimpleName();
    }

    private static String xsdType(Object v)
    {
        if (v instanceof Boolean)
            return "boolean";
        if (v instanceof Integer)
            return "int";
        if (v instanceof Long)
            return "long";
        if (v instanceof Short)
            return "short";
        if (v instanceof Double)
            return "double";
        if (v instanceof Float)
            return "float";
        if (v instanceof java.math.BigDecimal)
            return "decimal";
        if (v instanceof java.util.Date)
            return "dateTime";
        return null;
    }

    private static String simpleText(Object v)
    {
        if (v instanceof Boolean)
            return ((Boolean) v).booleanValue() ? "true" : "false";
        if (v instanceof java.util.Date)
            return java.time.OffsetDateTime.ofInstant(((java.util.Date) v).toInstant(), java.time.ZoneId.systemDefault()).toString();
        return v.toString();
    }

    private static Object invokeGetter(Object v, String name)
    {
        try
        {
            Method m = v.getClass().getMethod(name);
            return m.invoke(v);
        }
        catch (ReflectiveOperationException | RuntimeException e)
        {
            return null;
        }
    }

    public static String xml(String s)
    {
        if (s == null)
            return "";
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            switch (c)
            {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\r': sb.append("&#xD;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    // ------------------------------------------------------------ DOM helpers

    public static Document parse(InputStream in)
    {
        try
        {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            f.setExpandEntityReferences(false);
            DocumentBuilder b = f.newDocumentBuilder();
            return b.parse(in);
        }
        catch (Exception e)
        {
            throw new SoapException("The request is not valid XML: " + e.getMessage(), "soap:Client", e);
        }
    }

    public static Element child(Element parent, String localName)
    {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element && localName.equals(n.getLocalName() != null ? n.getLocalName() : n.getNodeName()))
                return (Element) n;
        return null;
    }

    public static Element firstElement(Element parent)
    {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element)
                return (Element) n;
        return null;
    }
}
