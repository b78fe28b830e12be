package PriroVan.ServerFacade.Facade.UI;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CSite;

import javax.ejb.CreateException;
import javax.ejb.Stateless;

import system.AppDomain;
import system.IO.MemoryStream;
import system.Runtime.Remoting.Proxies.TransparentProxy;

import utils.ejb.EJBUtil;

/**
 * Stateless bean that builds simple list forms and renders them through ProcessForm.
 */
@Stateless(name = "CSimpleListMagicFormBean")
public class CSimpleListMagicFormBean implements ICSimpleListMagicForm
{

	/**
	 * CSimpleListMagicFormBean.GetMagicFormInstance: Creates a simple list magic form for the given site
	 * @param CSite PageContext The defined PageContext
	 */
  public PriroVan.ServerFacade.Implementation.UI.WFBiz.CSimpleListMagicForm GetMagicFormInstance(CSite PageContext)
  {
    return new PriroVan.ServerFacade.Implementation.UI.WFBiz.CSimpleListMagicForm((PriroVan.ServerFacade.Implementation.UI.WFBiz.CSite)PageContext);
  }

	/**
	 * CSimpleListMagicFormBean.ProcessForm: Processes the simple list form for the given site and returns the flushed output
	 * @param CSite PageContext The defined PageContext
	 */
  public java.lang.String ProcessForm(CSite PageContext)
  {
    java.lang.String result = "";
    PriroVan.ServerFacade.Implementation.UI.WFBiz.CSimpleListMagicForm oSimpleListMagicFotm = null;
    result = null;
    oSimpleListMagicFotm = null;
    try
    {
      // Calls the local method, not the proxy, so the form is not serialized inside the bean.
      oSimpleListMagicFotm = this.GetMagicFormInstance(PageContext);
      oSimpleListMagicFotm.ProcessForm();
      // Flushed before dispose, because the finally block releases the form and its cached output.
      result = oSimpleListMagicFotm.flushOutputCache();
    }
    finally
    {
      // Null when building the form threw, so dispose is skipped and the original exception
      // propagates.
      if (oSimpleListMagicFotm != null)
      {
        oSimpleListMagicFotm.Dispose();
        oSimpleListMagicFotm = null;
      }
    }
    return result;
  }

  /**
   * Ejb Create method
   */
	public void ejbCreate(TransparentProxy tp) throws CreateException {
		new AppDomain().Init("CSimpleListMagicFormBean",true,this.getClass().getProtectionDomain().getCodeSource().getLocation().getFile());
	}

	/**
	 * Ejb Create method
	 */
	public void ejbCreate() throws CreateException {
		new AppDomain().Init("CSimpleListMagicFormBean",true,this.getClass().getProtectionDomain().getCodeSource().getLocation().getFile());
	}

	public java.lang.String toString()
	{
		return "PriroVan.ServerFacade.Facade.UI.CSimpleListMagicFormBean";
	}
	/* *  BEGIN PROXY METHODS * */
  /* *  PROXY for GetMagicFormInstance  * */
  public MemoryStream GetMagicFormInstance_Proxy(CSite PageContext)
  {
      Object obj = GetMagicFormInstance(PageContext);
      // The form must be serializable for the remote client to receive it.
      return EJBUtil.serializeObj(obj);
  }
  /* *  END PROXY METHODS * */
  public static final String AN_iNET = "prirovan.serverfacade";

}
