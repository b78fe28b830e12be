package PriroVan.PAL.XPath;

import java.util.ArrayList;
import java.util.Collection;

/**
 * NetBean<br>
 * Defines and performs xpath expressions
 */
public abstract class Expression {

    /*
     * Expression types
     */
    public static final int ET_PATH = 0;
    /**
     * Type codes for each expression kind; the numbers are fixed values and must stay distinct.
     */
    public static final int ET_SUM  = 1;
    public static final int ET_MAX  = 2;
    public static final int ET_MIN  = 3;
    public static final int ET_COUNT= 4;
    public static final int ET_AVG  = 5;
    public static final int ET_EMPTY= 6;
    public static final int ET_DISTINCT = 7;
    public static final int ET_INDEXOF = 8;
    public static final int ET_EXISTS = 9;

    public static final int ET_REMOVE = 10;

    /** The object where to perform the path expression*/
    protected Object base;
    /** The expression that provides the value */
    protected Expression expr;
    /** If no expression was generated, we have a simple data collection */
    protected Collection data;

    /**
     * Class constructor
     */
    public Expression(Object base) {
        super();
        this.base = base;
    }

    /**
     * Class constructor
     * @param base The base object
     * @param exp The expression to get the value
     */
    public Expression(Object base, Expression exp) {
        super();
        this.base = base;
        this.expr = exp;
    }

    /**
     * Class constructor
     * @param data A collection
     */
    public Expression(Collection data) {
        // This constructor leaves base and expr null, so getValueAsCollection returns this
        // collection as it is.
        this.data = data;
    }

    /**
     * Gets the expression value
     *
     * @throws XPathException If the value cannot be evaluated
     */
    abstract public Object getValue() throws XPathException;


    /**
     * Gets the value as a collection; a single value is wrapped in a list
     * @return A collection
     * @throws XPathException
     */
    protected Collection getValueAsCollection() throws XPathException {
        Object ret;
        // The child expression takes priority over the data collection.
        if (this.expr != null) {
            ret = this.expr.getValue();
            // A single value becomes a one-item list, and null becomes an empty list. Callers
            // therefore see null only when there is no expression and data is null.
            if (!(ret instanceof Collection)) {
                ArrayList al = new ArrayList();
                if (ret != null) al.add(ret);
                ret = al;
            }
        } else {
            ret = this.data;
        }
        return (Collection)ret;
    }
}
