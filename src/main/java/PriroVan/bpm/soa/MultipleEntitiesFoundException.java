/*
 * Reports that a lookup matched more than one entity, keeping the entity name and the filter used
 * next to the error code and message.
 */
package PriroVan.bpm.soa;

import PriroVan.Defs.ENumberError;

@SuppressWarnings("serial")
public class MultipleEntitiesFoundException extends SOAException
{

    private String entName;
    private String filter;

    public MultipleEntitiesFoundException(ENumberError error, String entName, String filter, String message, boolean continueProcessing)
    {
        super(error, message, continueProcessing);
        this.entName = entName;
        this.filter = filter;
    }

    public String getEntName() {
        return entName;
    }

    public String getFilter() {
        return filter;
    }
}
