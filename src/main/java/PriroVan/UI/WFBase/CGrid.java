/*
 * Makes the render layer's grid available in this package; each constructor only passes the page
 * context and, optionally, the data provider to the parent.
 */
package PriroVan.UI.WFBase;

import PriroVan.Defs.ISite;

import Vision.DA.IDataProvider;

/**
 * CGrid   class inherits from CGrid class of PriroVan.Render.Util.
 * 
 */
public class CGrid   extends PriroVan.Render.Util.CGrid
{
	 public static final String AN_iNET = "prirovan.ui";
	
    public CGrid()
    {
    }

    public CGrid(ISite PageContext)
        {super(PageContext);}

    public CGrid(ISite PageContext, IDataProvider oDB)
    {
        super(PageContext,oDB);
    }
}
