// Replacement for the document library's com.aspose.words.ReplacingArgs: the members this application calls.
package com.aspose.words;

import java.util.regex.Matcher;

public class ReplacingArgs {
    private final Matcher match;
    private final Node matchNode;
    private final int matchOffset;
    private String replacement;

    ReplacingArgs(Matcher match, Node matchNode, int matchOffset, String replacement) {
        this.match = match;
        this.matchNode = matchNode;
        this.matchOffset = matchOffset;
        this.replacement = replacement;
    }

    public Matcher getMatch() {
        return match;
    }

    /** The node holding the start of the match. */
    public Node getMatchNode() {
        return matchNode;
    }

    /** Where the match starts within the text of the match node. */
    public int getMatchOffset() {
        return matchOffset;
    }

    public String getReplacement() {
        return replacement;
    }

    public void setReplacement(String value) {
        replacement = value;
    }
}
