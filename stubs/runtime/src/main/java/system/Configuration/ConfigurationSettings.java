// Replacement for .NET System.Configuration.ConfigurationSettings (reads the application's web.config): the members this application calls.
package system.Configuration;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import system.Collections.Specialized.NameValueCollection;

/**
 * The configuration file is a .NET-style web.config:
 * {@code <configuration><appSettings><add key="..." value="..."/></appSettings> ...</configuration>}.
 * It is the file named by the system property {@value #FILE_PROPERTY} when that is set, else the
 * resource {@value #RESOURCE} on the class path (e.g. WEB-INF/classes/web.config). Custom sections
 * are declared as in .NET: {@code <configSections><section name="x" type="Handler.Class"/>}, and
 * GetConfig("x") returns what the handler's Create makes of the {@code <x>} element.
 */
public final class ConfigurationSettings {
    /** System property naming the configuration file. */
    public static final String FILE_PROPERTY = "system.configuration.file";
    /** Class-path resource used when the property is not set. */
    public static final String RESOURCE = "web.config";

    private static volatile Loaded loaded;

    private ConfigurationSettings() {
    }

    private static final class Loaded {
        final File file;
        final Document doc;
        final NameValueCollection appSettings;
        final java.util.concurrent.ConcurrentHashMap<String, Object> sections = new java.util.concurrent.ConcurrentHashMap<>();

        Loaded(File file, Document doc, NameValueCollection appSettings) {
            this.file = file;
            this.doc = doc;
            this.appSettings = appSettings;
        }
    }

    private static Loaded load() {
        Loaded l = loaded;
        if (l != null) return l;
        synchronized (ConfigurationSettings.class) {
            if (loaded != null) return loaded;
            File f = locate();
            // Only this one file is read, whereas .NET also merges machine.config and the parent
            // web.config files.
            Document doc = null;
            NameValueCollection settings = new NameValueCollection();
            if (f != null) {
                try {
                    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                    dbf.setNamespaceAware(false);
                    dbf.setExpandEntityReferences(false);
                    dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                    doc = dbf.newDocumentBuilder().parse(f);
                } catch (Exception e) {
                    throw new ConfigurationException("Configuration system failed to initialize: " + f + ": " + e.getMessage(), e);
                }
                readAppSettings(doc, settings);
            }
            loaded = new Loaded(f, doc, settings);
            return loaded;
        }
    }

    /** The appSettings entries: add sets a key, remove deletes one, clear deletes all (in document order). */
    private static void readAppSettings(Document doc, NameValueCollection settings) {
        Element root = doc.getDocumentElement();
        // A file attribute on appSettings is ignored here, whereas .NET also reads the entries of
        // the file it names.
        for (Element section : children(root, "appSettings")) {
            for (Element e : children(section, null)) {
                String key = e.getAttribute("key");
                switch (e.getTagName()) {
                    case "add":
                        if (!e.hasAttribute("key")) throw new ConfigurationException("Required attribute 'key' not found.");
                        settings.set_Item(key, e.getAttribute("value"));
                        break;
                    case "remove":
                        settings.Remove(key);
                        break;
                    case "clear":
                        settings.Clear();
                        break;
                    default:
                        throw new ConfigurationException("Unrecognized element '" + e.getTagName() + "' in appSettings.");
                }
            }
        }
    }

    private static java.util.List<Element> children(Element parent, String name) {
        java.util.List<Element> r = new java.util.ArrayList<>();
        if (parent == null) return r;
        NodeList nl = parent.getChildNodes();
        for (int i = 0; i < nl.getLength(); i++) {
            Node n = nl.item(i);
            if (n instanceof Element && (name == null || ((Element) n).getTagName().equals(name))) r.add((Element) n);
        }
        return r;
    }

    /** The configuration file: the system property, else the class-path resource (copied out of a jar when needed). */
    static File locate() {
        String p = System.getProperty(FILE_PROPERTY);
        if (p != null && !p.isEmpty()) {
            File f = new File(p);
            if (!f.isFile()) throw new ConfigurationException("Configuration file not found: " + p);
            return f;
        }
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        URL u = cl == null ? null : cl.getResource(RESOURCE);
        if (u == null) u = ConfigurationSettings.class.getClassLoader() == null ? null : ConfigurationSettings.class.getClassLoader().getResource(RESOURCE);
        if (u == null) return null;
        try {
            if ("file".equals(u.getProtocol())) return new File(u.toURI());
            File tmp = File.createTempFile("web", ".config");
            tmp.deleteOnExit();
            try (InputStream in = u.openStream()) {
                Files.copy(in, tmp.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            return tmp;
        } catch (Exception e) {
            throw new ConfigurationException("Cannot read the configuration file " + u + ": " + e.getMessage(), e);
        }
    }

    static File configFile() {
        return load().file;
    }

    /** The appSettings of the configuration file (empty when there is no file). */
    public static NameValueCollection get_AppSettings() {
        return load().appSettings;
    }

    /**
     * The object the declared handler creates from the section of that name (a "group/section"
     * path reaches a section inside a sectionGroup); null when the section is absent or undeclared.
     */
    public static Object GetConfig(String sectionName) {
        if (sectionName == null) throw new system.ArgumentNullException("sectionName");
        Loaded l = load();
        if (l.doc == null) return null;
        if (sectionName.equals("appSettings")) return l.appSettings;
        Object cached = l.sections.get(sectionName);
        if (cached != null) return cached;
        String[] path = sectionName.split("/");
        // the handler type declared in configSections (sectionGroup elements nest the names)
        Element decl = null;
        java.util.List<Element> scope = children(l.doc.getDocumentElement(), "configSections");
        for (int i = 0; i < path.length && !scope.isEmpty(); i++) {
            java.util.List<Element> next = new java.util.ArrayList<>();
            for (Element s : scope) {
                for (Element c : children(s, null)) {
                    if (!path[i].equals(c.getAttribute("name"))) continue;
                    if (i == path.length - 1 && c.getTagName().equals("section")) decl = c;
                    else if (c.getTagName().equals("sectionGroup")) next.add(c);
                }
            }
            scope = next;
        }
        if (decl == null) return null;
        // the section element itself, reached through the same path, as a system.Xml node
        system.Xml.XmlDocument xml = new system.Xml.XmlDocument();
        xml.Load(l.file.getAbsolutePath());
        system.Xml.XmlNode node = xml.get_DocumentElement();
        for (String name : path) {
            system.Xml.XmlNode found = null;
            system.Xml.XmlNodeList kids = node.get_ChildNodes();
            for (int i = 0; i < kids.get_Count(); i++) {
                system.Xml.XmlNode k = kids.get_ItemOf(i);
                if (name.equals(k.get_Name())) {
                    found = k;
                    break;
                }
            }
            node = found;
            if (node == null) return null;
        }
        String type = decl.getAttribute("type");
        String className = (type.contains(",") ? type.substring(0, type.indexOf(',')) : type).trim().replace('+', '$');
        Object handler;
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            Class<?> c = Class.forName(className, true, cl != null ? cl : ConfigurationSettings.class.getClassLoader());
            handler = c.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | LinkageError e) {
            throw new ConfigurationException("An error occurred creating the configuration section handler for " + sectionName + ": " + e, e);
        }
        if (!(handler instanceof IConfigurationSectionHandler))
            throw new ConfigurationException("Type '" + type + "' does not implement IConfigurationSectionHandler.");
        // Parent and context are always null here, so a handler never gets a parent file's result
        // to merge with, as it can in .NET.
        Object result = ((IConfigurationSectionHandler) handler).Create_IConfigurationSectionHandler(null, null, node);
        if (result != null) l.sections.put(sectionName, result);
        return result;
    }

    /** The value of a switch in {@code <system.diagnostics><switches><add name value/>}; null when absent. */
    public static String getSwitchValue(String name) {
        Loaded l = load();
        if (l.doc == null) return null;
        String value = null;
        for (Element d : children(l.doc.getDocumentElement(), "system.diagnostics"))
            for (Element s : children(d, "switches"))
                for (Element a : children(s, "add"))
                    if (name.equals(a.getAttribute("name"))) value = a.getAttribute("value");
        return value;
    }
}
