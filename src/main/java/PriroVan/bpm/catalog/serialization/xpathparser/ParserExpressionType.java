/*
 * Chooses which path registerExpression takes: the XPath grammar or the condition evaluator.
 */
package PriroVan.bpm.catalog.serialization.xpathparser;

public enum ParserExpressionType {
    XPath,
    Condition
}
