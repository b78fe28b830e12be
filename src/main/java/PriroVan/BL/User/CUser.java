/*
 * Abstract base for an application user: it holds identity fields (id, SAM account, domain, user
 * name, authenticated flag) plus a CCredential that supplies position, area and time zone values.
 * Subclasses fill this state through the abstract LoadUser and RefreshUser overloads and decide
 * IsInRole. CloneFrom copies another user's state into this instance. Dispose releases the
 * credential.
 */
package PriroVan.BL.User;

import PriroVan.Authentication.CCredential;
import PriroVan.Defs.ICUser;

import system.IDisposable;
import system.Objectpeer;
import system.string;

//-----------------------------------------------------------------------------------------------
// Cover class for the User Credential
//-----------------------------------------------------------------------------------------------

public abstract class CUser extends Objectpeer implements ICUser, IDisposable
{
	public static final String AN_iNET = "prirovan.bl";

	public int m_idUser;
	public String m_sSAMAccount;
	public String m_sSAMAccountName;
	public String m_sDomain;
	public String m_sUsername;
	public boolean m_bAuthenticated;

	public CUser()
	{
	}

	/**
	 * Entry point for the IDisposable interface; it forwards to Dispose, so both routes release
	 * the credential the same way.
	 */
	public void Dispose_IDisposable()
	{
		Dispose();
	}

	public int get_idUser()
	{
		return m_idUser;
	}

	public String get_Username()
	{
		return m_sUsername;
	}

	public String get_Domain()
	{
		return m_sDomain;
	}

	public String get_sSAMAccount()
	{
		return m_sSAMAccount;
	}

	public String get_sSAMAccountName()
	{
		return m_sSAMAccountName;
	}
    
	/**
	 * This getter, like get_sPositionDisplayName, get_sArea and get_TimeZoneName, reads through
	 * m_Credential without a null check, so it throws before a subclass sets the credential or
	 * after Dispose clears it.
	 */
	public String get_sPositionName()
	{
		return m_Credential.get_PosName();
	}

	public String get_sPositionDisplayName()
	{
		return m_Credential.get_PosDisplayName();
	}

	public String get_sArea()
	{
		return m_Credential.get_AreaName();
	}

	public CCredential get_Credential()
	{
		return m_Credential;
	}

	public boolean get_Authenticated()
	{
		return m_bAuthenticated;
	}

	public abstract boolean IsInRole(String role);

	public String get_TimeZoneName()
	{
		return m_Credential.get_TimeZoneName();
	}

	public abstract void RefreshUser(String sSAMAccountName);

	public abstract void RefreshUser(String sDomain, String sUsername);

	public abstract void LoadUser(String sSAMAccount);

	public abstract void LoadUser(String sDomain, String sUsername);

	/**
	 * Stays null until a subclass load or CloneFrom sets it, and Dispose sets it back to null.
	 */
	public CCredential m_Credential = null;


	/**
	 * Requires parent.m_Credential to be non-null, because it is dereferenced for every credential
	 * argument. String fields go through string.Clone. Ids, flags and the role, skill, delegator,
	 * position and organization values are passed as the parent's getters return them. This
	 * instance gets a new CCredential built from those values.
	 */
	public void CloneFrom(CUser parent)
	{
		m_idUser = parent.m_idUser;
		m_sSAMAccount = (String)string.Clone(parent.m_sSAMAccount);
		m_sSAMAccountName = (String)string.Clone(parent.m_sSAMAccountName);
		m_sDomain = (String)string.Clone(parent.m_sDomain);
		m_sUsername = (String)string.Clone(parent.m_sUsername);
		m_bAuthenticated = parent.m_bAuthenticated;
		m_Credential = new CCredential(parent.m_Credential.get_UserId(), (String)string.Clone(parent.m_Credential.UserName), (String)string.Clone(parent.m_Credential.get_FullName()), parent.m_Credential.get_idPosition(), (String)string.Clone(parent.m_Credential.get_PosName()), (String)string.Clone(parent.m_Credential.get_PosDisplayName()), parent.m_Credential.get_Roles(), parent.m_Credential.get_Skills(), parent.m_Credential.get_idArea(), (String)string.Clone(parent.m_Credential.get_AreaName()), parent.m_Credential.get_idPosition(), parent.m_Credential.get_idParentLocation(), (String)string.Clone(parent.m_Credential.get_LocationName()), parent.m_Credential.get_Enabled(), parent.m_Credential.get_DelegateEnabled(), parent.m_Credential.get_IdDelegate(), parent.m_Credential.get_IdRealDelegate(), parent.m_Credential.get_Delegators(), parent.m_Credential.get_Positions(), parent.m_Credential.get_Organizations());
	}

	/**
	 * Safe to call more than once: the null check skips the credential's Dispose once m_Credential
	 * has been cleared.
	 */
	public void Dispose()
	{
		if (m_Credential != null)
		{
			m_Credential.Dispose();
		}

		m_Credential = null;
	}
}
