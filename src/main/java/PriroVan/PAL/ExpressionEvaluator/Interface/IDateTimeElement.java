/*
 * Contract for expression elements that resolve to a java.util.Date, failing with
 * ExpressionEvaluatorException, plus an isDate boolean query.
 */
package PriroVan.PAL.ExpressionEvaluator.Interface;

import PriroVan.PAL.ExpressionEvaluator.Exception.ExpressionEvaluatorException;

import java.util.Date;

public abstract interface IDateTimeElement
{
    public abstract Date resolveDate()
                throws ExpressionEvaluatorException;
    public abstract boolean isDate();
}
