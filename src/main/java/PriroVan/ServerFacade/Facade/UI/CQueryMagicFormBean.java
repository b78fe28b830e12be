package PriroVan.ServerFacade.Facade.UI;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CSite;

import javax.ejb.CreateException;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import system.AppDomain;
import system.IO.MemoryStream;
import system.Reflection.Assembly;
import system.Reflection.ConstructorInfo;
import system.Runtime.Remoting.Proxies.TransparentProxy;
import system.RuntimeTypeHandle;
import system.Type;
import system.string;

import utils.ejb.EJBUtil;

/**
 * Stateless bean that builds query forms; its proxy methods return them serialized so they can
 * cross the remote boundary.
 */
@Stateless(name = "CQueryMagicFormBean")
public class CQueryMagicFormBean implements ICQueryMagicForm
{

	/**
	 * CQueryMagicFormBean.GetMagicFormInstance_CQueryMagicForm: Creates a query magic form for the given site
	 * @param CSite PageContext The defined PageContext
	 */
  @TransactionAttribute(value = TransactionAttributeType.NOT_SUPPORTED)
  public PriroVan.ServerFacade.Implementation.UI.WFBiz.CQueryMagicForm GetMagicFormInstance_CQueryMagicForm(CSite PageContext)
  {
    // The cast needs PageContext to be the WFBiz site type, or a ClassCastException is thrown.
    return new PriroVan.ServerFacade.Implementation.UI.WFBiz.CQueryMagicForm((PriroVan.ServerFacade.Implementation.UI.WFBiz.CSite)PageContext);
  }

	/**
	 * CQueryMagicFormBean.loadImplementation: Loads the named form class from the assembly and builds it with the given site
	 * @param Assembly iAssembly The defined iAssembly
	 * @param CSite PageContext The defined PageContext
	 * @param String sClassName The defined sClassName
	 */
  @TransactionAttribute(value = TransactionAttributeType.NOT_SUPPORTED)
  public PriroVan.ServerFacade.Implementation.UI.WFBiz.CQueryMagicForm loadImplementation(Assembly iAssembly, CSite PageContext, String sClassName)
  {
    Type wfBizMagicFormType = null;
    ConstructorInfo ctor = null;
    system.Type[] argTypes = (system.Type[]) null;
    Object[] args = (Object[])null;
    // The type name is the assembly's simple name followed directly by sClassName with no
    // separator, so sClassName must begin with its own leading separator. With a true second
    // argument, a missing type throws instead of returning null.
    wfBizMagicFormType = iAssembly.GetType(string.Concat(iAssembly.GetName().get_Name(), sClassName), true);
    argTypes = new Type[1 ];
    // The constructor is found by the WFBiz site type, so the loaded class must declare a public
    // constructor that takes exactly that one parameter.
    argTypes[0 ]= Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.ServerFacade.Implementation.UI.WFBiz.CSite"));
    ctor = wfBizMagicFormType.GetConstructor(argTypes);
    args = new Object[1 ];
    args[0 ]= PageContext;
    // The cast requires the loaded class to be a WFBiz CQueryMagicForm or a subclass of it.
    return (PriroVan.ServerFacade.Implementation.UI.WFBiz.CQueryMagicForm)ctor.Invoke(args);
  }

  /**
   * Ejb Create method
   */
	public void ejbCreate(TransparentProxy tp) throws CreateException {
		new AppDomain().Init("CQueryMagicFormBean",true,this.getClass().getProtectionDomain().getCodeSource().getLocation().getFile());
	}

	/**
	 * Ejb Create method
	 */
	public void ejbCreate() throws CreateException {
		new AppDomain().Init("CQueryMagicFormBean",true,this.getClass().getProtectionDomain().getCodeSource().getLocation().getFile());
	}

	
	public java.lang.String toString()
	{
		return "PriroVan.ServerFacade.Facade.UI.CQueryMagicFormBean";
	}
	/* *  BEGIN PROXY METHODS * */
  /* *  PROXY for GetMagicFormInstance_CQueryMagicForm  * */
  public MemoryStream GetMagicFormInstance_CQueryMagicForm_Proxy(CSite PageContext)
  {
      Object obj = GetMagicFormInstance_CQueryMagicForm(PageContext);
      // The form must be serializable, or this call fails on the server side.
      return EJBUtil.serializeObj(obj);
  }
  /* *  PROXY for loadImplementation  * */
  public MemoryStream loadImplementation_Proxy(Assembly iAssembly, CSite PageContext, String sClassName)
  {
      Object obj = loadImplementation(iAssembly, PageContext, sClassName);
      return EJBUtil.serializeObj(obj);
  }
  /* *  END PROXY METHODS * */
  public static final String AN_iNET = "prirovan.serverfacade";

}
