package PriroVan.PAL.XPath;

import PriroVan.PAL.BeanUtils.BABeanUtilsException;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;

/**
 * NetBean<br>
 * Simple path expression
 */
public class PathExpression extends Expression {

    /** The Xpath expression */
    private String path;

    /**
     * Class constructor
     * @param path The path expression
     */
    public PathExpression(Object base, String path) {
        super(base);
        this.path = path;
    }

    /**
     * @see PriroVan.PAL.XPath.Expression#getValue()
     */
    public Object getValue() throws XPathException {
        try {
            return BAPropertyUtils.getPropertyXPath(base, path);
        } catch(BABeanUtilsException e) {
            // Property lookup errors are wrapped so that callers only need to handle
            // XPathException.
            throw new XPathException(e);
        }
    }

}
