// Replacement for the document library's com.aspose.words.Range: the members this application calls.
package com.aspose.words;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Element;

/** The text of a node and find-and-replace over it, paragraph by paragraph. */
public class Range {
    private final Document doc;
    private final Element root;

    Range(Document doc, Element root) {
        this.doc = doc;
        this.root = root;
    }

    public String getText() {
        return Ooxml.text(root);
    }

    /**
     * Finds each match of the pattern inside a paragraph (a match may cover several runs) and asks
     * the callback what to do; on REPLACE the matched text becomes the callback's replacement.
     * Returns the number of replacements.
     */
    public int replace(Pattern pattern, IReplacingCallback handler, boolean isForward) throws Exception {
        // A range over a single run finds nothing in this stub, while the library searches the
        // run's own text.
        List<Element> paragraphs = Ooxml.isW(root, "p") ? Collections.singletonList(root)
                : (Ooxml.isW(root, "r") ? new ArrayList<Element>() : Ooxml.descendants(root, "p"));
        if (!isForward) {
            paragraphs = new ArrayList<Element>(paragraphs);
            Collections.reverse(paragraphs);
        }
        int count = 0;
        for (Element p : paragraphs) {
            int pos = 0;
            while (true) {
                List<Element> runs = Ooxml.runs(p);
                StringBuilder full = new StringBuilder();
                int[] starts = new int[runs.size()];
                for (int i = 0; i < runs.size(); i++) {
                    starts[i] = full.length();
                    full.append(Ooxml.text(runs.get(i)));
                }
                if (pos > full.length()) {
                    break;
                }
                Matcher m = pattern.matcher(full);
                if (!m.find(pos)) {
                    break;
                }
                if (m.end() == m.start()) {
                    pos = m.end() + 1;
                    continue;
                }
                int first = runIndex(starts, runs, m.start());
                Node matchNode = Node.wrap(doc, runs.get(first));
                ReplacingArgs args = new ReplacingArgs(m, matchNode, m.start() - starts[first], "");
                int action = handler.replacing(args);
                if (action == ReplaceAction.STOP) {
                    return count;
                }
                if (action == ReplaceAction.SKIP) {
                    pos = m.end();
                    continue;
                }
                String replacement = args.getReplacement() == null ? "" : args.getReplacement();
                replaceSpan(runs, starts, m.start(), m.end(), replacement);
                count++;
                pos = m.start() + replacement.length();
            }
        }
        return count;
    }

    private static int runIndex(int[] starts, List<Element> runs, int offset) {
        for (int i = runs.size() - 1; i >= 0; i--) {
            if (starts[i] <= offset && (offset < starts[i] + Ooxml.text(runs.get(i)).length())) {
                return i;
            }
        }
        return 0;
    }

    private static void replaceSpan(List<Element> runs, int[] starts, int from, int to, String replacement) {
        boolean placed = false;
        for (int i = 0; i < runs.size(); i++) {
            Element r = runs.get(i);
            String t = Ooxml.text(r);
            int s = starts[i];
            int e = s + t.length();
            if (e <= from || s >= to || t.isEmpty()) {
                continue;
            }
            int a = Math.max(from, s) - s;
            int b = Math.min(to, e) - s;
            if (Ooxml.fieldCharType(r) != null) {
                continue;
            }
            String newText = t.substring(0, a) + (placed ? "" : replacement) + t.substring(b);
            placed = true;
            if (newText.isEmpty() && s > from) {
                r.getParentNode().removeChild(r);
            } else {
                Ooxml.setRunText(r, newText);
            }
        }
    }
}
