/*
 * Serves a page whose whole body is the data text that the entity business layer builds from the
 * entity id, parent key, filter and user locale in the request. The response is sent as UTF-8 with
 * an expiry of 24 * 3600. It then ends the response so nothing else is written.
 */
package PriroVan.UI.WFBiz;

import system.EventArgs;
import system.Reflection.MethodInfo;
import system.Text.Encoding;
import system.eventHandler;

public class CCDJSData extends CSite
{
	public static final String AN_iNET = "prirovan.ui"; 
	public void Page_Load(Object sender, EventArgs e)
	{
		super.get_Response_CSite().set_Expires_IHttpResponse(24 * 3600);
		super.get_Response_CSite().set_ContentEncoding_IHttpResponse(Encoding.get_UTF8());
	 
		RespWrite(get_oBLEntity().GetCDJSData_IBLEntity(get_A().ReadQFInt("idEntity"), 
											  get_A().ReadQFInt("idParentSurrogateKey"), 
											  get_A().ReadQFString("sFilter"),
											  getUserLocale()));
	 
		super.get_PageResponse().End();
	}

	@Override
	public void OnInit(EventArgs e)
	{
		InitializeComponent();
		super.OnInit(e);
	}
	
	public void InitializeComponent()
	{
		super.add_Load(new eventHandler(this, MethodInfo.GetMethodInfo(CCDJSData.class, "Page_Load", new Class[]{Object.class, EventArgs.class})));
	}
}
