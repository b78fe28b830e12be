/*
 * Reads a value from the context object at the path formed by joining xPathContext and xPath. A
 * localizable entity resolves that path through InstanceLocalizationUtil. Any other context first
 * passes the path through CEMUtil.replaceFilter and then reads it with
 * BAPropertyUtils.getPropertyXPath. A null context yields null, without evaluating the path.
 */
package PriroVan.bpm.xpath.parser.expression;

import PriroVan.EntityManager.CEMUtil;
import PriroVan.EntityManager.I18N.InstanceLocalizationUtil;
import PriroVan.EntityManager.I18N.LocalizableBaseEntity;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.bpm.xpath.parser.XPathUtil;

/**
 * 	Expression to run an query in the scopeContext 
 */
public class XPathExpression extends AbstractXPathExpression
{
    private Object context;
    private String xPath;
    private String xPathContext;

    /**
     * Uses an empty xPathContext, so the path comes from xPath alone.
     */
    public XPathExpression(Object scopeContext, String xPath)
    {
        this(scopeContext, xPath, "");
    }


    public XPathExpression(Object context, String xPath, String xPathContext)
    {
        this.context = context;
        this.xPath = xPath;
        this.xPathContext = xPathContext;
    }

    @Override
    public Object eval()
    {
        Object scopeValue = null;       
        String fullXPath = XPathUtil.concatXPath(this.xPathContext, this.xPath);
        if (this.context != null)
        {

            if (context instanceof LocalizableBaseEntity)
            {
                scopeValue = InstanceLocalizationUtil.getLocalizedValue((LocalizableBaseEntity)context, fullXPath);
            }
            else
            {
                // The filter step runs only on this branch; paths evaluated against localizable
                // entities are used exactly as joined.
                fullXPath = CEMUtil.replaceFilter(fullXPath, this.context, this.xPathContext);
                scopeValue = BAPropertyUtils.getPropertyXPath(this.context, fullXPath);
            }
        }

        return scopeValue;
    }
}
