/*
 * Server side of the event magic form. A stateless bean builds a WFBiz CEventMagicForm from the
 * page context, and the _Proxy method serializes it into a MemoryStream for the remote caller.
 * Both ejbCreate overloads initialise an AppDomain named after the bean, using the file path of
 * the class's code source.
 */
package PriroVan.ServerFacade.Facade.UI;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CSite;

import javax.ejb.CreateException;
import javax.ejb.Stateless;

import system.AppDomain;
import system.IO.MemoryStream;
import system.Runtime.Remoting.Proxies.TransparentProxy;

import utils.ejb.EJBUtil;

@Stateless(name = "CEventMagicFormBean")
public class CEventMagicFormBean implements ICEventMagicForm {
	
    public static final String AN_iNET = "prirovan.serverfacade";
    
	public PriroVan.ServerFacade.Implementation.UI.WFBiz.CMagicForm GetMagicFormInstance_CEventMagicForm(
			CSite PageContext) {
		PriroVan.ServerFacade.Implementation.UI.WFBiz.CEventMagicForm eventMagicForm = null;
		// The CSite passed in must be a WFBiz CSite at runtime; any other subtype fails here with
		// ClassCastException.
		eventMagicForm = new PriroVan.ServerFacade.Implementation.UI.WFBiz.CEventMagicForm((PriroVan.ServerFacade.Implementation.UI.WFBiz.CSite)PageContext);
		return eventMagicForm;
	}
	
	public void ejbCreate(TransparentProxy tp) throws CreateException {
		new AppDomain().Init("CEventMagicFormBean", true, getClass().getProtectionDomain().getCodeSource().getLocation().getFile());
  }

	public void ejbCreate() throws CreateException {
		new AppDomain().Init("CEventMagicFormBean", true, getClass().getProtectionDomain().getCodeSource().getLocation().getFile());
  }

	/**
	 * Remote entry point used by the client facade. It returns serialized bytes instead of the
	 * form object itself.
	 */
	public MemoryStream GetMagicFormInstance_CEventMagicForm_Proxy(CSite pageContext) {
		Object obj = GetMagicFormInstance_CEventMagicForm(pageContext);
		return EJBUtil.serializeObj(obj);
	}

  @Override
  public String toString(){
	  return "PriroVan.ServerFacade.Facade.UI.CEventMagicFormBean";
  }
}
