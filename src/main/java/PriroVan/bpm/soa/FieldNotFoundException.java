/*
 * Signals an xpath that names an invalid field; for xpath "A.B" and field "B" the message reads
 * "The xpath:A.B contains an invalid field: B".
 */
package PriroVan.bpm.soa;

import PriroVan.Defs.ENumberError;

public class FieldNotFoundException extends SOAException
{

    public FieldNotFoundException(ENumberError error, String xpath, String field, boolean continueProcessing)
    {
        super(error, String.format("The xpath:%s contains an invalid field: %s", xpath, field), continueProcessing);
    }
}
