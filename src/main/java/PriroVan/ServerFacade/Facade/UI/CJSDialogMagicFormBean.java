/*
 * Server side of the JavaScript dialog magic form. GetMagicFormInstance builds a WFBiz
 * CJSDialogMagicForm on the page context, and the _Proxy variant serializes it for the client.
 * ProcessForm builds a form, runs ProcessForm and then flushOutputCache on it, and disposes of it
 * before returning the flushed output.
 */
package PriroVan.ServerFacade.Facade.UI;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CSite;

import javax.ejb.CreateException;
import javax.ejb.Stateless;

import system.AppDomain;
import system.IO.MemoryStream;
import system.Runtime.Remoting.Proxies.TransparentProxy;

import utils.ejb.EJBUtil;

@Stateless(name = "CJSDialogMagicFormBean")
public class CJSDialogMagicFormBean implements ICJSDialogMagicForm {
	
    public static final String AN_iNET = "prirovan.serverfacade";
    
	public PriroVan.ServerFacade.Implementation.UI.WFBiz.CJSDialogMagicForm GetMagicFormInstance(
			CSite PageContext) {
		// The page context must be a WFBiz CSite at runtime, or the cast throws
		// ClassCastException.
		return new PriroVan.ServerFacade.Implementation.UI.WFBiz.CJSDialogMagicForm((PriroVan.ServerFacade.Implementation.UI.WFBiz.CSite)PageContext);
	}

	public  String ProcessForm(CSite PageContext){
		String sValue = "";
		
		PriroVan.ServerFacade.Implementation.UI.WFBiz.CJSDialogMagicForm eventMagicForm = null;
		sValue = null;
		eventMagicForm = null;

		try	{
		
			eventMagicForm = GetMagicFormInstance(PageContext);
			
			eventMagicForm.ProcessForm();
			// The output is read only after ProcessForm completes; if processing throws, no value
			// is returned.
			sValue = eventMagicForm.flushOutputCache();

		}finally{
			
			if(eventMagicForm != null)
			{
				eventMagicForm.Dispose();
				eventMagicForm = null;
			}
		}

		return sValue;

	}

	
	public void ejbCreate(TransparentProxy tp) throws CreateException {
		new AppDomain().Init("CJSDialogMagicFormBean", true, getClass().getProtectionDomain().getCodeSource().getLocation().getFile());
  }

	public void ejbCreate() throws CreateException {
		new AppDomain().Init("CJSDialogMagicFormBean", true, getClass().getProtectionDomain().getCodeSource().getLocation().getFile());
  }

	/**
	 * Remote entry point for the client facade. The form travels as serialized bytes.
	 */
	public MemoryStream GetMagicFormInstance_Proxy(CSite pageContext) {
		Object obj = GetMagicFormInstance(pageContext);
		return EJBUtil.serializeObj(obj);
	}

  @Override
  public String toString(){
	  return "PriroVan.ServerFacade.Facade.UI.CJSDialogMagicFormBean";
  }
}
