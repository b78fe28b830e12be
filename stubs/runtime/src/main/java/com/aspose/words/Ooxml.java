// Helper of the com.aspose.words replacement: reading and changing WordprocessingML elements through the DOM that Apache POI exposes.
package com.aspose.words;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

final class Ooxml {
    static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
    static final String XML_NS = "http://www.w3.org/XML/1998/namespace";

    static final char FIELD_START_CHAR = '\u0013';
    static final char FIELD_SEPARATOR_CHAR = '\u0014';
    static final char FIELD_END_CHAR = '\u0015';

    private Ooxml() {
    }

    static boolean isW(org.w3c.dom.Node n, String local) {
        return n != null && n.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE && W.equals(n.getNamespaceURI())
                && local.equals(n.getLocalName());
    }

    static List<Element> childElements(org.w3c.dom.Node n) {
        List<Element> l = new ArrayList<Element>();
        for (org.w3c.dom.Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) {
            if (c.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) {
                l.add((Element) c);
            }
        }
        return l;
    }

    static Element child(org.w3c.dom.Node n, String local) {
        for (org.w3c.dom.Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) {
            if (isW(c, local)) {
                return (Element) c;
            }
        }
        return null;
    }

    /** "begin", "separate" or "end" for a run holding a field character; null otherwise. */
    static String fieldCharType(Element run) {
        if (!isW(run, "r")) {
            return null;
        }
        Element fc = child(run, "fldChar");
        return fc == null ? null : fc.getAttributeNS(W, "fldCharType");
    }

    /** The character data directly inside an element (the DOM here has no getTextContent). */
    static String textOf(Element e) {
        StringBuilder sb = new StringBuilder();
        for (org.w3c.dom.Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) {
            short t = c.getNodeType();
            if (t == org.w3c.dom.Node.TEXT_NODE || t == org.w3c.dom.Node.CDATA_SECTION_NODE) {
                sb.append(c.getNodeValue());
            }
        }
        return sb.toString();
    }

    /** Text of an element, as the document model reports it (field characters included). */
    static String text(Element e) {
        StringBuilder sb = new StringBuilder();
        appendText(e, sb, false);
        return sb.toString();
    }

    /** Visible text: field codes and field characters left out. */
    static String displayText(Element e) {
        StringBuilder sb = new StringBuilder();
        int[] depthInCode = new int[] { 0 };
        appendDisplay(e, sb, depthInCode);
        return sb.toString();
    }

    private static void appendText(Element e, StringBuilder sb, boolean unused) {
        if (isW(e, "r")) {
            for (Element c : childElements(e)) {
                String l = c.getLocalName();
                if (!W.equals(c.getNamespaceURI())) {
                    continue;
                }
                if (l.equals("t") || l.equals("instrText") || l.equals("delText")) {
                    sb.append(textOf(c));
                } else if (l.equals("tab")) {
                    sb.append('\t');
                } else if (l.equals("br") || l.equals("cr")) {
                    sb.append('\u000b');
                } else if (l.equals("noBreakHyphen")) {
                    sb.append('-');
                } else if (l.equals("fldChar")) {
                    String t = c.getAttributeNS(W, "fldCharType");
                    sb.append("begin".equals(t) ? FIELD_START_CHAR : "separate".equals(t) ? FIELD_SEPARATOR_CHAR : FIELD_END_CHAR);
                }
            }
            return;
        }
        if (isW(e, "pPr") || isW(e, "rPr") || isW(e, "tblPr") || isW(e, "trPr") || isW(e, "tcPr") || isW(e, "sectPr")
                || isW(e, "tblGrid")) {
            return;
        }
        for (Element c : childElements(e)) {
            appendText(c, sb, unused);
        }
        if (isW(e, "p")) {
            sb.append('\r');
        } else if (isW(e, "tc")) {
            sb.append('\u0007');
        }
    }

    private static void appendDisplay(Element e, StringBuilder sb, int[] code) {
        if (isW(e, "r")) {
            String fc = fieldCharType(e);
            if ("begin".equals(fc)) {
                code[0]++;
                return;
            }
            if ("separate".equals(fc)) {
                code[0] = Math.max(0, code[0] - 1);
                return;
            }
            if ("end".equals(fc)) {
                return;
            }
            if (code[0] > 0) {
                return;
            }
            String t = text(e).replace('\u000b', '\n');
            sb.append(t);
            return;
        }
        if (isW(e, "pPr") || isW(e, "rPr") || isW(e, "tblPr") || isW(e, "sectPr") || isW(e, "tblGrid")) {
            return;
        }
        for (Element c : childElements(e)) {
            appendDisplay(c, sb, code);
        }
    }

    /** Replaces the text of a run, keeping its formatting. */
    static void setRunText(Element run, String text) {
        for (Element c : childElements(run)) {
            if (!isW(c, "rPr")) {
                run.removeChild(c);
            }
        }
        org.w3c.dom.Document d = run.getOwnerDocument();
        StringBuilder buf = new StringBuilder();
        for (int i = 0; i <= text.length(); i++) {
            char ch = i < text.length() ? text.charAt(i) : 0;
            boolean end = i == text.length();
            if (end || ch == '\t' || ch == '\u000b' || ch == '\n' || ch == '\r') {
                if (buf.length() > 0) {
                    Element t = d.createElementNS(W, "w:t");
                    t.setAttributeNS(XML_NS, "xml:space", "preserve");
                    t.appendChild(d.createTextNode(buf.toString()));
                    run.appendChild(t);
                    buf.setLength(0);
                }
                if (!end) {
                    if (ch == '\r' && i + 1 < text.length() && text.charAt(i + 1) == '\n') {
                        i++;
                    }
                    run.appendChild(d.createElementNS(W, ch == '\t' ? "w:tab" : "w:br"));
                }
            } else {
                buf.append(ch);
            }
        }
        if (text.isEmpty()) {
            Element t = d.createElementNS(W, "w:t");
            t.setAttributeNS(XML_NS, "xml:space", "preserve");
            run.appendChild(t);
        }
    }

    /** A new run with a copy of the given run's formatting (if any). */
    static Element newRun(org.w3c.dom.Document d, Element formatFrom) {
        Element r = d.createElementNS(W, "w:r");
        if (formatFrom != null) {
            Element rPr = child(formatFrom, "rPr");
            if (rPr != null) {
                r.appendChild(rPr.cloneNode(true));
            }
        }
        return r;
    }

    static Element fieldCharRun(org.w3c.dom.Document d, Element formatFrom, String type) {
        Element r = newRun(d, formatFrom);
        Element fc = d.createElementNS(W, "w:fldChar");
        fc.setAttributeNS(W, "w:fldCharType", type);
        r.appendChild(fc);
        return r;
    }

    static Element instrRun(org.w3c.dom.Document d, Element formatFrom, String code) {
        Element r = newRun(d, formatFrom);
        Element it = d.createElementNS(W, "w:instrText");
        it.setAttributeNS(XML_NS, "xml:space", "preserve");
        it.appendChild(d.createTextNode(code));
        r.appendChild(it);
        return r;
    }

    /** Runs of a paragraph in order, looking into hyperlinks, smart tags and similar inline containers. */
    static List<Element> runs(Element paragraph) {
        List<Element> l = new ArrayList<Element>();
        collectRuns(paragraph, l);
        return l;
    }

    private static void collectRuns(Element e, List<Element> out) {
        for (Element c : childElements(e)) {
            if (isW(c, "r")) {
                out.add(c);
            } else if (isW(c, "hyperlink") || isW(c, "smartTag") || isW(c, "ins") || isW(c, "customXml")
                    || isW(c, "sdtContent") || isW(c, "sdt") || isW(c, "fldSimple")) {
                collectRuns(c, out);
            }
        }
    }

    /** All elements with this local name below the element, in document order. */
    static List<Element> descendants(Element root, String local) {
        List<Element> l = new ArrayList<Element>();
        collect(root, local, l);
        return l;
    }

    private static void collect(Element e, String local, List<Element> out) {
        if (isW(e, local)) {
            out.add(e);
        }
        for (Element c : childElements(e)) {
            collect(c, local, out);
        }
    }

    static Element ancestor(org.w3c.dom.Node n, String local) {
        for (org.w3c.dom.Node p = n.getParentNode(); p != null; p = p.getParentNode()) {
            if (isW(p, local)) {
                return (Element) p;
            }
        }
        return null;
    }
}
