// Helper of the com.aspose.words replacement: finds fields (start, code, separator, result, end) in WordprocessingML.
package com.aspose.words;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.w3c.dom.Element;

final class Fields {
    /** One field inside a paragraph. */
    static final class FieldInfo {
        Element start;
        Element separator;
        Element end;
        final StringBuilder code = new StringBuilder();
        final List<Element> runs = new ArrayList<Element>();
        final List<Element> resultRuns = new ArrayList<Element>();

        String code() {
            return code.toString().trim();
        }

        boolean isMergeField() {
            return FieldType.fromCode(code()) == FieldType.FIELD_MERGE_FIELD;
        }

        /** The merge field's name (the first argument of MERGEFIELD, without quotes). */
        String mergeName() {
            String c = code();
            String rest = c.length() > 10 ? c.substring(10).trim() : "";
            if (rest.startsWith("\"")) {
                int q = rest.indexOf('"', 1);
                return q > 0 ? rest.substring(1, q) : rest.substring(1);
            }
            int i = 0;
            while (i < rest.length() && !Character.isWhitespace(rest.charAt(i)) && rest.charAt(i) != '\\') {
                i++;
            }
            return rest.substring(0, i);
        }
    }

    private Fields() {
    }

    /** The code of the field that starts at this run. */
    static String code(Element startRun) {
        Element p = Ooxml.isW(startRun.getParentNode(), "p") ? (Element) startRun.getParentNode() : Ooxml.ancestor(startRun, "p");
        if (p == null) {
            return "";
        }
        for (FieldInfo f : inParagraph(p)) {
            if (f.start == startRun) {
                return f.code();
            }
        }
        return "";
    }

    /** Top-level and nested fields of a paragraph, outermost first in order of their start. */
    static List<FieldInfo> inParagraph(Element p) {
        // A field spanning paragraphs is not found, as each paragraph is parsed alone;
        // Aspose.Words tracks fields across paragraphs.
        List<FieldInfo> all = new ArrayList<FieldInfo>();
        Deque<FieldInfo> open = new ArrayDeque<FieldInfo>();
        for (Element r : Ooxml.runs(p)) {
            for (FieldInfo f : open) {
                f.runs.add(r);
            }
            String fc = Ooxml.fieldCharType(r);
            if ("begin".equals(fc)) {
                FieldInfo f = new FieldInfo();
                f.start = r;
                f.runs.add(r);
                open.push(f);
                all.add(f);
            } else if ("separate".equals(fc)) {
                if (!open.isEmpty() && open.peek().separator == null) {
                    open.peek().separator = r;
                }
            } else if ("end".equals(fc)) {
                if (!open.isEmpty()) {
                    open.pop().end = r;
                }
            } else if (!open.isEmpty()) {
                FieldInfo f = open.peek();
                if (f.separator == null) {
                    if (Ooxml.child(r, "instrText") != null) {
                        f.code.append(Ooxml.text(r));
                    }
                } else {
                    f.resultRuns.add(r);
                }
            }
        }
        return all;
    }

    /** All fields under the element, in document order. */
    static List<FieldInfo> in(Element root) {
        List<FieldInfo> out = new ArrayList<FieldInfo>();
        List<Element> ps = Ooxml.isW(root, "p") ? java.util.Collections.singletonList(root) : Ooxml.descendants(root, "p");
        for (Element p : ps) {
            out.addAll(inParagraph(p));
        }
        return out;
    }

    /** Replaces the whole field with the given text in the formatting of its result (or its start). */
    static void replaceWithText(FieldInfo f, String text) {
        Element format = f.resultRuns.isEmpty() ? f.start : f.resultRuns.get(0);
        Element run = Ooxml.newRun(f.start.getOwnerDocument(), format);
        Ooxml.setRunText(run, text == null ? "" : text);
        f.start.getParentNode().insertBefore(run, f.start);
        remove(f);
    }

    /** Takes every run of the field out of the document. */
    static void remove(FieldInfo f) {
        for (Element r : f.runs) {
            if (r.getParentNode() != null) {
                r.getParentNode().removeChild(r);
            }
        }
    }
}
