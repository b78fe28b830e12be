/*
 * Base for contexts resolving rule xpaths; full-xpath expansion defaults to identity.
 */
package PriroVan.bpm.rules;

public abstract class RuleParserContext {

    abstract Object getValue(String xpath);

    String getFullXPath(String xpath) {
        return xpath;
    }
}
