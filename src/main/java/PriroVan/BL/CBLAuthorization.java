/*
 * Exposes user authorization queries through IBLAuthorization. Each _IBLAuthorization method
 * forwards to a same-named public method, which delegates to the user, entity, process or group
 * authorization managers, CProcessManager, or an injected IWebAppAuthorizationManager.
 * getUserAuthorizedApplications and getUserCatetories do more work: they load applications or
 * workflow classes through WorkFlowServiceLocator facades and keep only those the credential is
 * authorized for. They map the survivors to CApplicationVO or CategoryInfo and store the lists in
 * PriroVanCache global data under the "APP" and "CAT" sections, keyed by user. Dispose holds
 * nothing and does nothing.
 */
package PriroVan.BL;

import PriroVan.Authorization.CEntityAuthorizationManager;
import PriroVan.Authorization.CProcessAuthorizationManager;
import PriroVan.Authorization.CUserAuthorizationManager;
import PriroVan.Authorization.CUserGroupManager;
import PriroVan.Authorization.managers.IWebAppAuthorizationManager;
import PriroVan.Cache.PriroVanCache;
import PriroVan.Defs.EAuthorizationObjectType;
import PriroVan.Defs.EAuthorizationPages;
import PriroVan.Defs.EAuthorizationPermissionStatus;
import PriroVan.Defs.EAuthorizationPermissions;
import PriroVan.Defs.EMetadataType;
import PriroVan.Defs.EntityPermissions;
import PriroVan.Defs.IBLAuthorization;
import PriroVan.Defs.ICredential;
import PriroVan.Defs.QueryFormPermissions;
import PriroVan.Defs.WFES.CApplicationVO;
import PriroVan.WFES.CApplication;
import PriroVan.WFES.CProcessManager;
import PriroVan.WFES.DA.WorkFlowServiceLocator;
import PriroVan.WFES.DA.entities.Application;
import PriroVan.WFES.DA.entities.ApplicationFacade;
import PriroVan.WFES.DA.entities.Category;
import PriroVan.WFES.DA.entities.Wfclass;
import PriroVan.WFES.DA.entities.WfclassFacade;
import PriroVan.bpm.injector.InjectorFactory;
import PriroVan.bpm.render.integration.vo.CategoryInfo;
import PriroVan.bpm.render.localization.ResourceManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import system.Collections.arrayList;
import system.Data.DataTable;
import system.Int32;
import system.Objectpeer;

public class CBLAuthorization extends Objectpeer implements IBLAuthorization
{
  public static final String AN_iNET = "prirovan.bl";

  /**
   * Every method ending in _IBLAuthorization implements the interface by calling the same-named
   * public overload with its arguments unchanged, so the behaviour lives in those overloads.
   */
  @Override
  public EntityPermissions GetEntityPermissions_IBLAuthorization(ICredential oCredential, int idEntity)
  {
    return GetEntityPermissions(oCredential, idEntity);
  }

  @Override
  public arrayList GetPageAccess_IBLAuthorization(ICredential oCredential)
  {
    return GetPageAccess(oCredential);
  }

  @Override
  public arrayList GetAdministrableEntities_IBLAuthorization(ICredential oCredential)
  {
    return GetAdministrableEntities(oCredential);
  }

  @Override
  public boolean HasAccessToPage_IBLAuthorization(ICredential oCredential, EAuthorizationPages oPage)
  {
    return HasAccessToPage(oCredential, oPage);
  }

  @Override
  public boolean HasAccessToPage_IBLAuthorization(ICredential oCredential, long oPage)
  {
    return HasAccessToPage(oCredential, oPage);
  }

  @Override
  public arrayList GetWfClassAuthorizedItems_IBLAuthorization(ICredential oCredential)
  {
    return GetWfClassAuthorizedItems(oCredential);
  }

  @Override
  public arrayList GetWfClassAuthorizedItems_IBLAuthorization(ICredential oCredential, EAuthorizationPermissions oAuthorizationPermission, EAuthorizationObjectType oObjectType)
  {
    return GetWfClassAuthorizedItems(oCredential, oAuthorizationPermission, oObjectType);
  }

  @Override
  public arrayList GetAllUserGroups_IBLAuthorization()
  {
    return GetAllUserGroups();
  }

  @Override
  public DataTable getDefaultAssignationUserToAllProcess_IBLAuthorization()
  {
    return getDefaultAssignationUserToAllProcess();
  }

  @Override
  public void setDefaultAssignationUserToProcess_IBLAuthorization(int idWfClass, int idUser, int idOrg)
  {
    setDefaultAssignationUserToProcess(idWfClass, idUser, idOrg);
  }

  @Override
  public EAuthorizationPermissionStatus IsPermissionGranted_IBLAuthorization(EAuthorizationObjectType oObjectType, UUID iObjectId, EAuthorizationPermissions oPermission, ICredential oCredential)
  {
    return IsPermissionGranted(oObjectType, iObjectId, oPermission, oCredential);
  }

  /**
   * Forwards to Dispose, whose body is empty, so calling either has no effect.
   */
  public void Dispose_IDisposable()
  {
    Dispose();
  }

  /**
   * Builds a CEntityAuthorizationManager for the entity id and asks it for the credential's
   * permissions. It returns the MemberwiseClone of that object, cast to EntityPermissions; the
   * EntityPermissions created at declaration is replaced and never returned.
   */
  public EntityPermissions GetEntityPermissions(ICredential oCredential, int idEntity)
  {
    CEntityAuthorizationManager oEntityAuthorizationManager = null;
    EntityPermissions entityPermissions = new EntityPermissions();

    oEntityAuthorizationManager = new CEntityAuthorizationManager(idEntity);
    entityPermissions = (EntityPermissions)oEntityAuthorizationManager.GetEntityPermissions(oCredential).MemberwiseClone();
    return entityPermissions;
  }

  /**
   * Gets the singleton user authorization manager, takes the authorization object for this
   * credential and returns its page-access list.
   */
  public arrayList GetPageAccess(ICredential oCredential)
  {
    return CUserAuthorizationManager.GetUserAuthorizationManager().GetUserAuthorization(oCredential).GetPageAccess();
  }

  public arrayList GetAdministrableEntities(ICredential oCredential)
  {
    // Reads every administrable entity through a short-lived CBLEntity and disposes it once the
    // table is loaded. The credential's user authorization then reduces that table to the entities
    // this user may administer.
    CBLEntity blEntity = new CBLEntity();
    DataTable dtEntities = blEntity.GetAdministrableEntities();
    blEntity.Dispose();
    arrayList administrableEntities = CUserAuthorizationManager.GetUserAuthorizationManager().GetUserAuthorization(oCredential).GetAdministrableEntitiesList(dtEntities);
    return administrableEntities;
  }

  /**
   * A null credential returns false without reaching the authorization manager; otherwise the
   * credential's user authorization decides access to the page.
   */
  public boolean HasAccessToPage(ICredential oCredential, EAuthorizationPages oPage)
  {
    if (oCredential != null) {
      return CUserAuthorizationManager.GetUserAuthorizationManager().GetUserAuthorization(oCredential).HasAccess(oPage);
    }

    return false;
  }

  /**
   * Follows the same null rule as the enum overload, but the page is identified by a numeric long
   * id.
   */
  public boolean HasAccessToPage(ICredential oCredential, long oPage)
  {
    if (oCredential != null) {
      return CUserAuthorizationManager.GetUserAuthorizationManager().GetUserAuthorization(oCredential).HasAccess(oPage);
    }

    return false;
  }

  /**
   * With no permission or object type, returns the workflow class items held on the credential's
   * user authorization; getUserCatetories converts this list into integer ids.
   */
  public arrayList GetWfClassAuthorizedItems(ICredential oCredential)
  {
    return CUserAuthorizationManager.GetUserAuthorizationManager().GetUserAuthorization(oCredential).GetWfClassAuthorizedItems();
  }

  public arrayList GetAllUserGroups()
  {
    return CUserGroupManager.GetUserGroupManager().GetAllUserGroups();
  }
  /**
   * Goes through the CUserGroupManager singleton, as GetAllUserGroups does, and returns the
   * manager's result for the id as a plain Object.
   */
  @Override
  public Object GetUserGroup(int pUserGroupId)
  {
	  return CUserGroupManager.GetUserGroupManager().GetUserGroup(pUserGroupId);
  } 


  /**
   * Unlike the one-argument overload, this asks the process authorization manager to filter
   * workflow class items by the given permission and object type.
   */
  public arrayList GetWfClassAuthorizedItems(ICredential oCredential, EAuthorizationPermissions oAuthorizationPermission, EAuthorizationObjectType oObjectType)
  {
    return CProcessAuthorizationManager.GetProcessAuthorizationManager().GetWFClassAuthorizedItems(oCredential, oAuthorizationPermission, oObjectType);
  }

  public DataTable getDefaultAssignationUserToAllProcess()
  {
    return CProcessManager.getDefaultAssignationUserToAllProcess();
  }

  /**
   * Default user assignation is read and written through static CProcessManager calls; the ids are
   * passed in the order workflow class, user, organization.
   */
  public void setDefaultAssignationUserToProcess(int idWfClass, int idUser, int idOrg)
  {
    CProcessManager.setDefaultAssignationUserToProcess(idWfClass, idUser, idOrg);
  }

  /**
   * Resolves an IWebAppAuthorizationManager from the injector on every call and returns its
   * verdict as an EAuthorizationPermissionStatus rather than a boolean.
   */
  public EAuthorizationPermissionStatus IsPermissionGranted(EAuthorizationObjectType oObjectType, UUID iObjectId, EAuthorizationPermissions oPermission, ICredential oCredential)
  {
    IWebAppAuthorizationManager webAppAuthorizationManager = getIWebAppAuthorizationManagerInstanceForInjetor();

    return webAppAuthorizationManager.isPermissionGranted(oObjectType, iObjectId, oPermission, oCredential);
  }

  public void Dispose()
  {
  }

  @Override
  public ArrayList<Integer> GetAuthorizedApplications(ICredential oCredential)
  {
    // getUserAuthorizedApplications matches application ids against the list returned here.
    return CUserAuthorizationManager.GetUserAuthorizationManager().GetUserAuthorization(oCredential).getAuthorizedApplications();
  }

  @Override
  public QueryFormPermissions getQueryFormPermissions(ICredential oCredential, int idQueryForm)
  {
    return CUserAuthorizationManager.GetUserAuthorizationManager().GetUserAuthorization(oCredential).getQueryFormPermissions(idQueryForm);
  }

  @Override
  public List<CApplicationVO> getUserAuthorizedApplications(ICredential pCredentials)
  {
    // Results are cached per user in the "APP" section under a key such as "USER_ID_42" for user
    // 42. A cache hit returns the stored list without touching the database or the authorization
    // managers.
    List<CApplicationVO> mAuthorizedApplications = null;

    // Obtain the data from the data base or in the cache
    mAuthorizedApplications =
        (List<CApplicationVO>) PriroVanCache.getInstance().getGlobalData("APP", "USER_ID_" + pCredentials.get_UserId_ICredential());

    if (mAuthorizedApplications != null)
    {
      return mAuthorizedApplications;
    }

    // Initialize list
    mAuthorizedApplications = new LinkedList<CApplicationVO>();

    // Load the facades of data base
    ApplicationFacade lApplicationFacade = WorkFlowServiceLocator.getInstance().getApplicationFacade();

    // Get the list of application
    List<Application> lApplications = lApplicationFacade.findApplications();
    // The authorized id list is fetched once and reused for every application in the loop.
    ArrayList<Integer> lAutorizedApplications = this.GetAuthorizedApplications(pCredentials);

    // Check if have application and fill the array of Authorized Applications.
    if (lApplications != null && !lApplications.isEmpty())
    {
      // Applications keep the facade's order, and any whose id is not in the authorized list is
      // left out.
      for (Application mApplication : lApplications)
      {
        if (lAutorizedApplications.contains(mApplication.getIdApplication()))
        {
          mAuthorizedApplications.add(this.getCApplicationVoFromApplication(mApplication));
        }
      }
    }

    // Put the data in the main cache
    PriroVanCache.getInstance().setGlobalData("APP", "USER_ID_" + pCredentials.get_UserId_ICredential(), mAuthorizedApplications);

    // The list is cached even when it is empty, so later calls for a user with no authorized
    // applications return the cached empty list instead of querying again.
    return mAuthorizedApplications;
  }

  /**
   * Translate an object of the type Application to an object of the type CApplicationVO
   * @param pApplication
   */
  private CApplicationVO getCApplicationVoFromApplication(Application pApplication)
  {
    // A CApplication serves as the value object, and only the application's id and display name
    // are copied into it.
    CApplicationVO mApplicationVO = new CApplication();

    mApplicationVO.set_Id(pApplication.getIdApplication());
    mApplicationVO.set_DisplayName(pApplication.getAppDisplayName());

    return mApplicationVO;
  }

  @Override
  public List<CategoryInfo> getUserCatetories(ICredential pCredentials, Integer pApplicationId, Integer pParentCategory)
  {
    // Returns the menu level below pParentCategory for one application. At root (parent null or
    // -1) it gives the distinct categories that hold authorized workflow classes; otherwise it
    // gives the authorized workflow classes themselves.
    List<CategoryInfo> lAuthorizedCategories = null;

    // Generate ID cache
    StringBuilder lIdCache = new StringBuilder(200);
    lIdCache.append("USER_ID_");
    // The cache key joins the user, application and parent ids: user 7, application 3 and parent
    // 12 give "USER_ID_7_ID_APP_3_ID_PARENTCAT_12". A null credential leaves the user part empty,
    // and a null Integer is appended as the text null.
    lIdCache.append((pCredentials != null) ? pCredentials.get_UserId_ICredential() : "");
    lIdCache.append("_ID_APP_");
    lIdCache.append(pApplicationId);
    lIdCache.append("_ID_PARENTCAT_");
    lIdCache.append(pParentCategory);

    // Obtain the data from the data base or in the cache
    lAuthorizedCategories = (List<CategoryInfo>) PriroVanCache.getInstance().getGlobalData("CAT", lIdCache.toString());

    // A cached list is returned before any database or permission lookup.
    if (lAuthorizedCategories != null)
    {
      return lAuthorizedCategories;
    }

    // Get the facade for wfclass
    WfclassFacade lWfclassFacade = WorkFlowServiceLocator.getInstance().getWfclassFacade();

    // Get the wfclass
    List<Wfclass> lWfclasses;
    // A real parent category narrows the query to that category within the application; null or -1
    // loads the classes of every category in the application.
    if (pParentCategory != null && pParentCategory.intValue() != -1)
    {
      lWfclasses = lWfclassFacade.findByCategoryId(pApplicationId, pParentCategory);
    }
    else
    {
      lWfclasses = lWfclassFacade.findByCategoryApplication(pApplicationId);
    }

    // Filter the Workflow classes by permission
    List<Integer> lAuthorizedItems = null;
    // Permission filtering happens only for a real application id. With a null or -1 application
    // id, lAuthorizedItems stays null and every loaded class passes through.
    if (pApplicationId != null && pApplicationId.intValue() != -1)
    {
      arrayList lAuthorizedProcess = this.GetWfClassAuthorizedItems_IBLAuthorization(pCredentials);

      lAuthorizedItems = this.GetWfClassAuthorizedItems(lAuthorizedProcess);
    }

    // An empty authorized list removes every class, so a user with no authorized workflow classes
    // sees none.
    if (lAuthorizedItems != null && lWfclasses != null && !lWfclasses.isEmpty())
    {
      // Removes unauthorized classes in place from the facade's list. Decrementing i after a
      // removal keeps the element that shifted into slot i from being skipped. Example: ids
      // [4,9,6] with authorized [4,6] removes 9 at i=1, i drops to 0, and the next pass checks 6
      // at i=1.
      for (int i = 0; i < lWfclasses.size(); i++)
      {
        Wfclass lWfclass = lWfclasses.get(i);
        if (!lAuthorizedItems.contains(lWfclass.getIdWfClass()))
        {
          lWfclasses.remove(i);
          i--;
        }
      }
    }

    // Load the categories for root, get the category for the authorized workflows
    if (pParentCategory != null && !pParentCategory.equals(-1))
    {
      // equals(-1) on the Integer matches exactly when intValue() is -1, so this choice of output
      // shape follows the same mode as the query choice above.
      lAuthorizedCategories = this.getWFClasses(lWfclasses);
    }
    else
    {
      lAuthorizedCategories = this.getCategories(lWfclasses);
    }

    // Put the data in the main cache
    PriroVanCache.getInstance().setGlobalData("CAT", lIdCache.toString(), lAuthorizedCategories);

    return lAuthorizedCategories;
  }

  /**
   * Generate a list of categoryInfo by workflow classes list
   * @param pWfclasses
   */
  private List<CategoryInfo> getWFClasses(List<Wfclass> pWfclasses)
  {
    // Each workflow class becomes one entry flagged as a workflow class, using the class id as the
    // entry id and the class description as its description.
    List<CategoryInfo> mCategoryInfos = new LinkedList<CategoryInfo>();

    for (Wfclass mWfclass : pWfclasses)
    {
      CategoryInfo lCategoryInfo = new CategoryInfo();

      lCategoryInfo.setIdCategory(mWfclass.getIdWfClass());

      // *** Localization ***
      ResourceManager mResourceManager = new ResourceManager();
      // The display name comes from the localization ResourceManager for the WFCLASS metadata
      // field, given the class id and its stored display name. A new ResourceManager is created
      // for every class.
      String mDisplayName = mResourceManager.getMetadataResourceValue(EMetadataType.WFCLASS, "WFCLSDisplayName",
        mWfclass.getIdWfClass().intValue(), mWfclass.getWfClsDisplayName());
      lCategoryInfo.setDisplayName(mDisplayName);

      lCategoryInfo.setIsWFClass(true);
      lCategoryInfo.setDescription(mWfclass.getWfClsDescription());
      mCategoryInfos.add(lCategoryInfo);
    }

    return mCategoryInfos;
  }

  /**
   * Method that build the category from the workflows list
   * @param pWfclasses
   * @return Categories from a list of WFClass
   */
  private List<CategoryInfo> getCategories(List<Wfclass> pWfclasses)
  {
    List<CategoryInfo> mCategoryInfos = new LinkedList<CategoryInfo>();
    // mCategoryId records the ids already emitted, so each category appears once, in the order
    // first met. Example: classes in categories 5, 5 and 8, plus one with no category, give
    // entries 5 and 8.
    List<Integer> mCategoryId = new LinkedList<Integer>();

    for (Wfclass mWfclass : pWfclasses)
    {
      Category mCategory = mWfclass.getIdCategory();

      // Classes with no category contribute nothing.
      if (mCategory != null && !mCategoryId.contains(mCategory.getIdCategory()))
      {
        CategoryInfo mCategoryInfo = new CategoryInfo();
        mCategoryInfo.setIdCategory(mCategory.getIdCategory());

        // *** Localization ***
        ResourceManager mResourceManager = new ResourceManager();
        String mDisplayName = mResourceManager.getMetadataResourceValue(EMetadataType.CATEGORY, "catDisplayName",
          mCategory.getIdCategory().intValue(), mCategory.getCatDisplayName());
        mCategoryInfo.setDisplayName(mDisplayName);

        mCategoryInfo.setIsWFClass(false);
        mCategoryInfo.setDescription(mCategory.getCatDescription());
        mCategoryId.add(mCategory.getIdCategory());
        mCategoryInfos.add(mCategoryInfo);
      }
    }

    return mCategoryInfos;
  }

  /**
   * Method that translate a List of Objects (array Platform) into a list Integer.
   * @param pArrayWfClassAuthorizedItems
   * @return listado del tipo Integer con los id WFclass
   */
  private List<Integer> GetWfClassAuthorizedItems(arrayList pArrayWfClassAuthorizedItems)
  {
    // Converts each item of the platform arrayList to an Integer through getValue. A null or empty
    // input yields an empty list, which getUserCatetories treats as no authorized classes.
    List<Integer> mWfClaAuhtItems = new LinkedList<Integer>();

    if (pArrayWfClassAuthorizedItems != null && pArrayWfClassAuthorizedItems.get_Count() > 0)
    {
      for (int i = 0; i < pArrayWfClassAuthorizedItems.get_Count(); i++)
      {
        mWfClaAuhtItems.add(this.getValue(pArrayWfClassAuthorizedItems.get_Item(i), Integer.class));
      }
    }

    return mWfClaAuhtItems;
  }

  /**
   * This method translate a object to a attribute class
   * @param pObject
   * @param pReturnClass
   */
  private <T> T getValue(Object pObject, Class<T> pReturnClass)
  {
    String lStringResult = "";

    // Only String and Int32 inputs produce text, with Int32 converted through
    // ToInt32_IConvertible. For Integer output the text is parsed by Integer.valueOf, so any other
    // input type or non-numeric text makes it throw NumberFormatException.
    if (pObject instanceof String)
    {
      lStringResult = (String) pObject;
    }

    if (pObject instanceof Int32)
    {
      Int32 lInt32 = (Int32) pObject;
      lStringResult = Integer.toString(lInt32.ToInt32_IConvertible(null));
    }

    if (pReturnClass == Integer.class)
    {
      return (T) Integer.valueOf(lStringResult);
    }

    if (pReturnClass == String.class)
    {
      return (T) lStringResult;
    }

    // A return class other than Integer or String yields null.
    return null;
  }

  private IWebAppAuthorizationManager getIWebAppAuthorizationManagerInstanceForInjetor()
  {
    return InjectorFactory.getInstance().get(IWebAppAuthorizationManager.class);
  }

}
