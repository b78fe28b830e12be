package PriroVan.UI.WFBase;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;

import system.Threading.thread;
import system.Web.UI.HtmlTextWriter;
import system.string;

/**
 * CHtmlImage   class inherits from HtmlImage class from microsoft.net framework.
 * Purpose, the CHtmlImage:  class points the image source, and the rollover image if any, to the folder of the current culture.
 * The public property is the following:
 *      1.  sCulture  - This field holds the culture that is currently loaded.
 */
public class CHtmlImage   extends system.Web.UI.HtmlControls.HtmlImage
{
	 public static final String AN_iNET = "prirovan.ui";
	
    public String sCulture;
    public String sRollover;


    public void set_RolloverSrc(String value)
    {
        sRollover = value;
    }

     @Override
     public void Render(HtmlTextWriter output)
    {
        // Read at render time, so the thread culture set during init decides the image folder.
        sCulture = CResourceManager.mapCulture(thread.get_CurrentThread().get_CurrentUICulture());

        if (sRollover != null)
        {
	        // Only added when a rollover image was set; the swap script receives the control id
	        // and the culture-mapped rollover path.
	        super.get_Attributes().set_Item("onmouseover", string.Concat(
	            new String[] {
	                "MM_swapImage('", 
	                this.get_ID(),
	                "', '', '",
	                string.Replace(sRollover,"img", "img/img" + (string.op_Equality_Boolean(sCulture,"") ? "" : "_" + sCulture)), 
	                "', 1)"
	            }));

	        super.get_Attributes().set_Item("onmouseout", "MM_swapImgRestore()");
        }
        // Every "img" in the path is replaced. For example, culture "es" turns "img/x.gif" into
        // "img/img_es/x.gif", and an empty culture gives "img/img/x.gif".
        super.set_Src(string.Replace(super.get_Src(),"img", "img/img" + (string.op_Equality_Boolean(sCulture,"") ? "" : "_" + sCulture)));
        super.Render(output);
    }
}
