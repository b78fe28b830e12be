package PriroVan.bpm.util.trace;

import PriroVan.bpm.configuration.ConfigurationServiceLocator;
import PriroVan.bpm.trace.entities.BATrace;
import PriroVan.bpm.trace.entities.BATraceDTO;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The trace level of every trace category ("Off", "Error", "Warning", "Info", "Verbose"), read once
 * from the stored trace file (BATRACE): an XML document whose elements are named after the
 * categories and hold their level. Categories that are not set are "Off".
 */
public class TracerSettings extends BATraceDTO {

    public static final String OFF = "Off";

    private static volatile TracerSettings instance;

    protected TracerSettings() {
        setAll(OFF, null);
    }

    public static TracerSettings getInstance() {
        if (instance == null) {
            synchronized (TracerSettings.class) {
                if (instance == null) {
                    TracerSettings settings = new TracerSettings();
                    try {
                        // findByIdBATrace takes no id for its query's :idBATrace; the table holds the one trace file
                        java.util.List<BATrace> traces = ConfigurationServiceLocator.getInstance().getBATraceFacade().findByAllBATrace();
                        BATrace trace = traces.isEmpty() ? null : traces.get(0);
                        if (trace != null && trace.getBaTraceFile() != null) {
                            settings.load(trace.getBaTraceFile());
                        }
                    } catch (Exception ex) {
                        // no stored trace file: every category stays Off
                    }
                    instance = settings;
                }
            }
        }
        return instance;
    }

    /** Drops the cached settings so that the next getInstance reads them again. */
    public static synchronized void reset() {
        instance = null;
    }

    /** Reads the levels from the XML trace file. */
    public void load(byte[] xml) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        Document doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(xml));
        NodeList all = doc.getDocumentElement().getElementsByTagName("*");
        for (int i = 0; i < all.getLength(); i++) {
            Element e = (Element) all.item(i);
            boolean leaf = true;
            for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) {
                if (c.getNodeType() == Node.ELEMENT_NODE) leaf = false;
            }
            String value = e.hasAttribute("value") ? e.getAttribute("value") : e.getTextContent().trim();
            if (leaf && value.length() > 0) {
                setAll(value, e.hasAttribute("name") ? e.getAttribute("name") : e.getTagName());
            }
        }
    }

    /** Sets the level of the named category (any case), or of every category when name is null. */
    private void setAll(String level, String name) {
        try {
            for (PropertyDescriptor pd : Introspector.getBeanInfo(BATraceDTO.class, Object.class).getPropertyDescriptors()) {
                if (pd.getWriteMethod() == null || pd.getPropertyType() != String.class) continue;
                if (name == null || pd.getName().equalsIgnoreCase(name)) {
                    pd.getWriteMethod().invoke(this, level);
                }
            }
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }
}
