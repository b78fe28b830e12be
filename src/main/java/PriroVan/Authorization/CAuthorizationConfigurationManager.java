package PriroVan.Authorization;

import PriroVan.Authorization.DA.CAuthorizationConfigurationManagerDA;
import PriroVan.Cache.CCacheManager;
import PriroVan.Cache.CacheItemPriority;
import PriroVan.Defs.EAuthorizationPermissionStatus;
import PriroVan.Defs.ICredential;

import system.Convert;
import system.Data.DataRow;
import system.Data.DataTable;
import system.Int32;
import system.Objectpeer;
import system.Threading.Monitor;
import system.TimeSpan;
import system.string;

public class CAuthorizationConfigurationManager extends Objectpeer
    {
        public static final String	AN_iNET	= "prirovan.authorization";
        public CAuthorizationConfigurationManagerDA m_oAuthorizationConfigurationManagerDA = null;
        public static CAuthorizationConfigurationManager m_oAuthorizationConfigurationManager;
        public static String m_sAllAuthConfigGroupsCacheKey;
        public static String m_sAllAuthConfigRolesCacheKey ;
        public static Object m_cacheLoadLock;
        
        /**
         * Constructor
        */
        public CAuthorizationConfigurationManager()
        {
            m_oAuthorizationConfigurationManagerDA = new CAuthorizationConfigurationManagerDA();
        }
        
        /**
         * Return the permission granted/denied.
         * The parameters to validate the permission depend of the 
         * configuration associated to the identifier configuration.
         * 
         * @param idAuthorizationConfiguration
         * @param oCredential
         * @return the resulting permission status.
         */
        public EAuthorizationPermissionStatus AuthorizationGranted(int idAuthorizationConfiguration, ICredential oCredential)
        {
    		EAuthorizationPermissionStatus oToken = null;
    		DataTable dtAuthConfigurationGroups = null;
    		DataTable dtAuthConfigurationRoles = null;
    		oToken = EAuthorizationPermissionStatus.None;
    		dtAuthConfigurationGroups = GetAuthorizationGroups(idAuthorizationConfiguration);
    		dtAuthConfigurationRoles = GetAuthorizationRoles(idAuthorizationConfiguration);

    		// Both tables are null only when a loader returned null. An empty filtered table is
    		// not null, so it falls through and ends in Deny.
    		if (dtAuthConfigurationGroups == null && dtAuthConfigurationRoles == null)
    		{
    			oToken = EAuthorizationPermissionStatus.Allow;
    		}
    		else
    		{
                if (!IsPermissionDenied(dtAuthConfigurationGroups, dtAuthConfigurationRoles, oCredential))
                {
                    if (IsPermissionAllowed(dtAuthConfigurationGroups, dtAuthConfigurationRoles, oCredential))
                    {
                        oToken = EAuthorizationPermissionStatus.Allow;
                    }
                    else
                    {
                        oToken = EAuthorizationPermissionStatus.Deny;
                    }
                }
                else
                {
                    oToken = EAuthorizationPermissionStatus.Deny;
                }
    		}
	
    		return oToken; 
        }
        
        /**
         * This method return the list of Authorizations Groups associated to 
         * the configuration identifier. 
         * 
         * @param idAuthorizationConfiguration
         * @return dataTable with the list of groups.
         */
        public DataTable GetAuthorizationGroups(int idAuthorizationConfiguration)
    	{
    		DataTable dtAllAuthConfigurationGroups;
            DataTable dtResp = null;
            DataRow[] adrAuthConfigurationGroups;
            
    		// All group assignments are cached under "BAG" for 10 minutes and then filtered per
    		// configuration. Unlike the roles lookup, this load takes no lock.
    		dtAllAuthConfigurationGroups = (DataTable)CCacheManager.get_GlobalCache().GetData_CGlobalCacheManager("BAG", m_sAllAuthConfigGroupsCacheKey); 
		
    		if (dtAllAuthConfigurationGroups == null)
    		{
    			 dtAllAuthConfigurationGroups = m_oAuthorizationConfigurationManagerDA.GetAllAuthorizationGroups();
    			 
    			 // A null load is returned as-is without caching, so the next call retries the
    			 // database.
    			 if (dtAllAuthConfigurationGroups == null)
    			 {
    				 return dtAllAuthConfigurationGroups;
    			 }
    			 
    			 CCacheManager.get_GlobalCache().Add("BAG", m_sAllAuthConfigGroupsCacheKey, dtAllAuthConfigurationGroups, new TimeSpan(0, 10, 0), CacheItemPriority.Normal);
    		}
			
    		// The filter is the expression "idBAAuthConfiguration=<id>"; for example, id 42 gives
    		// "idBAAuthConfiguration=42".
    		adrAuthConfigurationGroups = dtAllAuthConfigurationGroups.Select(string.Concat("idBAAuthConfiguration=",new Int32( idAuthorizationConfiguration)));
            // Se clona la estructura de la tabla original.
            dtResp = dtAllAuthConfigurationGroups.Clone();
            // Se agregan las filas encontradas.
            for (DataRow dr : adrAuthConfigurationGroups)
                dtResp.get_Rows().Add(dr.get_ItemArray());
            
            return dtResp;
    	}
        
        /**
         * This method return the list of Authorizations Roles associated to 
         * the configuration identifier. 
         * 
         * @param idAuthorizationConfiguration
         * @return dataTable with the list of roles.
         */
        public DataTable GetAuthorizationRoles(int idAuthorizationConfiguration)
    	{
    		DataTable dtAllAuthConfigurationRoles;
            DataTable dtResp = null;
            DataRow[] adrAuthConfigurationRoles;
    		// Concurrent cache misses are serialized on m_cacheLoadLock, but each thread still
    		// reloads after taking the lock, because the cache is not checked again inside it.
    		Object lockObj = null;
    		
    		// Get all authorization roles from cache.
    		dtAllAuthConfigurationRoles = (DataTable)CCacheManager.get_GlobalCache().GetData_CGlobalCacheManager("BAR", m_sAllAuthConfigRolesCacheKey);

    		// If authorization roles are not cached, then get roles the first time.
    		if (dtAllAuthConfigurationRoles == null)
    		{
    			lockObj = m_cacheLoadLock;
    			Monitor.Enter(lockObj);
    			try
    			{
    				// Get the authorization roles from the database
	    			dtAllAuthConfigurationRoles = m_oAuthorizationConfigurationManagerDA.GetAllAuthorizationRoles();
	    			if (dtAllAuthConfigurationRoles == null)
	    			{
	    				// Returning from inside try still releases the lock through the finally
	    				// block.
	    				return dtAllAuthConfigurationRoles;
	    			}
				
	    			// Cache the loaded authorization roles.
	    			CCacheManager.get_GlobalCache().Add("BAR", m_sAllAuthConfigRolesCacheKey, dtAllAuthConfigurationRoles, new TimeSpan(0, 10, 0), CacheItemPriority.Normal);	    		
    			}
    			finally
    			{
    				// Se libera el lock.
        			Monitor.Exit(lockObj);
    			}
    		}
    		
    		adrAuthConfigurationRoles = dtAllAuthConfigurationRoles.Select(string.Concat("idBAAuthConfiguration=", new Int32(idAuthorizationConfiguration)));
    		// Se clona la estructura de la tabla original.
            dtResp = dtAllAuthConfigurationRoles.Clone();
            // Se agregan las filas encontradas.
            for (DataRow dr : adrAuthConfigurationRoles)
                dtResp.get_Rows().Add(dr.get_ItemArray());
    		return dtResp;
    	}
     
        /**
         * Verify if the permission has been denied and return the value indicate if denied.
         * 
         * @param dtAuthConfigurationGroups
         * @param dtAuthConfigurationRoles
         * @param oCredential
         * @return true if is denied the permission, otherwise false.
         */
        public boolean IsPermissionDenied(DataTable dtAuthConfigurationGroups, DataTable dtAuthConfigurationRoles, ICredential oCredential)
    	{
    		boolean bPermissionDenied = false;
    		DataRow[] dtrGroupsDenied;
    		DataRow[] dtrRolesDenied;

    		bPermissionDenied = false;
    		// Verify for the prohibited denied if the user being connected belongs to the group previously configured
    		// as a denied group.
    		if (dtAuthConfigurationGroups != null)
    		{
    			dtrGroupsDenied = dtAuthConfigurationGroups.Select("authConfigGroupAllow = 0");

    			if (dtrGroupsDenied.length > 0)
    			{
    				// Requires a non-null credential whenever denied groups exist.
    				bPermissionDenied = BelongsUserToGroup(oCredential.get_UserId_ICredential(), dtrGroupsDenied);
    			}
    		}

    		// Verify for the prohibited denied if the user being connected has the role previously configured
    		// as a denied role.
    		if (!bPermissionDenied && dtAuthConfigurationRoles != null)
    		{
    			dtrRolesDenied = dtAuthConfigurationRoles.Select("authConfigRoleAllow = 0");

    			if (dtrRolesDenied.length > 0)
    			{
    				bPermissionDenied = BelongsUserToRole(oCredential, dtrRolesDenied);
    			}
    		}

    		// Permission is denied.
    		return bPermissionDenied;
        
    	}
        
        /**
         * True on the first role the credential holds. An empty array gives false.
         */
        public boolean BelongsUserToRole(ICredential oCredential, DataRow[] drRoles)
    	{
    		boolean bBelongs = false;
    		DataRow drRole = null;
    		int idRole = 0;

    		bBelongs = false;

    		for (DataRow drRoleTmp : drRoles)
    		{
    			drRole = drRoleTmp;
    			idRole = Convert.ToInt32(drRole.get_Item("idRole"));
    			bBelongs = oCredential.IsInRole_ICredential(idRole);
    			if (bBelongs)
    			{
    				break;
    			}
    		}
        
    		return bBelongs;
    	}
        
        /**
         * Mirrors IsPermissionDenied, using rows with Allow = 1. A null table or one with no allow
         * rows contributes false.
         */
        public boolean IsPermissionAllowed(DataTable dtAuthConfigurationGroups, DataTable dtAuthConfigurationRoles, ICredential oCredential)
    	{
    		boolean bPermissionAllowed = false;
    		DataRow[] dtrGroupsAllowed;
    		DataRow[] dtrRolesAllowed;

    		bPermissionAllowed = false;
    		// Verify if the user being connected belongs to the group previously configured
    		// as a allow group.
    		if (dtAuthConfigurationGroups != null)
    		{
    			dtrGroupsAllowed = dtAuthConfigurationGroups.Select("authConfigGroupAllow = 1");
    			if (dtrGroupsAllowed .length > 0)
    			{
    				bPermissionAllowed = BelongsUserToGroup(oCredential.get_UserId_ICredential(), dtrGroupsAllowed);
    			}
    		}
    		// Verify if the user being connected has the role previously configured
    		// as a allow role.
    		if (!bPermissionAllowed && dtAuthConfigurationRoles != null)
    		{
    			dtrRolesAllowed = dtAuthConfigurationRoles.Select("authConfigRoleAllow = 1");
    			if (dtrRolesAllowed.length > 0)
    			{
    				bPermissionAllowed = BelongsUserToRole(oCredential, dtrRolesAllowed);
    			}
    		}
    		return bPermissionAllowed;
    	}        
       
       /**
        * Stops at the first matching group. An empty array gives false.
        */
       public boolean BelongsUserToGroup(int idUser, DataRow[] dtrGroups)
       {
           boolean bBelong = false;
           DataRow drGroup = null;
    	   
           bBelong = false;
           
           for(DataRow drGroupTmp : dtrGroups)
           {
        	   drGroup = drGroupTmp;
        	   bBelong = BelongsUserToGroup(idUser, Convert.ToInt32(drGroup.get_Item("idBAUserGroup")));
        	   if (bBelong)
        	   {
        	       break;
        	   }
           }
           
           return bBelong;        
    }

       
       public boolean BelongsUserToGroup(int idUser, int idGroup)
       {
        // Assumes GetUserGroup returns a group for every configured idBAUserGroup.
        return CUserGroupManager.GetUserGroupManager().GetUserGroup(idGroup).ContainsUser(idUser);
       }
       
       public static CAuthorizationConfigurationManager GetAuthorizationConfigurationManager()
       {
        	return m_oAuthorizationConfigurationManager;
       }
    
       /**
        * The static block sets the singleton, the cache keys and the lock. The constructor also
        * builds a DA instance during class initialization.
        */
       static
       {
       	m_oAuthorizationConfigurationManager = new CAuthorizationConfigurationManager();
       	m_sAllAuthConfigGroupsCacheKey = "ALL_ACG";
       	m_sAllAuthConfigRolesCacheKey = "ALL_ACR"; 
       	m_cacheLoadLock = new Object();
       }
    }
