package PriroVan.PAL.ExpressionEvaluator.Interface;

import PriroVan.PAL.ExpressionEvaluator.Exception.ExpressionEvaluatorException;

/**
 * Implemented by elements that evaluate to a number, which may also be read as a boolean.
 */
public abstract interface INumericElement
{
    // It tries to resolve the interface as a double value   
    public double resolveDouble()
        throws ExpressionEvaluatorException;
    /**
     * Reads the element as a boolean. Callers can check mayBeBoolean first.
     */
    public boolean resolveBoolean()
        throws ExpressionEvaluatorException;
    /**
     * Tells whether resolveBoolean is meaningful for this element.
     */
    public boolean mayBeBoolean()
        throws ExpressionEvaluatorException;
}
