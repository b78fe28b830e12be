/*
 * Authenticates users of a domain against a stored record, or against LDAP for password checks
 * when that type is configured, and manages their lock, expiry, password change, secret answer and
 * unlock requests. Each public flow looks the user up through CUserManager, loads the per-user
 * CAuthenticationInfo with loadAuthenticationInfo, applies options read from
 * CAuthenticationManager, and writes changes back through persistAuthenticationInfo. Every
 * outcome, success or failure, goes through addToAuthenticationLog before returning or throwing.
 * The pending unlock request list is cached under ("USR", "PENDINGREQUESTS"), so every call that
 * adds or processes a request drops that cache entry. All storage goes through the shared
 * prirovanAuthDA instance, which Dispose releases.
 */
package PriroVan.Authentication;

import PriroVan.Cache.CCacheManager;
import PriroVan.Defs.CAuthenticationInfo;
import PriroVan.Defs.CUtil;
import PriroVan.Defs.EAuthenticationEventLogSubType;
import PriroVan.Defs.EAuthenticationEventLogType;
import PriroVan.Defs.EInvalidPolicy;
import PriroVan.Defs.IAuthentication;
import PriroVan.Defs.UserChangePasswordException;
import PriroVan.Defs.UserExpiredAccountException;
import PriroVan.Defs.UserInvalidCredentialException;
import PriroVan.Defs.UserLockedAccountException;
import PriroVan.Defs.UserNotEnabledException;
import PriroVan.Defs.UserNotFoundException;
import PriroVan.Organization.CUser;
import PriroVan.Organization.CUserManager;
import PriroVan.bpm.baas.AuthenticationTypeGetter;
import PriroVan.bpm.baas.BaasServiceLocator;
import PriroVan.bpm.baas.entities.AuthenticationType;
import PriroVan.bpm.baas.ldap.LDAPFacadeLocal;

import prirovan.utils.SysInfo;

import system.BOolean;
import system.Char;
import system.Convert;
import system.Data.DataRow;
import system.Data.DataTable;
import system.DateTime;
import system.GC;
import system.Objectpeer;
import system.string;

import utils.ByrefPtr;

public class CPriroVanAuthentication extends Objectpeer implements IAuthentication
{
	public static final String AN_iNET = "prirovan.authentication";
	
	/**
	 * Returns true for a good password on an enabled, unlocked, unexpired account; a wrong
	 * password returns false unless it reaches the lock limit, in which case it throws. Locked or
	 * expired accounts always throw. errorMessageRef is only ever set to the incoming
	 * sErrorMessage.
	 */
	public boolean authenticate(String sDomain, String sUsername, String sPassword, String sErrorMessage, ByrefPtr errorMessageRef)
	{
		
		CUserManager uMan = null;
		CUser oUser = null;
		CAuthenticationInfo authInfo = null;
		boolean bEnableLockAccount = false;
		boolean result = false;
		int iMaxLogonAttempts = 0;
		int iDaysToExpire = 0;
		DateTime lastChangeDate = new DateTime();
		uMan = new CUserManager();
		oUser = uMan.getUser(sDomain, sUsername);
		uMan.Dispose();
		
		// Must run before loadAuthenticationInfo, because it throws on a null user and so
		// guarantees oUser.get_Id() below is safe to call.
		checkUser(oUser, sDomain, sUsername, EAuthenticationEventLogType.OnFailedLogin);
		authInfo = loadAuthenticationInfo(oUser.get_Id());
		// The stored lock and expiry flags are checked before the password, so a locked account is
		// refused even with the right password.
		if (authInfo.get_Locked())
		{
			addToAuthenticationLog(oUser.get_Id(), oUser.get_Domain(), oUser.get_UserName(), EAuthenticationEventLogType.OnFailedLogin, EAuthenticationEventLogSubType.LockedAccount);
			throw new UserLockedAccountException(oUser.get_Domain(), oUser.get_UserName());
		}
		if (authInfo.get_Expired())
		{
			addToAuthenticationLog(oUser.get_Id(), oUser.get_Domain(), oUser.get_UserName(), EAuthenticationEventLogType.OnFailedLogin, EAuthenticationEventLogSubType.ExpiredAccount);
			throw new UserExpiredAccountException(oUser.get_Domain(), oUser.get_UserName(), "Cuenta expirada");
		}
		/// -----------------------------------------------------------------------------------------------//
		/// -                                  Check password                                             //
		/// -----------------------------------------------------------------------------------------------//
		if (string.op_Inequality_Boolean(authInfo.get_Password(), sPassword))
		{
			// The counter is raised in storage while authInfo still holds the old count, which is
			// why the check below adds 1. With MaxLogonAttempts 3 and 2 stored failures, 3 <= 2 +
			// 1 locks the account on this third wrong attempt.
			prirovanAuthDA.incrementFailedLogin(oUser.get_Id());
			bEnableLockAccount = ((BOolean)SysInfo.unbox("System.Boolean", CAuthenticationManager.get_AuthenticationOptions().get_Item("EnableLockAccount"))).value;
			if (bEnableLockAccount)
			{
				// Read only when locking is enabled; when it is off, failed attempts are still
				// counted but never lead to a lock.
				iMaxLogonAttempts = Convert.ToInt32(CAuthenticationManager.get_AuthenticationOptions().get_Item("MaxLogonAttempts"));
				if (iMaxLogonAttempts <= authInfo.get_FailedLoginAttempts() + 1)
				{
					authInfo.set_Locked(true);
					persistAuthenticationInfo(authInfo);
					addToAuthenticationLog(oUser.get_Id(), oUser.get_Domain(), oUser.get_UserName(), EAuthenticationEventLogType.OnLockAccount, EAuthenticationEventLogSubType.None);
					throw new UserLockedAccountException(oUser.get_Domain(), oUser.get_UserName());
				}
			}
			addToAuthenticationLog(oUser.get_Id(), oUser.get_Domain(), oUser.get_UserName(), EAuthenticationEventLogType.OnFailedLogin, EAuthenticationEventLogSubType.InvalidPassword);
			result = false;
			errorMessageRef.obj = sErrorMessage;
			return result;
		}
		else
		{
			// A successful login is registered before the expiry check below. An overdue account
			// therefore records the success and then throws.
			prirovanAuthDA.registerSuccessfulLogin(oUser.get_Id());
		}

		iDaysToExpire = Convert.ToInt32(CAuthenticationManager.get_AuthenticationOptions().get_Item("PasswordExpirationTime"));
		lastChangeDate = (DateTime)authInfo.get_LastChangePassword().MemberwiseClone();
		// An account expires once the last change plus PasswordExpirationTime days is earlier than
		// now. With 90 days and a change made 91 days ago, the sum lies one day in the past, so
		// the account is flagged expired and persisted.
		if (DateTime.op_LessThan_Boolean(lastChangeDate.AddDays((double)iDaysToExpire), DateTime.get_Now()))
		{
			authInfo.set_Expired(true);
			persistAuthenticationInfo(authInfo);
			addToAuthenticationLog(oUser.get_Id(), oUser.get_Domain(), oUser.get_UserName(), EAuthenticationEventLogType.OnExpireAccount, EAuthenticationEventLogSubType.None);
			throw new UserExpiredAccountException(oUser.get_Domain(), oUser.get_UserName(), "The account is expired");
		}
		
		addToAuthenticationLog(oUser.get_Id(), oUser.get_Domain(), oUser.get_UserName(), EAuthenticationEventLogType.OnLogin, EAuthenticationEventLogSubType.None);
		result = true;
		errorMessageRef.obj = sErrorMessage;
		return result;	
	}

	public void logOff(String sDomain, String sUsername)
	{
		logOff(sDomain, sUsername, "");
	}
	
	/**
	 * The lookup result is used without a null check, unlike authenticate and changePassword,
	 * which go through checkUser. The address is passed straight through to the log entry.
	 */
	public void logOff(String sDomain, String sUsername, String ipAddress)
	{
		
		CUserManager uMan = null;
		CUser oUser = null;
		uMan = new CUserManager();
		oUser = uMan.getUser(sDomain, sUsername);
		uMan.Dispose();

		addToAuthenticationLog(oUser.get_Id(), oUser.get_Domain(), oUser.get_UserName(), EAuthenticationEventLogType.OnLogOff, EAuthenticationEventLogSubType.None, ipAddress);
		
	}

	/**
	 * Passes null question and answer, so the longer overload keeps the stored ones. The message
	 * is passed through a separate holder and copied back out.
	 */
	public boolean changePassword(String sDomain, String sUsername, String sOldPassword, String sNewPassword, String sErrorMessage, ByrefPtr errorMessageRef)
	{
		boolean result = false;
		ByrefPtr errorHolder = new ByrefPtr(sErrorMessage);
		result =  changePassword(sDomain, sUsername, sOldPassword, sNewPassword, null, null, sErrorMessage, errorHolder);
		sErrorMessage = (String)errorHolder.obj;
		errorMessageRef.obj = sErrorMessage;
		return result;
	}

	public boolean changePassword(String sDomain, String sUsername, String sOldPassword, String sNewPassword, String sSecretQuestion, String sSecretAnswer, String sErrorMessage, ByrefPtr errorMessageRef)
	{
		
		CUserManager uMan = null;
		CUser oUser = null;
		EInvalidPolicy eInvalidPolicy = new EInvalidPolicy();
		CAuthenticationInfo oAuthInfo = null;
		boolean result = false;
		uMan = new CUserManager();
		oUser = uMan.getUser(sDomain, sUsername);
		uMan.Dispose();
		
		checkUser(oUser, sDomain, sUsername, EAuthenticationEventLogType.OnChangePassword);
		// The old password is checked through isPasswordCorrect, so under LDAP it is verified by
		// the directory, not against the stored record.
		if (!isPasswordCorrect(sDomain, sUsername, sOldPassword))
		{
			addToAuthenticationLog(oUser.get_Id(), oUser.get_Domain(), oUser.get_UserName(), EAuthenticationEventLogType.OnChangePasswordFailed, EAuthenticationEventLogSubType.InvalidPassword);
			throw new UserInvalidCredentialException(oUser.get_Domain(), oUser.get_UserName(), "");
		}
		// Starts the policy at Other; isPasswordValid overwrites the holder with the first rule
		// the new password breaks, and that value goes into the exception.
		eInvalidPolicy = (EInvalidPolicy)EInvalidPolicy.Other.MemberwiseClone();
		ByrefPtr policyHolder = new ByrefPtr(eInvalidPolicy);
		boolean isValid = isPasswordValid(sNewPassword, eInvalidPolicy, policyHolder);
		eInvalidPolicy =  (EInvalidPolicy)policyHolder.obj;
		if (!isValid)
		{
			addToAuthenticationLog(oUser.get_Id(), oUser.get_Domain(), oUser.get_UserName(), EAuthenticationEventLogType.OnChangePasswordFailed, EAuthenticationEventLogSubType.InvalidPolicy);
			throw new UserChangePasswordException(oUser.get_Domain(), oUser.get_UserName(), eInvalidPolicy, sErrorMessage);
		}
		
		// Loaded fresh rather than reused, so the update only changes the password, the expiry
		// flag and, when given, the secret question and answer. Lock state and counters are kept.
		oAuthInfo = loadAuthenticationInfo(oUser.get_Id());
		oAuthInfo.set_Password(sNewPassword);
		oAuthInfo.set_Expired(false);
		// A null argument means "keep the current value". This lets the short overload change only
		// the password.
		oAuthInfo.set_SecretQuestion(sSecretQuestion != null ? sSecretQuestion : oAuthInfo.get_SecretQuestion());
		oAuthInfo.set_SecretAnswer(sSecretAnswer != null ? sSecretAnswer : oAuthInfo.get_SecretAnswer());
		persistAuthenticationInfo(oAuthInfo);
		addToAuthenticationLog(oUser.get_Id(), oUser.get_Domain(), oUser.get_UserName(), EAuthenticationEventLogType.OnChangePassword, EAuthenticationEventLogSubType.None);
		result = true;
		errorMessageRef.obj = sErrorMessage;
		return result;
	}

	public DataTable getAuthLogQueryResult(String sDomain, String sUsername, EAuthenticationEventLogType eAuthEventType, EAuthenticationEventLogSubType eAuthEventSubType, Object dtFrom, Object dtTo)
	{
		return prirovanAuthDA.getAuthLogQueryResult(sDomain, sUsername, eAuthEventType, eAuthEventSubType, dtFrom, dtTo);
	}

	/**
	 * Compares the stored, decrypted answer with an exact string match. Returns false rather than
	 * throwing on a wrong answer, but throws UserNotFoundException for an unknown user.
	 */
	public boolean verifySecretAnswer(String sDomain, String sUsername, String sSecretAnswer)
	{
		
		CUserManager uMan = null;
		CUser oUser = null;
		CAuthenticationInfo authInfo = null;
		uMan = new CUserManager();
		oUser = uMan.getUser(sDomain, sUsername);
		if (oUser == null)
		{
			addToAuthenticationLog(0, sDomain, sUsername, EAuthenticationEventLogType.OnPasswordReminderFailed, EAuthenticationEventLogSubType.UserNotFound);
			throw new UserNotFoundException(sDomain, sUsername);
		}
		authInfo = loadAuthenticationInfo(oUser.get_Id());
		if (string.Equals(authInfo.get_SecretAnswer(), sSecretAnswer))
		{
			addToAuthenticationLog(oUser.get_Id(), oUser.get_Domain(), oUser.get_UserName(), EAuthenticationEventLogType.OnPasswordReminder, EAuthenticationEventLogSubType.None);
			return true;
		}
		else
		{
			addToAuthenticationLog(oUser.get_Id(), oUser.get_Domain(), oUser.get_UserName(), EAuthenticationEventLogType.OnPasswordReminderFailed, EAuthenticationEventLogSubType.InvalidAnswer);
			return false;
		}
		
	}

	/**
	 * Unlike checkUser, this method throws without writing a log entry. A request is only created
	 * after the password is confirmed.
	 */
	public void sendUnlockAccountRequest(String sDomain, String sUsername, String sPassword, String sObservation)
	{
		
		CUserManager uMan = null;
		CUser oUser = null;
		uMan = new CUserManager();
		oUser = uMan.getUser(sDomain, sUsername);
		uMan.Dispose();
		
		if (oUser == null)
		{
			throw new UserNotFoundException(sDomain, sUsername);
		}
		if (!oUser.get_Enabled())
		{
			throw new UserNotEnabledException(sDomain, sUsername);
		}
		if (!isPasswordCorrect(sDomain, sUsername, sPassword))
		{
			throw new UserInvalidCredentialException(oUser.get_Domain(), oUser.get_UserName(), "");
		}
		
		prirovanAuthDA.createUserPendingRequest(oUser.get_Id(), sObservation);
		// Drops the cached list so the next getUserPendingRequests call reloads it and includes
		// this request.
		CCacheManager.get_GlobalCache().Remove_CGlobalCacheManager("USR", "PENDINGREQUESTS");
	}

	/**
	 * Reads through the global cache and fills it from storage on a miss. A copy is returned so
	 * callers cannot change the cached table.
	 */
	public DataTable getUserPendingRequests()
	{
		DataTable dtUserPendingRequests = null;
		dtUserPendingRequests = (DataTable)CCacheManager.get_GlobalCache().GetData_CGlobalCacheManager("USR", "PENDINGREQUESTS");
		if (dtUserPendingRequests == null)
		{
			dtUserPendingRequests = prirovanAuthDA.getUserPendingRequests();
			CCacheManager.get_GlobalCache().Add("USR", "PENDINGREQUESTS", dtUserPendingRequests);
		}
		return dtUserPendingRequests.Copy();
	}

	/**
	 * Does nothing when there is no info or no pending request loaded for it. Otherwise it
	 * processes the request in storage and invalidates the cached list.
	 */
	public void processUserPendingRequest(CAuthenticationInfo oAuthInfo)
	{
		if (oAuthInfo == null || oAuthInfo.get_UserPendingRequest() == null)
		{
			return ;
		}
		prirovanAuthDA.processUserPendingRequest(oAuthInfo.get_IdUser());
		CCacheManager.get_GlobalCache().Remove_CGlobalCacheManager("USR", "PENDINGREQUESTS");
	}

	/**
	 * When the user has no stored row, only IdUser is set and every other field keeps the default
	 * of a new CAuthenticationInfo. Pending requests are only looked up when a row exists.
	 */
	public CAuthenticationInfo loadAuthenticationInfo(int idUser)
	{
		CAuthenticationInfo oAuthInfo = null;
		DataRow drAuthInfo = null;
		DataRow drUserPendingRequest = null;
		oAuthInfo = new CAuthenticationInfo();
		drAuthInfo = prirovanAuthDA.getAuthenticationInfo(idUser);
		oAuthInfo.set_IdUser(idUser);
		if (drAuthInfo != null)
		{
			// Secrets are stored encrypted and held decrypted in memory; persistAuthenticationInfo
			// encrypts them again before writing.
			oAuthInfo.set_Password(CUtil.DecryptString(Objectpeer.ToString(drAuthInfo.get_Item("password"))));
			oAuthInfo.set_SecretAnswer(CUtil.DecryptString(Objectpeer.ToString(drAuthInfo.get_Item("secretAnswer"))));
			oAuthInfo.set_SecretQuestion(CUtil.DecryptString(Objectpeer.ToString(drAuthInfo.get_Item("secretQuestion"))));
			oAuthInfo.set_Locked(Convert.ToBoolean(drAuthInfo.get_Item("locked")));
			oAuthInfo.set_Expired(Convert.ToBoolean(drAuthInfo.get_Item("expired")));
			oAuthInfo.set_LastLogonDate(Convert.ToDateTime(drAuthInfo.get_Item("lastLogonDate")));
			oAuthInfo.set_LastChangePassword(Convert.ToDateTime(drAuthInfo.get_Item("lastChangePasswordDate")));
			oAuthInfo.set_FailedLoginAttempts(Convert.ToInt32(drAuthInfo.get_Item("failedLoginAttempts")));
			drUserPendingRequest = prirovanAuthDA.getUserPendingRequest(idUser);
			if (drUserPendingRequest != null)
			{
				oAuthInfo.set_UserPendingRequest(new CAuthenticationInfo.CUserPendingRequest());
				oAuthInfo.get_UserPendingRequest().set_IdUser(Convert.ToInt32(drUserPendingRequest.get_Item("idUser")));
				oAuthInfo.get_UserPendingRequest().set_RequestDate(Convert.ToDateTime(drUserPendingRequest.get_Item("requestDate")));
				oAuthInfo.get_UserPendingRequest().set_Observation(Objectpeer.ToString(drUserPendingRequest.get_Item("requestObservation")));
			}
		}
		return oAuthInfo;
	}

	/**
	 * Reloads the stored state and writes only when it differs according to
	 * CAuthenticationInfo.Equals. The separate password flag tells the data layer whether the
	 * password itself changed.
	 */
	public void persistAuthenticationInfo(CAuthenticationInfo oAuthInfo)
	{
		CAuthenticationInfo oAuthInfoOriginal = null;
		boolean bChanged = false;
		boolean bChangedPassword = false;
		oAuthInfoOriginal = loadAuthenticationInfo(oAuthInfo.get_IdUser());
		bChanged = !oAuthInfoOriginal.Equals(oAuthInfo);
		// Compares decrypted plain values, so the flag is set only when the password text really
		// changed, not when other fields did.
		bChangedPassword = !string.Equals(oAuthInfoOriginal.get_Password(), oAuthInfo.get_Password());
		if (!bChanged)
		{
			return ;
		}
		
		prirovanAuthDA.updateAuthenticationInfo(oAuthInfo.get_IdUser(), 
			CUtil.EncryptString(oAuthInfo.get_Password()), 
			CUtil.EncryptString(oAuthInfo.get_SecretQuestion()), 
			CUtil.EncryptString(oAuthInfo.get_SecretAnswer()), 
			oAuthInfo.get_Locked(), 
			oAuthInfo.get_Expired(), 
			bChangedPassword);
		
	}
	
	/**
	 * Under LDAP the answer comes entirely from the directory (note the username-before-domain
	 * argument order); otherwise the local decrypted password must match exactly.
	 */
	public boolean isPasswordCorrect(String sDomain, String sUsername, String sPassword)
	{
		
		if(AuthenticationTypeGetter.getInstance().getAuthenticationType().equals(AuthenticationType.LDAP)){
			LDAPFacadeLocal facade = BaasServiceLocator.getInstance().getLDAPFacade();
		    return facade.authenticateUser(sUsername, sDomain, sPassword);		 
		} 
		
		CUserManager uMan = new CUserManager();
		CUser oUser = uMan.getUser(sDomain, sUsername);
		uMan.Dispose();
		CAuthenticationInfo authInfo = loadAuthenticationInfo(oUser.get_Id());
		if (string.op_Inequality_Boolean(authInfo.get_Password(), sPassword))
		{
			return false;
		}
		else
		{
			return true;
		}
		
	}
	
	/// Validates the new password against the configured authentication
	/// policies. When the password is not valid, the policy that was not
	/// met is returned through the reference.
	/// 
	public boolean isPasswordValid(String sPassword, EInvalidPolicy eInvalidPolicy, ByrefPtr policyRef)
	{
		int iPasswordMinLength = 0;
		int iPasswordMaxLength = 0;
		int iPasswordLength = 0;
		int i = 0;
		boolean bMustContainNumbers = false;
		boolean bMustContainLetters = false;
		boolean bContainsNumber = false;
		boolean bContainsLetter = false;
		boolean result = false;
		char[] arrPassword = null;
		iPasswordMinLength = Convert.ToInt32(CAuthenticationManager.get_AuthenticationOptions().get_Item("PasswordMinLength"));
		iPasswordMaxLength = Convert.ToInt32(CAuthenticationManager.get_AuthenticationOptions().get_Item("PasswordMaxLength"));
		bMustContainNumbers = Convert.ToBoolean(CAuthenticationManager.get_AuthenticationOptions().get_Item("PasswordMustHaveNumbers"));
		bMustContainLetters = Convert.ToBoolean(CAuthenticationManager.get_AuthenticationOptions().get_Item("PasswordMustHaveLetters"));
		iPasswordLength = string.get_Length(sPassword);
		if (iPasswordLength < iPasswordMinLength)
		{
			eInvalidPolicy = EInvalidPolicy.MinimumPasswordLength;
			result = false;
			policyRef.obj = eInvalidPolicy;
			return result ;
		}
		// A maximum of 0 or less turns the upper limit off. With min 6, max 0, numbers required
		// and "abcdefgh", the length checks pass and the result is MustHaveNumbers.
		if (iPasswordMaxLength > 0 && iPasswordLength > iPasswordMaxLength)
		{
			eInvalidPolicy = EInvalidPolicy.MaximumPasswordLength;
			result = false;
			policyRef.obj = eInvalidPolicy;
			return result ;
		}
		else
		{
			bContainsNumber = false;
			bContainsLetter = false;
			arrPassword = string.ToCharArray(sPassword);
			
			// One pass records both character classes, so each policy below is a flag test.
			for (i = 0;i < arrPassword.length; i++)
			{
				if (Char.IsLetter(arrPassword[i]))
				{
					bContainsLetter = true;
				}
				if (Char.IsNumber(arrPassword[i]))
				{
					bContainsNumber = true;
				}
			}
			if (bMustContainLetters)
			{
				if (!bContainsLetter)
				{
					eInvalidPolicy = EInvalidPolicy.MustHaveLetters;
					result = false;
					policyRef.obj = eInvalidPolicy;
					return result ;
				}
			}
			if (bMustContainNumbers)
			{
				if (!bContainsNumber)
				{
					eInvalidPolicy = EInvalidPolicy.MustHaveNumbers;
					result = false;
					policyRef.obj = eInvalidPolicy;
					return result ;
				}
			}
		}
		result = true;
		policyRef.obj = eInvalidPolicy;
		return result ;
	}

	/// Verifies that the user exists and is enabled; otherwise the attempt
	/// is added to the authentication log and an exception is thrown.
	/// 
	public void checkUser(CUser oUser, String sDomain, String sUsername, EAuthenticationEventLogType eAuthenticationLogtype)
	{
		if (oUser == null)
		{
			addToAuthenticationLog(0, sDomain, sUsername, eAuthenticationLogtype, EAuthenticationEventLogSubType.UserNotFound);
			throw new UserNotFoundException(sDomain, sUsername);
		}
		if (!oUser.get_Enabled())
		{
			addToAuthenticationLog(0, sDomain, sUsername, eAuthenticationLogtype, EAuthenticationEventLogSubType.UserNotEnabled);
			throw new UserNotEnabledException(sDomain, sUsername);
		}
		
	}

	/**
	 * Logs without an address by passing an empty string to the full overload.
	 */
	public void addToAuthenticationLog(int idUser, String sDomain, String sUsername, EAuthenticationEventLogType authEventLogtype, EAuthenticationEventLogSubType authEventLogSubtype)
	{
		addToAuthenticationLog(idUser, sDomain, sUsername, authEventLogtype, authEventLogSubtype, "");
	}
	
	public void addToAuthenticationLog(int idUser, String sDomain, String sUsername, EAuthenticationEventLogType authEventLogtype, EAuthenticationEventLogSubType authEventLogSubtype, String ipAddress)
	{
		// The LogAuthenticationEvents option is read on each call, so turning it off stops all
		// logging without any other change.
		if (!(Convert.ToBoolean(CAuthenticationManager.get_AuthenticationOptions().get_Item("LogAuthenticationEvents"))))
		{
			return ;
		}
		prirovanAuthDA.addToAuthenticationLog(idUser, sDomain, sUsername, authEventLogtype, authEventLogSubtype, ipAddress);
		
	}

	public boolean disposed = false;
	// Instancia del Data access object
	public CPriroVanAuthenticationDA prirovanAuthDA = new CPriroVanAuthenticationDA();
	
	/**
	 * The interface methods below only forward to the public methods of the same name.
	 */
	@Override
	public boolean authenticate_IAuthentication(String sDomain, String sUsername, String sPassword, String sErrorMessage, ByrefPtr _refObj3)
	{
		return authenticate(sDomain, sUsername, sPassword, sErrorMessage, _refObj3);
	}

	@Override
	public void logOff_IAuthentication(String sDomain, String sUsername)
	{
		logOff(sDomain, sUsername);
	}
	
	@Override
	public void logOff_IAuthentication(String sDomain, String sUsername, String ipAddress) {
		logOff(sDomain, sUsername, ipAddress);
	}

	@Override
	public boolean changePassword_IAuthentication(String sDomain, String sUsername, String sOldPassword, String sNewPassword, String sErrorMessage, ByrefPtr _refObj4)
	{
		return changePassword(sDomain, sUsername, sOldPassword, sNewPassword, sErrorMessage, _refObj4);
	}

	@Override
	public boolean changePassword_IAuthentication(String sDomain, String sUsername, String sOldPassword, String sNewPassword, String sSecretQuestion, String sSecretAnswer, String sErrorMessage, ByrefPtr _refObj6)
	{
		return changePassword(sDomain, sUsername, sOldPassword, sNewPassword, sSecretQuestion, sSecretAnswer, sErrorMessage, _refObj6);
	}

	/**
	 * The disposed flag makes repeated calls harmless. SuppressFinalize stops the finalizer from
	 * running the same cleanup again.
	 */
	public void Dispose()
	{
		if (disposed)
		{
			return ;
		}
		// Free other state (managed objects).
		prirovanAuthDA.Dispose();
		disposed = true;	
		GC.SuppressFinalize(this);
	}

	/**
	 * Runs Dispose and then always reaches the base finalization through finally, even if Dispose
	 * throws.
	 */
	public void Finalize()
	{
		try
		{
			Dispose();
		}
		finally
		{
			Objectpeer.Finalize(this);
		}
	}
}
