package PriroVan.ServerFacade.Facade.UI;

import PriroVan.Defs.EProcessType;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CSite;
import PriroVan.bpm.baas.BAAuthConfigurationGroupFacade;
import PriroVan.bpm.baas.entities.AuthorizationObjectTypeFacade;
import PriroVan.bpm.entitymanager.persistence.BaseEntityManager;
import PriroVan.bpm.entitymanager.persistence.PersistenceManagerFacade;
import PriroVan.bpm.render.metadata.entities.EntityFacade;

import javax.annotation.Resource;
import javax.annotation.Resources;
import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import system.AppDomain;
import system.Data.DataSet;
import system.Runtime.Remoting.Proxies.TransparentProxy;

/**
 * Stateless session bean that renders category and application listings; every public method
 * builds a form bound to the given site, renders through it and returns only the text it flushed.
 */
@Stateless(name = "CMagicFormBean")
@EJBs(value = { @EJB(name = "ejb/PersistenceManagerFacade", beanInterface = PersistenceManagerFacade.class) , @EJB(name = "ejb/EntityFacade", beanInterface = EntityFacade.class) , @EJB(name = "ejb/BaseEntityManager", beanInterface = BaseEntityManager.class) , @EJB(name = "ejb/AuthorizationObjectTypeFacade", beanInterface = AuthorizationObjectTypeFacade.class) , @EJB(name = "ejb/BAAuthConfigurationGroupFacade", beanInterface = BAAuthConfigurationGroupFacade.class) })
@Resources(value =  @Resource(name = "PriroVanJava", type = DataSource.class , authenticationType = Resource.AuthenticationType.CONTAINER , shareable = true , mappedName = "PriroVanJava") )
public class CMagicFormBean implements ICMagicForm
{

	/**
	 * CMagicFormBean.dCategoryInternal: Renders the categories of the given application and returns the flushed output
	 * @param int idApplication The specified idApplication
	 * @param boolean bRedirectOnSingleCat The specified bRedirectOnSingleCat
	 * @param CSite PageContext The defined PageContext
	 */
  public java.lang.String dCategoryInternal(int idApplication, boolean bRedirectOnSingleCat, CSite PageContext)
  {
    java.lang.String result = "";
    PriroVan.ServerFacade.Implementation.UI.WFBiz.CMagicForm magicForm = null;
    result = null;
    magicForm = null;
    try
    {
      // The form is constructed before the static render call so that output written for this site
      // is collected in its cache; flushing a form made after rendering would miss that output.
      magicForm = new PriroVan.ServerFacade.Implementation.UI.WFBiz.CMagicForm(PageContext);
      // This overload calls the WFBase renderer without process types, so no process type filter
      // reaches the renderer.
      PriroVan.ServerFacade.Implementation.UI.WFBase.CMagicForm.dCategory(idApplication, bRedirectOnSingleCat, PageContext);
      // Flush before the finally block runs, because disposing the form releases its cache and the
      // output would be lost.
      result = magicForm.flushOutputCache();
    }
    finally
    {
      // Null when the constructor threw; in that case nothing is disposed and the exception
      // reaches the caller with no output returned.
      if (magicForm != null)
      {
        magicForm.Dispose();
        magicForm = null;
      }
    }
    return result;
  }

	/**
	 * CMagicFormBean.dCategoryInternal: Renders the categories of the given application for the given process types and returns the flushed output
	 * @param int idApplication The specified idApplication
	 * @param boolean bRedirectOnSingleCat The specified bRedirectOnSingleCat
	 * @param CSite PageContext The defined PageContext
	 * @param EProcessType processTypes The defined processTypes
	 */
  public java.lang.String dCategoryInternal(int idApplication, boolean bRedirectOnSingleCat, CSite PageContext, EProcessType processTypes)
  {
    java.lang.String result = "";
    PriroVan.ServerFacade.Implementation.UI.WFBiz.CMagicForm magicForm = null;
    result = null;
    magicForm = null;
    try
    {
      magicForm = new PriroVan.ServerFacade.Implementation.UI.WFBiz.CMagicForm(PageContext);
      // Same order as the overload without process types: construct the form, render, then flush,
      // with dispose always last.
      PriroVan.ServerFacade.Implementation.UI.WFBase.CMagicForm.dCategory(idApplication, bRedirectOnSingleCat, PageContext, processTypes);
      result = magicForm.flushOutputCache();
    }
    finally
    {
      if (magicForm != null)
      {
        magicForm.Dispose();
        magicForm = null;
      }
    }
    return result;
  }

	/**
	 * CMagicFormBean.dApplicationInternal: Renders the applications of the given organization and returns the flushed output
	 * @param int idOrg The specified idOrg
	 * @param CSite PageContext The defined PageContext
	 */
  public java.lang.String dApplicationInternal(int idOrg, CSite PageContext)
  {
    java.lang.String result = "";
    PriroVan.ServerFacade.Implementation.UI.WFBiz.CMagicForm magicForm = null;
    result = null;
    magicForm = null;
    try
    {
      magicForm = new PriroVan.ServerFacade.Implementation.UI.WFBiz.CMagicForm(PageContext);
      // The site is cast down to the WFBiz site type, so a caller passing any other CSite subtype
      // gets a ClassCastException before anything is rendered, and the form is still disposed.
      PriroVan.ServerFacade.Implementation.UI.WFBiz.CMagicForm.dApplication(idOrg, (PriroVan.ServerFacade.Implementation.UI.WFBiz.CSite)PageContext);
      result = magicForm.flushOutputCache();
    }
    finally
    {
      if (magicForm != null)
      {
        magicForm.Dispose();
        magicForm = null;
      }
    }
    return result;
  }

	/**
	 * CMagicFormBean.dCategory: Renders the categories of the given application for the given process types and returns the flushed output
	 * @param int idApplication The specified idApplication
	 * @param boolean bRedirectOnSingleCat The specified bRedirectOnSingleCat
	 * @param CSite PageContext The defined PageContext
	 * @param EProcessType processTypes The defined processTypes
	 */
  public java.lang.String dCategory(int idApplication, boolean bRedirectOnSingleCat, CSite PageContext, EProcessType processTypes)
  {
    java.lang.String result = "";
    PriroVan.ServerFacade.Implementation.UI.WFBiz.CMagicForm magicForm = null;
    result = null;
    magicForm = null;
    try
    {
      magicForm = new PriroVan.ServerFacade.Implementation.UI.WFBiz.CMagicForm(PageContext);
      // This body is the same as the four-argument dCategoryInternal, so both entry points give
      // the same output for the same arguments.
      PriroVan.ServerFacade.Implementation.UI.WFBase.CMagicForm.dCategory(idApplication, bRedirectOnSingleCat, PageContext, processTypes);
      result = magicForm.flushOutputCache();
    }
    finally
    {
      if (magicForm != null)
      {
        magicForm.Dispose();
        magicForm = null;
      }
    }
    return result;
  }

	/**
	 * CMagicFormBean.dCategory: Renders the given categories of the application for the given process types and returns the flushed output
	 * @param int idApplication The specified idApplication
	 * @param CSite PageContext The defined PageContext
	 * @param DataSet dsCat The defined dsCat
	 * @param EProcessType processTypes The defined processTypes
	 */
  public java.lang.String dCategory(int idApplication, CSite PageContext, DataSet dsCat, EProcessType processTypes)
  {
    java.lang.String result = "";
    PriroVan.ServerFacade.Implementation.UI.WFBiz.CMagicForm magicForm = null;
    result = null;
    magicForm = null;
    try
    {
      magicForm = new PriroVan.ServerFacade.Implementation.UI.WFBiz.CMagicForm(PageContext);
      // Renders from the caller's dsCat rather than querying categories, so an empty data set
      // gives whatever the renderer writes for no rows.
      PriroVan.ServerFacade.Implementation.UI.WFBase.CMagicForm.dCategory(idApplication, PageContext, dsCat, processTypes);
      result = magicForm.flushOutputCache();
    }
    finally
    {
      if (magicForm != null)
      {
        magicForm.Dispose();
        magicForm = null;
      }
    }
    return result;
  }

  public void ejbCreate(TransparentProxy tp) throws CreateException
  {
    // Both create methods set up the runtime domain under this bean's name, using the path of the
    // code source this class was loaded from.
    new AppDomain().Init("CMagicFormBean", true, this.getClass().getProtectionDomain().getCodeSource().getLocation().getFile());
  }

  public void ejbCreate() throws CreateException
  {
    new AppDomain().Init("CMagicFormBean", true, this.getClass().getProtectionDomain().getCodeSource().getLocation().getFile());
  }

  public java.lang.String toString()
  {
    return "PriroVan.ServerFacade.Facade.UI.CMagicFormBean";
  }

  public static final String AN_iNET = "prirovan.serverfacade";

}
