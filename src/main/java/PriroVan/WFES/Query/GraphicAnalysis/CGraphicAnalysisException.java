/*
 * Subclass of BaseApplicationException that adds no state; it can be built empty or with a message
 * passed to the base constructor.
 */
package PriroVan.WFES.Query.GraphicAnalysis;

import PriroVan.Defs.BaseApplicationException;

public class CGraphicAnalysisException extends BaseApplicationException
{
    @SuppressWarnings("hiding")
    public static final String AN_iNET = "prirovan.wfes.query";

// Constructors.
    public CGraphicAnalysisException()
    {
    }
    public CGraphicAnalysisException (String message)
    {
        super (message);
    }
}
