package PriroVan.Authentication;

import PriroVan.Cache.CCacheManager;
import PriroVan.Defs.EAuthenticationType;
import PriroVan.Defs.EInvalidPolicy;
import PriroVan.Defs.IAuthentication;
import PriroVan.Defs.UserAuthenticationException;
import PriroVan.Defs.UserChangePasswordException;
import PriroVan.Defs.UserExpiredAccountException;
import PriroVan.Defs.UserInvalidCredentialException;
import PriroVan.Defs.UserNotEnabledException;
import PriroVan.Defs.UserNotFoundException;
import PriroVan.Defs.UserNotSpecifiedException;
import PriroVan.Organization.CRole;
import PriroVan.Organization.CSkill;
import PriroVan.Organization.CUser;
import PriroVan.Organization.CUserManager;

import prirovan.utils.SysInfo;

import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Convert;
import system.Data.DataRow;
import system.Data.DataTable;
import system.IDisposable;
import system.Objectpeer;
import system.exception;
import system.string;

import utils.ByrefPtr;

/** 
 Provides a simple, easy-to-use authentication framework that handles different types of external authentication method.
*/
public class CAuthenticationManager extends Objectpeer implements IDisposable
{

	public boolean disposed = false;

	// Authentication Data Access Layer object
	public CAuthenticationManagerDA authManagerDA = new CAuthenticationManagerDA();

	// Authentication Options
	public static CAuthenticationOptions oAuthenticationOptions = null;

	public static final String AN_iNET = "prirovan.authentication";

	/** 
	 Called by your application to create a new instance of the CAuthenticationManager class.
	*/
	public CAuthenticationManager()
	{
	}

	// <summary>
	// Returns the Authentication options, loading them into the global cache when missing
	// </summary>
	// <returns>An instance of CAuthenticationOptions</returns>
	public static CAuthenticationOptions get_AuthenticationOptions()
	{
		// Always re-reads from the global cache and overwrites the static field, so the static is
		// only the last value seen.
		oAuthenticationOptions = (CAuthenticationOptions)CCacheManager.get_GlobalCache().GetData_CGlobalCacheManager("AUTHOPT", "ALL");
		// On a miss the options are loaded from the database in the constructor and stored under
		// "AUTHOPT"/"ALL"; two concurrent misses may each load and add.
		if (oAuthenticationOptions == null)
		{
			oAuthenticationOptions = new CAuthenticationOptions();
			CCacheManager.get_GlobalCache().Add("AUTHOPT", "ALL", oAuthenticationOptions);
		}

		return oAuthenticationOptions;

	}

	/** 
	 Retrieves the credential for the User
	 Parameters:
	 Argument0: Domain name.
	 Argument1: Username
	 @param sDomain
	 @param sUsername
	 @return A CCredential object with credentials loaded.
	*/
	public CCredential loadUser(String sDomain, String sUsername)
	{
		CUserManager uMan = null;
		CUser user = null;
		// Null or empty usernames are rejected before any database lookup.
		if (sUsername == null || sUsername.isEmpty())
			throw new UserNotSpecifiedException(sDomain, sUsername);

		uMan = new CUserManager();
		user = uMan.getUser(sDomain, sUsername);
		// The user manager is released right after the lookup; the user object is used afterwards.
		uMan.Dispose();

        if (user == null)
			throw new UserNotFoundException(sDomain, sUsername);
		if (!user.get_Enabled())
			throw new UserNotEnabledException(sDomain, sUsername);

		// Loads credentials without checking a password; only existence and enabled state are
		// checked.
		return new CCredential(user);

	}

	/** 
	 Try to login the username with the given password in the given domain.
	 Parameters:
	 username
	 password
	 Domain (null if not know)
	 @param sDomain
	 @param sUsername
	 @param sPassword
	 @return A CCredential object for the authenticated user.
	*/
	public CCredential authenticate(String sDomain, String sUsername, String sPassword)
	{

		EAuthenticationType eAuthType = new EAuthenticationType();
		CUserManager uMan = null;
		CUser user = null;
		String sErrorMessage = null;
		IAuthentication oAuthentication = null;
		boolean bAuthenticated = false;
        PriroVan.Defs.UserAuthenticationException ex = null;
		exception e = null;

		// get the authentication configuration information.
		eAuthType = (EAuthenticationType)getAuthenticationType().MemberwiseClone();

		uMan = new CUserManager();
		user = uMan.getUser(sDomain, sUsername);
		uMan.Dispose();

		// when the authentication is not PriroVan or Mixed, the user must exist and be enabled.
		if (!CAuthenticationManager.isPriroVanAuthentication())
		{
			if (user == null)
				throw new UserNotFoundException(sDomain, sUsername);
			if (!user.get_Enabled())
				throw new UserNotEnabledException(sDomain, sUsername);
		}

		bAuthenticated = false;
		sErrorMessage = "";
		// The factory returns null for unknown types, which would fail inside the try and be
		// rethrown as a wrapped component exception.
		oAuthentication = CAuthenticationFactory.getAuthentication(eAuthType);

		try
		{
		    // The provider reports its error text through this holder; the value is read back
		    // after the call.
		    ByrefPtr errorRef = new ByrefPtr(sErrorMessage);
			bAuthenticated =oAuthentication.authenticate_IAuthentication(sDomain, sUsername, sPassword, sErrorMessage,errorRef);
            sErrorMessage =(String)errorRef.obj;

		}
      catch(UserAuthenticationException authEx)
		{
			ex = authEx;
			throw ex;
		}
		catch (Exception unexpected)
		{Exception ue=exception.GetException(unexpected);
			e = (exception)ue;
			throw new exception(string.Concat("Custom Authentication Component Exception - ", e.get_Message(), "\r\n\r\n", e.get_StackTrace()));
		}

		// A false result without an exception becomes an invalid-credential error carrying the
		// provider's message.
		if (!bAuthenticated)
			throw new UserInvalidCredentialException(sDomain, sUsername, sErrorMessage);

		return new CCredential(user);
	}

	// <summary>
	// Log off the user
	//
	// * Argument (0): domain name.
	// * Argument (1): User name
	// </summary>
	// <param name="sDomain"></param>
	// <param name="sUserName"></param>
	public void logOff(String sDomain, String sUserName)
	{
		// An empty IP address is passed when none is known.
		logOff(sDomain, sUserName, "");
	}
	public void logOff(String sDomain, String sUserName, String ipAddress)
	{
		IAuthentication oAuthentication = null;
		EAuthenticationType eAuthType = new EAuthenticationType();
        PriroVan.Defs.UserExpiredAccountException ex = null;
		exception e = null;

		// get the authentication configuration information.
		eAuthType = (EAuthenticationType)getAuthenticationType().MemberwiseClone();

		oAuthentication = CAuthenticationFactory.getAuthentication(eAuthType);

		try
		{
			oAuthentication.logOff_IAuthentication(sDomain, sUserName,ipAddress);
		}
        catch (UserExpiredAccountException expiredEx)
		{
			ex = expiredEx;
			throw ex;
		}
		catch (Exception caught)
		{
			e =exception.GetException(caught);
			throw new exception(string.Concat("Custom Authentication Component Exception - ", e.get_Message(), "\r\n\r\n", e.get_StackTrace()));
		}
	}

	/** 
	 Change Password method
	 Parameters:
	 @param sDomain
	 @param sUserName
	 @param sOldPassword
	 @param sNewPassword
	 @param sSecretQuestion (String)
	 @param sSecretAnswer (String)
	*/
	public void changePassword(String sDomain, String sUserName, String sOldPassword, String sNewPassword, String sSecretQuestion, String sSecretAnswer)
	{
		EAuthenticationType eAuthType = new EAuthenticationType();
		CUserManager uMan = null;
		CUser user = null;
		String sErrorMessage = null;
		boolean bChangedPassword = false;
		IAuthentication oAuthentication = null;
		UserAuthenticationException ex = null;
		exception e = null;

		// get the authentication configuration information.
		eAuthType = (EAuthenticationType)getAuthenticationType().MemberwiseClone();

		uMan = new CUserManager();
		user = uMan.getUser(sDomain, sUserName);
		uMan.Dispose();

		// when the authentication is not PriroVan or Mixed, the user must exist and be enabled.
		if (!CAuthenticationManager.isPriroVanAuthentication())
		{
			if (user == null)
				throw new UserNotFoundException(sDomain, sUserName);
			if (!user.get_Enabled())
				throw new UserNotEnabledException(sDomain, sUserName);
		}

		sErrorMessage = "";
		bChangedPassword = false;
		oAuthentication = CAuthenticationFactory.getAuthentication(eAuthType);

		try
		{

			// Set the secret question
			if (Convert.ToBoolean(CAuthenticationManager.get_AuthenticationOptions().get_Item("UseSecretQuestion")))
			{
			    ByrefPtr secretRef = new ByrefPtr(sErrorMessage);
				bChangedPassword = oAuthentication.changePassword_IAuthentication(sDomain, sUserName, sOldPassword, sNewPassword, sSecretQuestion, sSecretAnswer,sErrorMessage,secretRef);
                sErrorMessage =(String)secretRef.obj;
			}
			else
			{
			     ByrefPtr errorRef = new ByrefPtr(sErrorMessage);
				bChangedPassword = oAuthentication.changePassword_IAuthentication(sDomain, sUserName, sOldPassword, sNewPassword, sErrorMessage,errorRef);
                sErrorMessage =(String)errorRef.obj;
			}

			// A false result becomes a password-change error with policy Other. It is thrown
			// inside the try and passes through the authentication-exception catch unchanged.
			if (!bChangedPassword)
				throw new UserChangePasswordException(sDomain, sUserName, EInvalidPolicy.Other, sErrorMessage);
		}
        catch (UserAuthenticationException authEx)
		{
			ex = authEx;
			throw ex;
		}
		catch (Exception unexpected) 
		{Exception ue=exception.GetException(unexpected);
			e = (exception)ue;
			throw new exception(string.Concat("Custom Authentication Component Exception - ", e.get_Message(), "\r\n\r\n", e.get_StackTrace()));
		}

	}

	// <summary>
	// Get the authentication type selected by the administrator.
	// </summary>
	// <returns>The selected authentication method.</returns>
	public static EAuthenticationType getAuthenticationType()
	{
        // The option is unboxed into the enum type and copied, so callers cannot change the cached
        // value.
        return (EAuthenticationType)((EAuthenticationType)SysInfo.unbox("PriroVan.Defs.EAuthenticationType", get_AuthenticationOptions().get_Item("AuthenticationType"))).MemberwiseClone();

	}

	// <summary>
	// Determine if the authentication is PriroVan or Mixed.
	// </summary>
	public static boolean isPriroVanAuthentication()
	{
		// 2: PriroVan, 4: Mixed
		if ((CAuthenticationManager.getAuthenticationType().value__) == 2L || (CAuthenticationManager.getAuthenticationType().value__) == 4L)
			return true;
		else
			return false;

	}

	/** 
	 Get the associated roles of a user
	 Parameters:
	 @param iUserId
	 @return the roles of the user
	*/
	public arrayList getRoles(int iUserId)
	{
		arrayList alRoles = null;
		DataTable dtRoles = null;
		DataRow drRole = null;
		IEnumerator ienumRole = null;
		IDisposable idisRole = null;

		alRoles = new arrayList();

		dtRoles = authManagerDA.getRoles(iUserId);

		// The enumerator is disposed in finally when it supports IDisposable, even if row
		// conversion throws.
		ienumRole = dtRoles.get_Rows().GetEnumerator();
		try
		{
			while (ienumRole.MoveNext_IEnumerator())
			{
			    drRole = (DataRow)ienumRole.get_Current_IEnumerator();
				// Expects idRole, roleName and roleDisplayName columns; the data layer query
				// selects only idRole and roleName.
				alRoles.Add(new CRole(Convert.ToInt32(drRole.get_Item("idRole")), Objectpeer.ToString(drRole.get_Item("roleName")), Objectpeer.ToString(drRole.get_Item("roleDisplayName"))));
			}
		}
		finally
		{
			idisRole =(IDisposable) ((ienumRole instanceof IDisposable) ? ienumRole : null);
			if (idisRole != null)
				idisRole.Dispose_IDisposable();
		}

		return alRoles;

	}

	/** 
	 Get the associated skills of a user
	 Parameters:
	 @param iUserId
	 @return the skills of the user
	*/
	public arrayList getSkills(int iUserId)
	{
		arrayList alSkills = null;
		DataTable dtSkills = null;
		DataRow drSkill = null;
		IEnumerator ienumSkill = null;
		IDisposable idisSkill = null;

		alSkills = new arrayList();

		dtSkills = authManagerDA.getSkills(iUserId);

		ienumSkill = dtSkills.get_Rows().GetEnumerator();
		try
		{
			while (ienumSkill.MoveNext_IEnumerator())
			{
			    drSkill = (DataRow)ienumSkill.get_Current_IEnumerator();
				// Expects idSkill, SkillName and SkillDisplayName columns; the data layer query
				// selects only idSkill and skillName.
				alSkills.Add(new CSkill(Convert.ToInt32(drSkill.get_Item("idSkill")), Objectpeer.ToString(drSkill.get_Item("SkillName")), Objectpeer.ToString(drSkill.get_Item("SkillDisplayName"))));
			}
		}
		finally
		{
			idisSkill = (IDisposable) ((ienumSkill instanceof IDisposable) ? ienumSkill : null);
			if (idisSkill != null)
				idisSkill.Dispose_IDisposable();
		}

		return alSkills;

	}

	/** 
	 Releases resources used by this object 
	*/
	public void Dispose()
	{
		// Repeated calls are no-ops once disposed.
		if (disposed)
			return;

		authManagerDA.Dispose();

		disposed = true;

	}
	  public void Dispose_IDisposable()
	    {
	        Dispose();
		}
}
