/*
 * Rule parser context bound to a scope object: values are read by xpath from the scope, and xpaths
 * are prefixed with a base path.
 */
package PriroVan.bpm.rules;

import PriroVan.ContextManager.Scopeable;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

public class ScopeRuleParserContext extends RuleParserContext {

    private static final Logger log =LoggerFactory.getLogger(ScopeRuleParserContext.class);
    private Scopeable scope;
    private String xpathBase;

    public ScopeRuleParserContext(Scopeable scope, String xpathBase) {
        this.scope = scope;
        this.xpathBase = xpathBase;
    }

    @Override
    public Object getValue(String xpath) {
        log.logParameters("getValue", xpath);
        Object value = scope.getXPath(xpath);
        log.logReturnValue("getValue", value);
        return value;
    }

    @Override
    public String getFullXPath(String xpath) {
        log.logParameters("getFullXPath", xpath);
        String fullXPath = xpath;

        if (xpathBase != null && xpathBase.length() > 0) {
            // A non-empty base is joined with a dot, so base "Order" and "Total" give
            // "Order.Total"; a null or empty base leaves the xpath as is.
            fullXPath = xpathBase + "." + fullXPath;
        }
        log.logReturnValue("getFullXPath", fullXPath);
        return fullXPath;
    }
}
