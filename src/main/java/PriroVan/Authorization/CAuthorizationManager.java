/*
 * Decides whether a credential holds a permission on an object. It first finds the matching
 * authorization configuration id, then hands the decision to CAuthorizationConfigurationManager.
 * One shared instance, the cache key and the load lock are all created in the static block. The
 * whole configuration table is kept in the global cache under prefix "ACI" for ten minutes and is
 * reloaded from CAuthorizationManagerDA when it is missing. An object with no matching
 * configuration is allowed.
 */
package PriroVan.Authorization;

import PriroVan.Authorization.DA.CAuthorizationManagerDA;
import PriroVan.Cache.CCacheManager;
import PriroVan.Cache.CacheItemPriority;
import PriroVan.Defs.CUtil;
import PriroVan.Defs.EAuthorizationObjectType;
import PriroVan.Defs.EAuthorizationPermissionStatus;
import PriroVan.Defs.EAuthorizationPermissions;
import PriroVan.Defs.ICredential;
import PriroVan.bpm.policies.mappers.UtilMapper;

import java.util.UUID;

import system.Convert;
import system.Data.DataRow;
import system.Data.DataTable;
import system.Objectpeer;
import system.Threading.Monitor;
import system.TimeSpan;
import system.string;

public class CAuthorizationManager extends Objectpeer
{
    public static final String	AN_iNET	= "prirovan.authorization";
    public CAuthorizationManagerDA m_oAuthorizationManagerDA = null;
	public static CAuthorizationManager m_oAuthorizationManager;
	public static String m_sAllAuthConfigCacheKey;
    public static Object m_cacheLoadLock;

    public CAuthorizationManager()
    {
        m_oAuthorizationManagerDA = new CAuthorizationManagerDA();
    }
    
    public static CAuthorizationManager GetAuthorizationManager()
    {
        return m_oAuthorizationManager;
    }
	
	/**
	 * A result of -1 from the lookup means that no configuration row matched, and the answer is
	 * Allow. Otherwise the answer is whatever AuthorizationGranted computes from that
	 * configuration's groups and roles.
	 */
	public EAuthorizationPermissionStatus IsPermissionGranted(EAuthorizationObjectType oObjectType, UUID iObjectId, EAuthorizationPermissions oPermission, ICredential oCredential)
	{
	    EAuthorizationPermissionStatus oPermissionGranted = null;
	    int idBAAuthConfiguration = 0;	    
	    
	    oPermissionGranted = EAuthorizationPermissionStatus.None;
	    
	    idBAAuthConfiguration = GetAuthorizationConfigurationId(oObjectType, iObjectId, oPermission);
	    
	    if (idBAAuthConfiguration != -1)
	    {
	        oPermissionGranted = CAuthorizationConfigurationManager.GetAuthorizationConfigurationManager().AuthorizationGranted(idBAAuthConfiguration, oCredential);
	    }
	    else
	    {
	        oPermissionGranted = EAuthorizationPermissionStatus.Allow;
	    }
	    
	    return oPermissionGranted;	
	}


	public int GetAuthorizationConfigurationId(EAuthorizationObjectType oObjectType, UUID iObjectId, EAuthorizationPermissions oPermission)
	{
	    DataTable dtAllAuthConfiguration = null;
	    int iAuthorizationConfigurationId = 0;
	    DataRow[] adrAuthConfiguration;
	    Object oAuthorizationConfigurationID = null;
	    Object lockObj = null;
	    // Any cached value that is not a DataTable is treated as a cache miss, the same as null.
	    Object allConf = CCacheManager.get_GlobalCache().GetData_CGlobalCacheManager("ACI", CAuthorizationManager.m_sAllAuthConfigCacheKey);
	    
	    if (allConf != null && allConf instanceof DataTable)
	    {
	    	dtAllAuthConfiguration = (DataTable)allConf; 
	    }
	    
	    if (dtAllAuthConfiguration == null)
	    {	    	
	    	lockObj = CAuthorizationManager.m_cacheLoadLock;
	    	// Loads are serialized on the shared static lock. The lock is released in the finally
	    	// block, so a failing database call does not leave it held.
	    	Monitor.Enter(lockObj);
	    	
	    	try
	    	{
	    		dtAllAuthConfiguration = m_oAuthorizationManagerDA.GetAllAuthorizationConfiguration();
	            CCacheManager.get_GlobalCache().Add("ACI", CAuthorizationManager.m_sAllAuthConfigCacheKey, dtAllAuthConfiguration, new TimeSpan(0, 10, 0), CacheItemPriority.Normal);
	            
	    	}
	    	finally
	    	{
	    		// Se remueve el lock.
	    		Monitor.Exit(lockObj);            
	    	}
	    }
  
	    // Search Configuration
	    
	    iAuthorizationConfigurationId = -1;
	    
	    // Matches on the object type code, the GUID and the permission code. A null object id is
	    // matched as the empty UUID. Rows are sorted by idBAAuthConfiguration in descending order,
	    // so the highest id wins: if rows 4 and 9 both match, 9 is returned.
	    adrAuthConfiguration = dtAllAuthConfiguration.Select(string.Format("authConfigObjectType={0} AND guidBAAuthConfiguration='{1}' AND authConfigPermissionType={2}", EAuthorizationObjectType.getValue(oObjectType.getCode()).getCode(), iObjectId == null ? UtilMapper.getEmptyUUID() : iObjectId, EAuthorizationPermissions.getValue(oPermission.getCode()).getCode()), "idBAAuthConfiguration DESC");
	    
	    if (adrAuthConfiguration.length > 0)
	    {
	        oAuthorizationConfigurationID = adrAuthConfiguration[0].get_Item("idBAAuthConfiguration");
		    // A database-null id leaves the result at -1, so IsPermissionGranted treats it as if
		    // no configuration exists and returns Allow.
		    if (!CUtil.isNull(oAuthorizationConfigurationID))
		    {
		        iAuthorizationConfigurationId = Convert.ToInt32(oAuthorizationConfigurationID);
		    }	        	        
	    }   
	    
	    return iAuthorizationConfigurationId;
	}

	/**
	 * Runs once when the class loads. The lock and the cache key therefore exist before any
	 * lookup, and GetAuthorizationManager always returns this single instance.
	 */
	static
	{
	    m_oAuthorizationManager = new CAuthorizationManager();
	    m_sAllAuthConfigCacheKey = "ALL_AC";
	    m_cacheLoadLock = new Object();
	}
}
