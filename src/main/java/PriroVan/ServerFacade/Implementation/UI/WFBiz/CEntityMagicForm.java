package PriroVan.ServerFacade.Implementation.UI.WFBiz;

import PriroVan.Defs.IEntityMagicForm;
import PriroVan.Defs.ISite;
import PriroVan.ServerFacade.Implementation.Sys.Web.HttpResponse;

/// <summary>
/// Class that represents the MagicForm for an Entity Interface Form.
/// </summary>
///
/// <remarks>
///This class inherits the generic MagicForm and specializes it
/// to deal with and Entity Interface Form.
/// </remarks>
public class CEntityMagicForm extends PriroVan.Render.CEntityMagicForm implements IEntityMagicForm
{
	public static final String AN_iNET = "prirovan.serverfacade";
    
    public CEntityMagicForm()
    {
    }

    /// <summary>
    /// Constructor for a CEntityMagicForm Object.
    /// </summary>
    /// <param name="PageContext">The PageContext containing the current User Session Information</param>
    public CEntityMagicForm(PriroVan.ServerFacade.Implementation.UI.WFBase.CSite PageContext)
    {
        // Binds the form to the page whose session and response it uses.
        super(PageContext);
    }
    
    public ISite getCurrentPageContext() {
        return this.m_PageContext;
    }
    /**
     * Returns the page's buffered response text as a string; the page response must be an
     * HttpResponse.
     */
    public  String flushOutputCache()
    {
        return ((HttpResponse)this.getCurrentPageContext().get_Response_ISite()).flushResponseString();
    }
 
}
