package PriroVan.Authorization;

import PriroVan.Authorization.managers.IWebAppAuthorizationManager;
import PriroVan.Authorization.services.ApplicationAuthorizationManagerService;
import PriroVan.Cache.CCacheManager;
import PriroVan.Defs.CachePrefix;
import PriroVan.Defs.EAuthorizationObjectType;
import PriroVan.Defs.EAuthorizationPermissions;
import PriroVan.Defs.ICredential;
import PriroVan.bpm.injector.InjectorFactory;

import java.util.ArrayList;
import java.util.UUID;

/**
 * <summary>
 * Authorization manager for applications. It lists the applications
 * registered in the BPM (cached globally) and returns the ones a user
 * is allowed to use. </summary>
 */

public class CApplicationAuthorizationManager extends CObjectAuthorizationManager 
{

   /**
    * The single instance is created eagerly; the constructor is private, so
    * getApplicationAuthorizationManager is the only access point.
    */
   private static final CApplicationAuthorizationManager m_oApplicationAuthorizationManager = new CApplicationAuthorizationManager();

   private CApplicationAuthorizationManager()
   {
      // -1 is passed to the base constructor as given.
      super(EAuthorizationObjectType.Applications,-1);
   }

   public static CApplicationAuthorizationManager getApplicationAuthorizationManager()
   {
      return m_oApplicationAuthorizationManager;
   }

   /**
    * <summary>
    * Get the list of all aplications registered in the BPM.
    * </summary>
    * <returns>Returns the list of all applications</returns>
    */
   private ArrayList<Integer> getApplications()
   {
       // Every application id is cached globally under AppAuthorization/"ALL". Every caller shares
       // this list and must not modify it.
       ArrayList<Integer> oApplications = (ArrayList<Integer>)CCacheManager.get_GlobalCache().GetData(CachePrefix.AppAuthorization, "ALL");
       
       // On a cache miss the list is loaded and added. Concurrent misses may each load it, because
       // no lock is taken here.
       if (oApplications == null)
       {
           ApplicationAuthorizationManagerService oDA = new ApplicationAuthorizationManagerService();
           oApplications = oDA.getApplications();

           // Add to the cache
           CCacheManager.get_GlobalCache().Add(CachePrefix.AppAuthorization, "ALL", oApplications);
       }    
                      
       return oApplications;       
   }

   /**
    * <summary>
    * Return the list of applications based on the user credential
    * and the authorization definition.
    * </summary>
    * <param name="oCredential">Credential associated to current user</param>
    * <returns>List of integer with the ids of application</returns>
    */
   public ArrayList<Integer> getAuthorizedApplications(ICredential oCredential)
   {
       ArrayList<Integer> oAuthorizedApplications = new ArrayList<Integer>();
       ArrayList<Integer> oApplications = this.getApplications();

       // Each id is resolved to its GUID and checked for the Use permission. The order of
       // oApplications is kept, and an empty list yields an empty result.
       for (int iApplication : oApplications)
       {
    	   // The manager is fetched from the injector on every iteration, not once per call.
    	   IWebAppAuthorizationManager webAppAuthorizationManager = getIWebAppAuthorizationManagerInstanceForInjetor();
           UUID guidApplication = webAppAuthorizationManager.getObjectGuid(EAuthorizationObjectType.Applications, iApplication);
           
           if (this.IsPermissionGranted(oCredential, EAuthorizationPermissions.Use, guidApplication))
           {
               oAuthorizedApplications.add(iApplication);
           }
           
       }  

       return oAuthorizedApplications;
   }
   
   /* (non-Javadoc)
 * @see PriroVan.Authorization.CObjectAuthorizationManager#HasFullControl(PriroVan.Defs.ICredential)
 */
@Override
public boolean HasFullControl(ICredential oCredential) {
	return false;
}
   
   
   /**
    *	Gets the web app authorization manager from the injector.
    *
    * @return the web app authorization manager
    */
   private IWebAppAuthorizationManager getIWebAppAuthorizationManagerInstanceForInjetor(){	
	   return InjectorFactory.getInstance().get(IWebAppAuthorizationManager.class);   	   
   }
   
 }
