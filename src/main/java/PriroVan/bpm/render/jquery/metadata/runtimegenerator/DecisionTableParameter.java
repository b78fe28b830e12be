/*
 * Holds a decision table input's name and optional escape character. escapeChar stays null with
 * the one-argument constructor, and solveOutput then skips escaping.
 */
package PriroVan.bpm.render.jquery.metadata.runtimegenerator;

public class DecisionTableParameter {

    private String name;
    private String escapeChar;

    public DecisionTableParameter(String name) {
        this.name = name;
    }

    public DecisionTableParameter(String name, String escapeChar) {
        this.name = name;
        this.escapeChar = escapeChar;
    }

    public String getName() {
        return name;
    }

    public String getEscapeChar() {
        return escapeChar;
    }
}
