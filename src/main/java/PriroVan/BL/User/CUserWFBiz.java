package PriroVan.BL.User;

import PriroVan.Authentication.CAuthenticationManager;
import PriroVan.Authentication.CCredential;
import PriroVan.Defs.UserAuthenticationException;
import PriroVan.Organization.CRole;
import PriroVan.Organization.CUserManager;

import Vision.DA.ProviderException;

import system.InvalidOperationException;
import system.string;

//-----------------------------------------------------------------------------------------------
// Cover class for the User Credential
//-----------------------------------------------------------------------------------------------

public class CUserWFBiz extends CUser
{
	public static final String AN_iNET = "prirovan.bl";

	public CUserWFBiz()
	{
	}

	public CUserWFBiz(CUserWFBiz parent)
	{
		// Copies the parent's state instead of loading from the authentication manager.
		CloneFrom(parent);
	}

	public void LoadUser(String sSAMAccount)
	{
		String domainPart = null;
String usernamePart = null;

		String[] sAccountParts = null;
String sDomain = "";
String sUsername = "";
char[] separators = null;

		separators = new char[1];
		separators[0] = '\\';

		sAccountParts = string.Split(sSAMAccount, separators);

		// Extract domain
		if (sAccountParts.length != 2)
		{
			domainPart = "";
		}
		else
		{
			domainPart = sAccountParts[0];
		}
		sDomain = domainPart;

		// Extract Username
		if (sAccountParts.length != 2)
		{
			usernamePart = sAccountParts[0];
		}
		else
		{
			usernamePart = sAccountParts[1];
		}
		sUsername = usernamePart;

		LoadUser(sDomain, sUsername);
	}

	public void LoadUser(String sDomain, String sUsername)
	{
		String authResult = null;

		CAuthenticationManager authMan = null;

		ProviderException ex = null;
		InvalidOperationException eIO = null;
		UserAuthenticationException eAuth = null;

		try
		{
			// Creates the authentication manager
			authMan = new CAuthenticationManager();
			// If loadUser throws, none of the field assignments below run, so earlier values stay
			// except those reset in the catch blocks.
			m_Credential = authMan.loadUser(sDomain, sUsername);

			// Extracts general properties for the user loaded
			m_idUser = m_Credential.get_UserId();
			m_sSAMAccountName = m_Credential.get_FullName();
			m_sDomain = sDomain;
			m_sUsername = sUsername;

			// Extracts SAM Account
			if (string.get_Length(sDomain) <= 0)
			{
				authResult = sUsername;
			}
			else
			{
				authResult = string.Concat(sDomain, "\\", sUsername);
			}
			m_sSAMAccount = authResult;
			m_bAuthenticated = true;
		}
		catch (ProviderException providerException)
		{
			// Clearing the account and flag before rethrowing keeps a failed load from looking
			// authenticated.
			ex = providerException;
			m_sSAMAccount = "";
			m_bAuthenticated = false;
			throw ex;
		}
		catch (InvalidOperationException invalidOperationException)
		{
			eIO = invalidOperationException;
			m_sSAMAccount = "";
			m_bAuthenticated = false;
			throw eIO;
		}
		catch (UserAuthenticationException authenticationException)
		{
			eAuth = authenticationException;
			m_sSAMAccount = "";
			m_bAuthenticated = false;
			throw eAuth;
		}

		return;
	}

	public void RefreshUser(String sSAMAccountName)
	{
		String domainPart = null;
String usernamePart = null;

		String[] sAccountParts = null;
String sDomain = "";
String sUsername = "";
char[] separators = null;

		// Splits the current SAM account into domain and username
		separators = new char[1];
		separators[0] = '\\';

		// Splits the account stored by the last LoadUser, not the sSAMAccountName argument, so
		// after a failed load the username part is empty.
		sAccountParts = string.Split(get_sSAMAccount(), separators);

		// Extract domain
		if (sAccountParts.length != 2)
		{
			domainPart = "";
		}
		else
		{
			domainPart = sAccountParts[0];
		}
		sDomain = domainPart;

		// Extract Username
		if (sAccountParts.length != 2)
		{
			usernamePart = sAccountParts[0];
		}
		else
		{
			usernamePart = sAccountParts[1];
		}
		sUsername = usernamePart;

		// Refreshes the user
		RefreshUser(sDomain, sUsername);
	}

	public void RefreshUser(String sDomain, String sUsername)
	{
		CUserManager oUserManager = null;

		oUserManager = new CUserManager();
		// Only the credential is replaced, so the user id, names and authenticated flag keep their
		// LoadUser values.
		m_Credential = new CCredential(oUserManager.getUser(sDomain, sUsername));
	}

	public boolean IsInRole(String role)
	{
		int i = 0;

		// Scans roles in order and returns on the first exact name match, so an empty role list
		// gives false.
		for (i = 0; i < m_Credential.get_Roles().get_Count(); i++)
		{
			if (string.op_Equality_Boolean(((CRole)m_Credential.get_Roles().get_Item(i)).get_Name(), role))
			{
				return true;
			}
		}

		return false;
	}
}
