package PriroVan.Authorization;

import PriroVan.Cache.CCacheManager;
import PriroVan.Defs.ICredential;

import system.Int32;
import system.Objectpeer;

/**
 * <summary> Class to get user authorized Pages and WFClasses including the user permissions.
 * This class works like a singleton </summary>
 */
public class CUserAuthorizationManager extends Objectpeer
{

	public static final String AN_iNET = "prirovan.authorization";

	public static CUserAuthorizationManager m_oUserAuthorizationManager;


	static {
		static_inet();
	}

	/**
	 * <summary> Returns the singleton instance to this class </summary>
	 * 
	 * <returns type="PriroVan.Authorization.CUserAuthorizationManager" > CUserAuthorizationManager instance </returns>
	 */
	public static CUserAuthorizationManager GetUserAuthorizationManager()
	{
		// Created on the first call. static_inet only sets the field to null when the class loads.
		if (m_oUserAuthorizationManager == null)
		{
			m_oUserAuthorizationManager = new CUserAuthorizationManager();
		}
		return m_oUserAuthorizationManager;
	}

	/**
	 * <summary> Returns the CUserAuthorization Object in cached or loads and
	 *         caches a CUserAuthorization object </summary>
	 * <param name = "oCredential" > The user credential </param>
	 * 
	 * <returns type="PriroVan.Authorization.CUserAuthorization" > CUserAuthorization object
	 *          containing user and WFClass authorized Items and permissions </returns>
	 */
	public CUserAuthorization GetUserAuthorization(ICredential oCredential)
	{
		int idUser = 0;
		CUserAuthorization oUserAuthorization = null;

		// Verify if the result is saved to cache to reuse it
		idUser = oCredential.get_UserId_ICredential();
		// One object per user id under the "UAUTH" key group; user 42 uses key "42". A later
		// credential with the same id gets the object built from the first credential.
		oUserAuthorization = (CUserAuthorization)CCacheManager.get_GlobalCache().GetData_CGlobalCacheManager("UAUTH", Int32.ToString(idUser));

		if (oUserAuthorization == null)
		{
			// Create a new object containing user authorization
			oUserAuthorization = new CUserAuthorization(oCredential);

			// Save this object to cache
			CCacheManager.get_GlobalCache().Add("UAUTH", Int32.ToString(idUser), oUserAuthorization);
		}
		// Return the CUserAuthorization object
		return oUserAuthorization;
	}

	static void static_inet() {
		m_oUserAuthorizationManager = null;
	}

}
