/*
 * Contract for expression elements that evaluate to a boolean, reporting failures through
 * ExpressionEvaluatorException.
 */
package PriroVan.PAL.ExpressionEvaluator.Interface;

import PriroVan.PAL.ExpressionEvaluator.Exception.ExpressionEvaluatorException;

public abstract interface IBooleanElement
{
    public abstract boolean resolveBoolean()
                throws ExpressionEvaluatorException;
}
