// Replacement for the XML support of .NET System.Data.DataSet (ReadXml, WriteXml, GetXml, ReadXmlSchema): the forms this application uses.
package system.Data;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import system.DBNull;
import system.Type;

/**
 * Reads and writes a DataSet as XML the way .NET does for plain data documents: the root element
 * is the DataSet, each child element a row of the table of that name, simple child elements and
 * attributes its columns, nested complex elements rows of a child table (linked by generated
 * "<table>_Id" columns). An inline or separate XSD (the DataSet schema form) defines tables and typed
 * columns.
 */
final class DataXml
{
    static final String XS = "http://www.w3.org/2001/XMLSchema";
    static final String MSDATA = "urn:schemas-microsoft-com:xml-msdata";

    private DataXml() { }

    // ---------------------------------------------------------------- parsing sources

    static Document parseText(String xml)
    {
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            f.setExpandEntityReferences(false);
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            return f.newDocumentBuilder().parse(new InputSource(new StringReader(stripBom(xml))));
        } catch (Exception e) {
            throw new system.Xml.XmlException(e.getMessage());
        }
    }

    private static String stripBom(String s)
    {
        if (s == null) return "";
        return s.length() > 0 && s.charAt(0) == '\uFEFF' ? s.substring(1) : s;
    }

    static Document parseBytes(byte[] b)
    {
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            f.setExpandEntityReferences(false);
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            return f.newDocumentBuilder().parse(new ByteArrayInputStream(b));
        } catch (Exception e) {
            throw new system.Xml.XmlException(e.getMessage());
        }
    }

    static Document parseFile(String fileName)
    {
        try {
            return parseBytes(java.nio.file.Files.readAllBytes(new File(fileName).toPath()));
        } catch (java.io.IOException e) {
            // Any read failure becomes FileNotFoundException here, unlike .NET, which throws the
            // matching IO exception, such as DirectoryNotFoundException or
            // UnauthorizedAccessException.
            throw new system.IO.FileNotFoundException("Could not find file '" + fileName + "'.");
        }
    }

    static Document parseStream(system.IO.Stream stream)
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = stream.Read(buf, 0, buf.length)) > 0) out.write(buf, 0, n);
        return parseBytes(out.toByteArray());
    }

    static void writeFile(String fileName, String text)
    {
        try {
            java.nio.file.Files.write(new File(fileName).toPath(), text.getBytes(StandardCharsets.UTF_8));
        } catch (java.io.IOException e) {
            throw new system.IO.IOException(e.getMessage());
        }
    }

    private static List<Element> children(Element e)
    {
        List<Element> r = new ArrayList<Element>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) r.add((Element) n);
        return r;
    }

    private static String local(Node n) { return n.getLocalName() != null ? n.getLocalName() : n.getNodeName(); }

    private static boolean isSchema(Element e) { return "schema".equals(local(e)) && XS.equals(e.getNamespaceURI()); }

    private static boolean isSimple(Element e)
    {
        if (!children(e).isEmpty()) return false;
        NamedNodeMap a = e.getAttributes();
        for (int i = 0; i < a.getLength(); i++) {
            String name = a.item(i).getNodeName();
            if (!name.startsWith("xmlns") && !name.startsWith("xsi:")) return false;
        }
        return true;
    }

    // ---------------------------------------------------------------- ReadXml

    static XmlReadMode read(DataSet ds, Document doc, XmlReadMode mode)
    {
        Element root = doc.getDocumentElement();
        // DiffGram and Fragment modes get no handling of their own here, unlike .NET, which reads
        // diffgram row states with their before-images and reads fragment sequences.
        long m = mode == null ? 0 : mode.value__;
        boolean hadSchema = false;
        for (Element c : children(root)) {
            if (isSchema(c)) {
                if (m != XmlReadMode.IgnoreSchema.value__ && m != XmlReadMode.InferSchema.value__) {
                    readSchemaElement(ds, c);
                    hadSchema = true;
                }
            }
        }
        if (isSchema(root)) {
            readSchemaElement(ds, root);
            return XmlReadMode.ReadSchema;
        }
        boolean infer = m != XmlReadMode.IgnoreSchema.value__ && !hadSchema;
        boolean enforce = ds.enforceConstraints;
        ds.enforceConstraints = false;
        try {
            if (rootIsTable(root, ds)) {
                readRow(ds, root, null, null, infer);
            } else {
                if (ds.tables.list.isEmpty() && infer) ds.dataSetName = local(root);
                for (Element c : children(root)) {
                    if (isSchema(c)) continue;
                    readRow(ds, c, null, null, infer);
                }
            }
        } finally {
            ds.enforceConstraints = enforce;
        }
        for (DataTable t : ds.tables.list) t.AcceptChanges();
        if (hadSchema) return XmlReadMode.ReadSchema;
        return infer ? XmlReadMode.InferSchema : XmlReadMode.IgnoreSchema;
    }

    /** The document element is a row itself when it has attributes or text-only children, or names an existing table. */
    private static boolean rootIsTable(Element root, DataSet ds)
    {
        if (ds.tables.find(local(root)) != null && !local(root).equals(ds.dataSetName)) return true;
        NamedNodeMap a = root.getAttributes();
        for (int i = 0; i < a.getLength(); i++) {
            String name = a.item(i).getNodeName();
            if (!name.startsWith("xmlns") && !name.startsWith("xsi:")) return true;
        }
        for (Element c : children(root)) {
            if (isSchema(c)) continue;
            if (isSimple(c) && ds.tables.find(local(c)) == null && countNamed(root, local(c)) == 1) return true;
        }
        return false;
    }

    private static int countNamed(Element parent, String name)
    {
        int n = 0;
        for (Element c : children(parent)) if (local(c).equals(name)) n++;
        return n;
    }

    private static void readRow(DataSet ds, Element e, DataTable parentTable, DataRow parentRow, boolean infer)
    {
        String tableName = local(e);
        DataTable t = ds.tables.find(tableName);
        if (t == null) {
            if (!infer) return;
            t = new DataTable(tableName);
            ds.tables.Add(t);
        }
        DataRelation rel = null;
        if (parentTable != null) {
            rel = nestedRelation(ds, parentTable, t, infer);
        }
        Map<String, Object> values = new LinkedHashMap<String, Object>();
        List<Element> nested = new ArrayList<Element>();
        NamedNodeMap attrs = e.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            Attr a = (Attr) attrs.item(i);
            String n = a.getName();
            if (n.startsWith("xmlns") || n.startsWith("xsi:") || n.startsWith("msdata:") || n.startsWith("diffgr:")) continue;
            values.put(local(a), a.getValue());
        }
        boolean hasElements = false;
        for (Element c : children(e)) {
            hasElements = true;
            String n = local(c);
            DataTable childTable = ds.tables.find(n);
            if (isSimple(c) && (childTable == null || t.columns.find(n) != null)) {
                String nil = c.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "nil");
                values.put(n, "true".equals(nil) ? null : c.getTextContent());
            } else {
                nested.add(c);
            }
        }
        if (!hasElements && values.isEmpty()) {
            String text = e.getTextContent();
            if (text != null && text.trim().length() > 0) values.put(tableName + "_Text", text);
        }
        for (String n : values.keySet()) {
            if (t.columns.find(n) == null) {
                if (!infer) continue;
                t.columns.Add(n);
            }
        }
        DataRow row = t.NewRow();
        for (Map.Entry<String, Object> v : values.entrySet()) {
            DataColumn c = t.columns.find(v.getKey());
            if (c == null || c.parsedExpression != null) continue;
            row.current[c.get_Ordinal()] = v.getValue() == null ? DBNull.Value : fromXmlText((String) v.getValue(), c.dataType);
        }
        if (rel != null && parentRow != null) {
            for (int i = 0; i < rel.childColumns.length; i++) {
                row.current[rel.childColumns[i].get_Ordinal()] = DataValues.coerce(parentRow.get_Item(rel.parentColumns[i]), rel.childColumns[i].dataType);
            }
        }
        t.get_Rows().Add(row);
        for (Element c : nested) readRow(ds, c, t, row, infer);
    }

    /** The nested relation from parent to child, created with "<parent>_Id" columns when inferring. */
    private static DataRelation nestedRelation(DataSet ds, DataTable parent, DataTable child, boolean infer)
    {
        for (DataRelation r : ds.relations.list) {
            if (r.get_ParentTable() == parent && r.get_ChildTable() == child) return r;
        }
        if (!infer) return null;
        String idName = parent.tableName + "_Id";
        DataColumn pid = parent.columns.find(idName);
        if (pid == null) {
            pid = new DataColumn(idName, Type.GetType("System.Int32"));
            pid.set_AutoIncrement(true);
            pid.attributeMapping = true;
            parent.columns.Add(pid);
            if (parent.primaryKey.length == 0) parent.set_PrimaryKey(new DataColumn[] { pid });
        }
        DataColumn cid = child.columns.find(idName);
        if (cid == null) {
            cid = new DataColumn(idName, Type.GetType("System.Int32"));
            cid.attributeMapping = true;
            child.columns.Add(cid);
        }
        DataRelation r = new DataRelation(parent.tableName + "_" + child.tableName, pid, cid, true);
        r.nested = true;
        ds.relations.Add(r);
        return r;
    }

    static Object fromXmlText(String text, Type type)
    {
        String n = DataValues.netName(type);
        if (n.equals("System.String")) return text;
        String s = text.trim();
        if (n.equals("System.Boolean")) return DataValues.coerce(s.equals("1") ? "true" : s.equals("0") ? "false" : s, type);
        if (n.equals("System.Byte[]")) return java.util.Base64.getMimeDecoder().decode(s);
        if (n.equals("System.DateTime")) {
            try {
                return DateValues.toDateTime(java.time.OffsetDateTime.parse(s).toLocalDateTime());
            } catch (RuntimeException e) {
                return DataValues.coerce(s, type);
            }
        }
        return DataValues.coerce(s, type);
    }

    static String toXmlText(Object v)
    {
        Object j = DataValues.unwrap(v);
        if (j instanceof Boolean) return ((Boolean) j) ? "true" : "false";
        if (j instanceof byte[]) return java.util.Base64.getEncoder().encodeToString((byte[]) j);
        if (j instanceof java.util.Date) {
            java.time.LocalDateTime ldt = j instanceof java.sql.Timestamp ? ((java.sql.Timestamp) j).toLocalDateTime()
                    : java.time.LocalDateTime.ofInstant(((java.util.Date) j).toInstant(), java.time.ZoneId.systemDefault());
            java.time.OffsetDateTime odt = ldt.atZone(java.time.ZoneId.systemDefault()).toOffsetDateTime();
            String pattern = odt.getNano() == 0 ? "uuuu-MM-dd'T'HH:mm:ssxxx" : "uuuu-MM-dd'T'HH:mm:ss.SSSSSSSxxx";
            return odt.format(java.time.format.DateTimeFormatter.ofPattern(pattern));
        }
        if (j instanceof Double || j instanceof Float) {
            double d = ((Number) j).doubleValue();
            // Other doubles use Java's Double.toString, so 1e-4 is written as 1.0E-4, where .NET
            // writes 0.0001.
            return d == Math.rint(d) && Math.abs(d) < 1e15 ? Long.toString((long) d) : Double.toString(d);
        }
        return DataValues.toText(j);
    }

    // ---------------------------------------------------------------- WriteXml / GetXml

    static String write(DataSet ds, boolean withSchema, boolean declaration)
    {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element root = doc.createElement(xmlName(ds.dataSetName.length() == 0 ? "NewDataSet" : ds.dataSetName));
            doc.appendChild(root);
            if (withSchema) {
                Document sd = parseText(schema(ds));
                root.appendChild(doc.importNode(sd.getDocumentElement(), true));
            }
            for (DataTable t : ds.tables.list) {
                if (isNestedChild(ds, t)) continue;
                for (DataRow r : t.rows.list) {
                    if (r.state == DataRow.DELETED) continue;
                    writeRow(doc, root, ds, r);
                }
            }
            return serialize(doc, declaration);
        } catch (javax.xml.parsers.ParserConfigurationException e) {
            throw new system.InvalidOperationException(e.getMessage());
        }
    }

    private static boolean isNestedChild(DataSet ds, DataTable t)
    {
        for (DataRelation r : ds.relations.list) if (r.nested && r.get_ChildTable() == t) return true;
        return false;
    }

    private static void writeRow(Document doc, Element parent, DataSet ds, DataRow r)
    {
        DataTable t = r.table;
        Element e = doc.createElement(xmlName(t.tableName));
        parent.appendChild(e);
        for (DataColumn c : t.columns.list) {
            Object v = r.valueFor(c, DataRow.DEFAULT);
            if (v == DBNull.Value) continue;
            if (c.attributeMapping && isRelationColumn(ds, c)) continue;
            if (c.attributeMapping) {
                e.setAttribute(xmlName(c.columnName), toXmlText(v));
            } else {
                Element ce = doc.createElement(xmlName(c.columnName));
                ce.setTextContent(toXmlText(v));
                e.appendChild(ce);
            }
        }
        if (ds != null) {
            for (DataRelation rel : ds.relations.list) {
                if (!rel.nested || rel.get_ParentTable() != t) continue;
                for (DataRow child : r.GetChildRows(rel)) writeRow(doc, e, ds, child);
            }
        }
    }

    private static boolean isRelationColumn(DataSet ds, DataColumn c)
    {
        if (ds == null) return false;
        for (DataRelation r : ds.relations.list) {
            if (!r.nested) continue;
            for (DataColumn k : r.parentColumns) if (k == c) return true;
            for (DataColumn k : r.childColumns) if (k == c) return true;
        }
        return false;
    }

    private static String xmlName(String name)
    {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            char ch = name.charAt(i);
            boolean ok = i == 0 ? (Character.isLetter(ch) || ch == '_') : (Character.isLetterOrDigit(ch) || ch == '_' || ch == '-' || ch == '.');
            if (ok) sb.append(ch);
            else sb.append(String.format("_x%04X_", (int) ch));
        }
        return sb.length() == 0 ? "_" : sb.toString();
    }

    private static String serialize(Document doc, boolean declaration)
    {
        try {
            Transformer tf = TransformerFactory.newInstance().newTransformer();
            tf.setOutputProperty(OutputKeys.INDENT, "yes");
            tf.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            tf.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, declaration ? "no" : "yes");
            if (declaration) doc.setXmlStandalone(true);
            StringWriter w = new StringWriter();
            tf.transform(new DOMSource(doc), new StreamResult(w));
            return w.toString().trim();
        } catch (Exception e) {
            throw new system.InvalidOperationException(e.getMessage());
        }
    }

    // ---------------------------------------------------------------- XSD

    static void readSchema(DataSet ds, Document doc)
    {
        Element root = doc.getDocumentElement();
        if (!isSchema(root)) {
            for (Element c : children(root)) if (isSchema(c)) { root = c; break; }
        }
        readSchemaElement(ds, root);
    }

    private static final class SchemaCtx
    {
        final Map<String, Element> complexTypes = new HashMap<String, Element>();
        final Map<String, Element> simpleTypes = new HashMap<String, Element>();
        final Map<String, Element> elements = new HashMap<String, Element>();
    }

    static void readSchemaElement(DataSet ds, Element schema)
    {
        SchemaCtx ctx = new SchemaCtx();
        List<Element> topElements = new ArrayList<Element>();
        for (Element c : children(schema)) {
            String n = local(c);
            if (n.equals("complexType")) ctx.complexTypes.put(c.getAttribute("name"), c);
            else if (n.equals("simpleType")) ctx.simpleTypes.put(c.getAttribute("name"), c);
            else if (n.equals("element")) {
                topElements.add(c);
                ctx.elements.put(c.getAttribute("name"), c);
            }
        }
        for (Element top : topElements) {
            Element ct = complexTypeOf(top, ctx);
            boolean isDataSet = "true".equalsIgnoreCase(top.getAttributeNS(MSDATA, "IsDataSet"));
            if (!isDataSet && ct != null && topElements.size() == 1) {
                List<Element> parts = particles(ct);
                boolean allComplex = !parts.isEmpty() && attributesOf(ct).isEmpty();
                for (Element p : parts) if (complexTypeOf(p, ctx) == null) allComplex = false;
                isDataSet = allComplex;
            }
            if (isDataSet && ct != null) {
                ds.dataSetName = top.getAttribute("name");
                for (Element p : particles(ct)) tableFromElement(ds, p, null, ctx);
            } else if (ct != null) {
                tableFromElement(ds, top, null, ctx);
            }
            for (Element c : children(top)) {
                String n = local(c);
                if (n.equals("unique") || n.equals("key")) readKey(ds, c);
            }
            for (Element c : children(top)) if (local(c).equals("keyref")) readKeyRef(ds, c, top);
        }
    }

    private static Element complexTypeOf(Element element, SchemaCtx ctx)
    {
        String ref = element.getAttribute("ref");
        if (ref.length() > 0) {
            Element target = ctx.elements.get(stripPrefix(ref));
            return target == null ? null : complexTypeOf(target, ctx);
        }
        for (Element c : children(element)) if (local(c).equals("complexType")) return c;
        String type = element.getAttribute("type");
        if (type.length() > 0) return ctx.complexTypes.get(stripPrefix(type));
        return null;
    }

    private static String stripPrefix(String s)
    {
        int i = s.indexOf(':');
        return i >= 0 ? s.substring(i + 1) : s;
    }

    /** The xs:element children of a complexType's sequence / choice / all (nested groups flattened). */
    private static List<Element> particles(Element complexType)
    {
        List<Element> r = new ArrayList<Element>();
        collectParticles(complexType, r);
        return r;
    }

    private static void collectParticles(Element e, List<Element> out)
    {
        for (Element c : children(e)) {
            String n = local(c);
            if (n.equals("element")) out.add(c);
            else if (n.equals("sequence") || n.equals("choice") || n.equals("all") || n.equals("complexContent")
                    || n.equals("extension") || n.equals("restriction")) collectParticles(c, out);
        }
    }

    private static List<Element> attributesOf(Element complexType)
    {
        List<Element> r = new ArrayList<Element>();
        for (Element c : children(complexType)) {
            String n = local(c);
            if (n.equals("attribute")) r.add(c);
            else if (n.equals("complexContent") || n.equals("simpleContent") || n.equals("extension")) r.addAll(attributesOf(c));
        }
        return r;
    }

    private static DataTable tableFromElement(DataSet ds, Element element, DataTable parent, SchemaCtx ctx)
    {
        String name = element.getAttribute("name");
        if (name.length() == 0) name = stripPrefix(element.getAttribute("ref"));
        Element ct = complexTypeOf(element, ctx);
        DataTable t = ds.tables.find(name);
        if (t == null) {
            t = new DataTable(name);
            ds.tables.Add(t);
        }
        if (ct != null) {
            for (Element p : particles(ct)) {
                if (complexTypeOf(p, ctx) != null) {
                    DataTable child = tableFromElement(ds, p, t, ctx);
                    nestedRelation(ds, t, child, true);
                } else {
                    addColumn(t, p, false, ctx);
                }
            }
            for (Element a : attributesOf(ct)) addColumn(t, a, true, ctx);
        }
        return t;
    }

    private static void addColumn(DataTable t, Element def, boolean attribute, SchemaCtx ctx)
    {
        String name = def.getAttribute("name");
        if (name.length() == 0) name = stripPrefix(def.getAttribute("ref"));
        if (name.length() == 0 || t.columns.find(name) != null) return;
        int[] maxLength = { -1 };
        String dataTypeAttr = def.getAttributeNS(MSDATA, "DataType");
        Type type = null;
        if (dataTypeAttr.length() > 0) type = Type.GetType(dataTypeAttr);
        if (type == null) type = xsdType(def, ctx, maxLength);
        DataColumn c = new DataColumn(name, type);
        c.attributeMapping = attribute;
        c.maxLength = maxLength[0];
        if (attribute) c.allowDBNull = !"required".equals(def.getAttribute("use"));
        else c.allowDBNull = "0".equals(def.getAttribute("minOccurs")) || !def.hasAttribute("minOccurs") || true;
        if ("true".equalsIgnoreCase(def.getAttributeNS(MSDATA, "AutoIncrement"))) c.set_AutoIncrement(true);
        String seed = def.getAttributeNS(MSDATA, "AutoIncrementSeed");
        if (seed.length() > 0) c.set_AutoIncrementSeed(Long.parseLong(seed));
        String step = def.getAttributeNS(MSDATA, "AutoIncrementStep");
        if (step.length() > 0) c.set_AutoIncrementStep(Long.parseLong(step));
        if ("true".equalsIgnoreCase(def.getAttributeNS(MSDATA, "ReadOnly"))) c.readOnly = true;
        String caption = def.getAttributeNS(MSDATA, "Caption");
        if (caption.length() > 0) c.caption = caption;
        t.columns.Add(c);
        String dflt = def.getAttribute("default");
        if (dflt.length() > 0) c.set_DefaultValue(fromXmlText(dflt, c.dataType));
    }

    private static Type xsdType(Element def, SchemaCtx ctx, int[] maxLength)
    {
        String type = def.getAttribute("type");
        if (type.length() == 0) {
            for (Element c : children(def)) {
                if (local(c).equals("simpleType")) return simpleType(c, ctx, maxLength);
            }
            return Type.GetType("System.String");
        }
        String local = stripPrefix(type);
        Element st = ctx.simpleTypes.get(local);
        if (st != null && !type.startsWith("xs:") && !type.startsWith("xsd:")) return simpleType(st, ctx, maxLength);
        return builtinType(local);
    }

    private static Type simpleType(Element st, SchemaCtx ctx, int[] maxLength)
    {
        for (Element c : children(st)) {
            if (local(c).equals("restriction")) {
                for (Element f : children(c)) {
                    if (local(f).equals("maxLength")) {
                        try { maxLength[0] = Integer.parseInt(f.getAttribute("value")); } catch (NumberFormatException e) { }
                    }
                }
                String base = stripPrefix(c.getAttribute("base"));
                Element named = ctx.simpleTypes.get(base);
                if (named != null && named != st) return simpleType(named, ctx, maxLength);
                return builtinType(base);
            }
        }
        return Type.GetType("System.String");
    }

    static Type builtinType(String xsd)
    {
        String n;
        switch (xsd) {
            case "int": n = "System.Int32"; break;
            case "integer": case "long": n = "System.Int64"; break;
            case "short": n = "System.Int16"; break;
            case "unsignedByte": n = "System.Byte"; break;
            case "byte": n = "System.SByte"; break;
            case "unsignedShort": n = "System.UInt16"; break;
            case "unsignedInt": n = "System.UInt32"; break;
            case "unsignedLong": n = "System.UInt64"; break;
            case "boolean": n = "System.Boolean"; break;
            case "decimal": n = "System.Decimal"; break;
            case "double": n = "System.Double"; break;
            case "float": n = "System.Single"; break;
            case "dateTime": case "date": case "time": n = "System.DateTime"; break;
            case "base64Binary": case "hexBinary": n = "System.Byte[]"; break;
            case "duration": n = "System.TimeSpan"; break;
            default: n = "System.String";
        }
        Type t = Type.GetType(n);
        return t == null ? Type.GetType("System.String") : t;
    }

    private static void readKey(DataSet ds, Element key)
    {
        String selector = null;
        List<String> fields = new ArrayList<String>();
        for (Element c : children(key)) {
            if (local(c).equals("selector")) selector = c.getAttribute("xpath");
            else if (local(c).equals("field")) fields.add(c.getAttribute("xpath"));
        }
        if (selector == null) return;
        DataTable t = ds.tables.find(lastStep(selector));
        if (t == null) return;
        DataColumn[] cols = new DataColumn[fields.size()];
        for (int i = 0; i < cols.length; i++) {
            cols[i] = t.columns.find(lastStep(fields.get(i)));
            if (cols[i] == null) return;
        }
        boolean pk = "true".equalsIgnoreCase(key.getAttributeNS(MSDATA, "PrimaryKey")) || local(key).equals("key");
        // A unique constraint over several columns is dropped here, whereas .NET adds a
        // UniqueConstraint for any number of fields.
        if (pk) t.set_PrimaryKey(cols);
        else if (cols.length == 1) cols[0].unique = true;
    }

    private static void readKeyRef(DataSet ds, Element keyref, Element top)
    {
        String refer = stripPrefix(keyref.getAttribute("refer"));
        Element key = null;
        for (Element c : children(top)) {
            if ((local(c).equals("unique") || local(c).equals("key")) && c.getAttribute("name").equals(refer)) key = c;
        }
        if (key == null) return;
        String pSel = null, cSel = null;
        List<String> pf = new ArrayList<String>(), cf = new ArrayList<String>();
        for (Element c : children(key)) {
            if (local(c).equals("selector")) pSel = c.getAttribute("xpath");
            else if (local(c).equals("field")) pf.add(c.getAttribute("xpath"));
        }
        for (Element c : children(keyref)) {
            if (local(c).equals("selector")) cSel = c.getAttribute("xpath");
            else if (local(c).equals("field")) cf.add(c.getAttribute("xpath"));
        }
        if (pSel == null || cSel == null || pf.size() != cf.size()) return;
        DataTable p = ds.tables.find(lastStep(pSel)), ch = ds.tables.find(lastStep(cSel));
        if (p == null || ch == null) return;
        DataColumn[] pc = new DataColumn[pf.size()], cc = new DataColumn[cf.size()];
        for (int i = 0; i < pc.length; i++) {
            pc[i] = p.columns.find(lastStep(pf.get(i)));
            cc[i] = ch.columns.find(lastStep(cf.get(i)));
            if (pc[i] == null || cc[i] == null) return;
        }
        String name = keyref.getAttribute("name");
        if (ds.relations.get_Item(name) != null) return;
        DataRelation r = new DataRelation(name, pc, cc, true);
        r.nested = "true".equalsIgnoreCase(keyref.getAttributeNS(MSDATA, "IsNested"));
        ds.relations.Add(r);
    }

    private static String lastStep(String xpath)
    {
        String s = xpath.trim();
        int i = s.lastIndexOf('/');
        if (i >= 0) s = s.substring(i + 1);
        s = s.replace("@", "").replace(".//", "");
        return stripPrefix(s);
    }

    /** The DataSet's schema as XSD (GetXmlSchema / WriteXml with schema). */
    static String schema(DataSet ds)
    {
        // The schema carries only table and column names, XSD types, minOccurs and primary keys,
        // whereas .NET also writes column properties such as msdata:AutoIncrement and default
        // values, as well as relations.
        StringBuilder sb = new StringBuilder();
        String dsName = ds.dataSetName.length() == 0 ? "NewDataSet" : ds.dataSetName;
        sb.append("<xs:schema id=\"").append(esc(dsName)).append("\" xmlns=\"\" xmlns:xs=\"").append(XS)
          .append("\" xmlns:msdata=\"").append(MSDATA).append("\">");
        sb.append("<xs:element name=\"").append(esc(dsName)).append("\" msdata:IsDataSet=\"true\"><xs:complexType><xs:choice minOccurs=\"0\" maxOccurs=\"unbounded\">");
        for (DataTable t : ds.tables.list) {
            if (isNestedChild(ds, t)) continue;
            schemaTable(sb, ds, t);
        }
        sb.append("</xs:choice></xs:complexType>");
        for (DataTable t : ds.tables.list) {
            if (t.primaryKey.length == 0) continue;
            sb.append("<xs:unique name=\"").append(esc(t.tableName)).append("_Constraint1\" msdata:PrimaryKey=\"true\"><xs:selector xpath=\".//")
              .append(esc(t.tableName)).append("\"/>");
            for (DataColumn c : t.primaryKey) sb.append("<xs:field xpath=\"").append(c.attributeMapping ? "@" : "").append(esc(c.columnName)).append("\"/>");
            sb.append("</xs:unique>");
        }
        sb.append("</xs:element></xs:schema>");
        return sb.toString();
    }

    private static void schemaTable(StringBuilder sb, DataSet ds, DataTable t)
    {
        sb.append("<xs:element name=\"").append(esc(t.tableName)).append("\"><xs:complexType><xs:sequence>");
        for (DataColumn c : t.columns.list) {
            if (c.attributeMapping) continue;
            sb.append("<xs:element name=\"").append(esc(c.columnName)).append("\" type=\"").append(xsdName(c.dataType)).append("\"");
            if (c.allowDBNull) sb.append(" minOccurs=\"0\"");
            sb.append("/>");
        }
        for (DataRelation r : ds.relations.list) {
            if (r.nested && r.get_ParentTable() == t) schemaTable(sb, ds, r.get_ChildTable());
        }
        sb.append("</xs:sequence>");
        for (DataColumn c : t.columns.list) {
            if (!c.attributeMapping) continue;
            sb.append("<xs:attribute name=\"").append(esc(c.columnName)).append("\" type=\"").append(xsdName(c.dataType)).append("\"/>");
        }
        sb.append("</xs:complexType></xs:element>");
    }

    private static String xsdName(Type t)
    {
        switch (DataValues.netName(t)) {
            case "System.Int32": return "xs:int";
            case "System.Int64": return "xs:long";
            case "System.Int16": return "xs:short";
            case "System.Byte": return "xs:unsignedByte";
            case "System.Boolean": return "xs:boolean";
            case "System.Decimal": return "xs:decimal";
            case "System.Double": return "xs:double";
            case "System.Single": return "xs:float";
            case "System.DateTime": return "xs:dateTime";
            case "System.Byte[]": return "xs:base64Binary";
            // Other types fall back to xs:string here, whereas .NET writes TimeSpan as xs:duration
            // and SByte as xs:byte, among others.
            default: return "xs:string";
        }
    }

    private static String esc(String s)
    {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }
}
