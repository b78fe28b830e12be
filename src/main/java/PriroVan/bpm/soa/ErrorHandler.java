/*
 * Collects SOA errors reported through SOAErrorHandler by keeping only the most recent one; each
 * addError call overwrites the previous exception, which starts out null.
 */
package PriroVan.bpm.soa;

import PriroVan.bpm.soa.xmlparser.SOAErrorHandler;

public class ErrorHandler implements SOAErrorHandler
{
    private SOAException lastException = null;

    @Override
    public void addError(SOAException ex)
    {
        setLastException(ex);
    }

    public SOAException getLastException()
    {
        return lastException;
    }

    public void setLastException(SOAException lastException)
    {
        this.lastException = lastException;
    }
}
