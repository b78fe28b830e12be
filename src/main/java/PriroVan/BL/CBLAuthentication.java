/*
 * Business-layer authentication entry point: it splits SAM account names, hands logon, logoff,
 * password, unlock, pending-request and audit-log work to CAuthenticationManager or
 * CPriroVanAuthentication, and returns their results unchanged. The insert and update methods load
 * a user's CAuthenticationInfo, change its password, expired and locked fields, and persist it
 * back, but only when isPrirovanAuthentication accepts the current authentication type.
 * UpdateUserProperties creates or updates user properties through a caller-supplied facade, then
 * commits or rolls back external transactions. Every write path registers an operation cache first
 * and unregisters it in a finally block.
 */
package PriroVan.BL;

import PriroVan.Authentication.CAuthenticationManager;
import PriroVan.Authentication.CPriroVanAuthentication;
import PriroVan.Cache.CCacheManager;
import PriroVan.Defs.BL.Organization.UserProperty.CUserPropertiesTO;
import PriroVan.Defs.BL.Organization.UserProperty.IUserPropertiesFacade;
import PriroVan.Defs.CAuthenticationInfo;
import PriroVan.Defs.EAuthenticationEventLogSubType;
import PriroVan.Defs.EAuthenticationEventLogType;
import PriroVan.Defs.EAuthenticationType;
import PriroVan.Defs.IBLAuthentication;
import PriroVan.EntityManager.CEntityManager;

import system.Collections.hashtable;
import system.Data.DataTable;
import system.Objectpeer;
import system.exception;
import system.string;

/**
 * Business-layer authentication facade. Each *_IBLAuthentication method delegates to the matching
 * public method, and that method builds a new CAuthenticationManager or CPriroVanAuthentication per
 * call, so this class holds no state between calls.
 */
public class CBLAuthentication extends Objectpeer implements IBLAuthentication
{
    public static final String AN_iNET = "prirovan.bl";
    /**
     * The two-argument overload takes a combined account name, which the public
     * Authenticate(String, String) splits into domain and user before the three-argument check
     * runs.
     */
    @Override
    public void Authenticate_IBLAuthentication(String sSAMAccount,
		        		   			   String oPassword) 
    {
    	Authenticate(sSAMAccount,
		   oPassword);
    }
    
    @Override
    public void Authenticate_IBLAuthentication(String sDomain,
                    				   String sUsername,
                    				   String oPassword) 
	{
    	Authenticate(sDomain,
	   				sUsername,
	   				oPassword);
    }
    
    @Override
    public hashtable GetAuthenticationOptions_IBLAuthentication() 
    {
    	return GetAuthenticationOptions();
    }
    
    @Override
    public CAuthenticationInfo LoadAuthenticationInfo_IBLAuthentication(int idUser) 
    {
    	return LoadAuthenticationInfo(idUser);
    }
    
    @Override
    public void PersistAuthenticationInfo_IBLAuthentication(CAuthenticationInfo authInfo) 
    {
    	PersistAuthenticationInfo(authInfo);
    }
    
    @Override
    public void ProcessUserPendingRequest_IBLAuthentication(CAuthenticationInfo authInfo) 
    {
    	ProcessUserPendingRequest(authInfo);
    }
    
    @Override
    public EAuthenticationType GetAuthenticationType_IBLAuthentication() 
    {
    	return GetAuthenticationType();
    }
    
    @Override
    public void ChangePassword_IBLAuthentication(String sDomain,
								                 String sUsername,
									             String sOldPassword,
									             String sNewPassword,
								                 String sSecretQuestion,
								                 String sSecretAnswer) 
    {
	    ChangePassword(sDomain,
	                   sUsername,
	                   sOldPassword,
	                   sNewPassword,
	                   sSecretQuestion,
	                   sSecretAnswer);    	
    }
    
    @Override
    public void LogOff_IBLAuthentication(String sDomain,String sUsername) 
    {
    	LogOff(sDomain,
    		   sUsername);
    }
    
    @Override
    public void LogOff_IBLAuthentication(String sDomain,String sUsername,String ipAddress) 
    {
    	LogOff(sDomain,
    		   sUsername,ipAddress);
    }
    
    @Override
    public void SendUnlockAccountRequest_IBLAuthentication(String sDomain,
							                               String sUsername,
							                               String sPassword,
							                               String sObservation) 
    {
    	SendUnlockAccountRequest(sDomain,
                sUsername,
                sPassword,
                sObservation);
    }
    
    @Override
    public boolean VerifySecretAnswer_IBLAuthentication(String sDomain,String sUsername,String sSecretAnswer) 
    {
    	return VerifySecretAnswer(sDomain,sUsername,sSecretAnswer);
    }
    
    @Override
    public DataTable GetUserPendingRequests_IBLAuthentication() 
    {
    	return GetUserPendingRequests();
    }
    
    @Override
    public DataTable GetAuthLogQueryResult_IBLAuthentication(String sDomain,
							                                 String sUsername,
							                                 EAuthenticationEventLogType authenticationEventType,
								                             EAuthenticationEventLogSubType authEventSubType,
								                             Object dtFrom,
								                             Object dtTo) 
    {
    	return GetAuthLogQueryResult(sDomain,
                sUsername,
                authenticationEventType,
                authEventSubType,
                dtFrom,
                dtTo); 
    }
    
    /**
     * Forwards to Dispose, and the class has no instance fields for it to release.
     */
    public void Dispose_IDisposable() 
    {
    	Dispose();
    }
    
    /**
     * The backslash splits the account name, so "CORP\jdoe" gives domain "CORP" and user "jdoe",
     * while a plain "jdoe" gives an empty domain and user "jdoe".
     */
    public void Authenticate(String sSAMAccount,
	    		   			 String oPassword) 
	{
		 String domainPart;
		 String userPart;
		 String[] sAccountParts;
		String sDomain = "";
    	String sUsername = "";
		 char[] separators;
		
		 separators = new char[1] ;
    	
		separators[0] = '\\';
		sAccountParts = string.Split(sSAMAccount,separators);
    	// Exactly two parts counts as domain plus user; with three parts, as in "a\b\c", the
    	// domain stays empty.
    	if (sAccountParts.length != 2)
    	{    	
    		domainPart = "";
    	}
    	else
    	{    		
    		domainPart = sAccountParts[0];
    	}
		sDomain = domainPart;
		
    	// Uses the same length test as above, so with a part count other than two the user is the
    	// first part, and "a\b\c" authenticates as user "a" with no domain.
    	if (sAccountParts.length != 2)
    	{    	
    		userPart = sAccountParts[0];
    	}
    	else
    	{
    		userPart = sAccountParts[1];
    	}
		sUsername = userPart;
    	this.Authenticate(sDomain, sUsername, oPassword);
    }
    
    public void Authenticate(String sDomain,
			                 String sUsername,
			                 String oPassword) 
    {
    	EAuthenticationType eAuthType = new EAuthenticationType();
    	CAuthenticationManager authMan = null;
    	    	
    	eAuthType = (EAuthenticationType)CAuthenticationManager.getAuthenticationType().MemberwiseClone();
    	
    	// This method returns nothing, so the outcome of the check comes only from what
    	// authenticate does.
    	authMan = new CAuthenticationManager();
    	authMan.authenticate(sDomain, sUsername, string.ToString(oPassword));			                 
    }
    
    /**
     * Writes whatever fields the caller set on authInfo, so insert and update first load the
     * existing record.
     */
    public void PersistAuthenticationInfo(CAuthenticationInfo authInfo) 
    {
    	CPriroVanAuthentication prirovanAuthentication = null;
    	
    	prirovanAuthentication = new CPriroVanAuthentication();
    	
    	prirovanAuthentication.persistAuthenticationInfo(authInfo);	
    }
    
    public hashtable GetAuthenticationOptions() 
    {
    	// A static accessor, so no manager instance is built for this call.
    	return CAuthenticationManager.get_AuthenticationOptions();    	    			    	    		
    }

    /**
     * Hands the request to a new CPriroVanAuthentication; this class adds no checks of its own on
     * authInfo.
     */
    public void ProcessUserPendingRequest(CAuthenticationInfo authInfo) 
    {
    	CPriroVanAuthentication prirovanAuthentication = null;    	
    	prirovanAuthentication = new CPriroVanAuthentication();    	
    	prirovanAuthentication.processUserPendingRequest(authInfo);
    }
    
    /**
     * The returned object is the one insert and update change and then pass to
     * PersistAuthenticationInfo.
     */
    public CAuthenticationInfo LoadAuthenticationInfo(int idUser) 
    {
    	CPriroVanAuthentication prirovanAuthentication = null;
    	CAuthenticationInfo authInfo = null;

    	prirovanAuthentication = new CPriroVanAuthentication();
    	authInfo = prirovanAuthentication.loadAuthenticationInfo(idUser);    	
    	
    	return authInfo;
    }
    
    public EAuthenticationType GetAuthenticationType() 
    {
    	EAuthenticationType authType = new EAuthenticationType();
    	// isPrirovanAuthentication reads the value__ field of this result to decide whether the
    	// local password store applies.
    	authType = (EAuthenticationType)CAuthenticationManager.getAuthenticationType().MemberwiseClone();
    	return authType;
    }
    
    /**
     * All six values go unchanged to the manager, including the secret question and answer.
     */
    public void ChangePassword(String sDomain,
	                           String sUsername,
						       String sOldPassword,
						       String sNewPassword,
	                           String sSecretQuestion,
	                           String sSecretAnswer) 
    {
    	CAuthenticationManager authenticationManager = null;
    	authenticationManager = new CAuthenticationManager();    	    	
    	authenticationManager.changePassword(sDomain, 
									    		sUsername, 
									    		sOldPassword, 
									    		sNewPassword, 
									    		sSecretQuestion, 
									    		sSecretAnswer);       		
    }
    
    /**
     * The three-argument overload below also passes the client IP address to the manager.
     */
    public void LogOff(String sDomain,
	                   String sUsername) 
	{
		CAuthenticationManager authenticationManager = null;
		authenticationManager = new CAuthenticationManager();	  		
		authenticationManager.logOff(sDomain,
									sUsername);
    	
    }
    
    public void LogOff(String sDomain,
                       String sUsername,
                       String ipAddress) 
    {
		CAuthenticationManager authenticationManager = null;
		authenticationManager = new CAuthenticationManager();	  		
		authenticationManager.logOff(sDomain,
		   					         sUsername,
		   					         ipAddress);    	
    }
    
    /**
     * The password and observation text go into the unlock request unchanged.
     */
    public void SendUnlockAccountRequest(String sDomain,
	                                     String sUsername,
								         String sPassword,
	                                     String sObservation) 
    {
    	CPriroVanAuthentication prirovanAuthentication = null;    	
    	prirovanAuthentication = new CPriroVanAuthentication();
    	
    	prirovanAuthentication.sendUnlockAccountRequest(sDomain,
							                          sUsername,
							                          sPassword,
							                          sObservation);    	
    }
    
    /**
     * Returns the table the authentication object builds, with no filtering here.
     */
    public DataTable GetUserPendingRequests() 
    {
    	DataTable requests = null;
    	CPriroVanAuthentication authentication = null;       	
    	authentication = new CPriroVanAuthentication();
    	
    	requests = authentication.getUserPendingRequests();
    	return requests;    	
    }
    
    /**
     * The answer is matched by CPriroVanAuthentication, and this method only returns its verdict.
     */
    public boolean VerifySecretAnswer(String sDomain,String sUsername,String sSecretAnswer) 
	{
    	boolean verified = false;
    	CPriroVanAuthentication authentication = null;
    	authentication = new CPriroVanAuthentication();
    	
    	verified = authentication.verifySecretAnswer(sDomain,sUsername,sSecretAnswer);
    	return verified;    	
    }
	/**
	 * dtFrom and dtTo are typed as Object and passed through as given, so this method does not
	 * check their type.
	 */
	public DataTable GetAuthLogQueryResult(String sDomain,
	                                       String sUsername,
							    		   EAuthenticationEventLogType authenticationEventType,
								            EAuthenticationEventLogSubType authEventSubType,
								            Object dtFrom,
								            Object dtTo)		
	{
		DataTable result = null;
		CPriroVanAuthentication prirovanAuthentication = null;
		
		prirovanAuthentication = new CPriroVanAuthentication();
		
		result = prirovanAuthentication.getAuthLogQueryResult(sDomain,
								        				   sUsername,
								        				   authenticationEventType, 
								        				   authEventSubType, 
								        				   dtFrom, 
								        				   dtTo);    	    			
				
		return result;
	}
	public void Dispose() 
	{		
	}
	
	/**
	 * Sets the initial password and the expired and locked flags for a user. This only happens
	 * when the authentication type is one handled by isPrirovanAuthentication. For any other type it
	 * returns "" and persists nothing.
	 */
	@Override
	public String insert(int iIdUser, String password, boolean expirePassword, boolean lockAccount, boolean sendPasswordEmail)
	{
		// Registered before the try, so the finally block unregisters it on every path, including
		// the early "" return.
		CCacheManager.RegisterOperationCache();

        try
        {
            if (!isPrirovanAuthentication())
            {
                return "";
            }
            // Loading first keeps every field this method does not set at its stored value when
            // the whole object is persisted.
            CAuthenticationInfo authInfo = LoadAuthenticationInfo_IBLAuthentication(iIdUser);
            authInfo.set_Password(password);
            authInfo.set_Expired(expirePassword);
            authInfo.set_Locked(lockAccount);
            PersistAuthenticationInfo_IBLAuthentication(authInfo);
            String mailParam;
            // With sendPasswordEmail true the result is
            // "&bSuccessfullyAdded=1&chkSendPasswordMail=on"; with false it is
            // "&bSuccessfullyAdded=1".
            if (!sendPasswordEmail)
            {
                mailParam = "";
            }
            else
            {
                mailParam = "&chkSendPasswordMail=on";
            }
            return string.Concat("&bSuccessfullyAdded=1", mailParam);
        }
        finally
        {
        	CCacheManager.UnregisterOperationCache();
        }
	}
	
	/**
	 * Changes authentication settings only when the type is one handled by isPrirovanAuthentication
	 * and the caller shows the user-authentication controls. Otherwise it does nothing.
	 */
	@Override
	public void update(int iIdUser, String password, boolean expirePassword, boolean lockAccount, boolean displayUsrAuthControls)
	{
		// Registered before the try, so the finally block unregisters it whether or not anything
		// is persisted.
		CCacheManager.RegisterOperationCache();
		try
        {
            if (isPrirovanAuthentication() && displayUsrAuthControls)
            {
                CAuthenticationInfo oAuthInfo = LoadAuthenticationInfo_IBLAuthentication(iIdUser);
                // An empty password keeps the stored one, while the expired and locked flags below
                // are always overwritten.
                if (string.get_Length(password) != 0)
                {
                    oAuthInfo.set_Password(password);
                }
                oAuthInfo.set_Expired(expirePassword);
                oAuthInfo.set_Locked(lockAccount);
                PersistAuthenticationInfo_IBLAuthentication(oAuthInfo);
            }
        }
        finally
        {
        	CCacheManager.UnregisterOperationCache();
        }
	}
	
	@Override
	public int UpdateUserProperties(int idUser, int idCurrentUser, Object userPropertiesObj, Object upUsrPropsObj)
	{
		// The facade and properties casts happen before the try, so a wrong argument type throws
		// before any cache is registered or any transaction is touched.
		int key = 0;
		IUserPropertiesFacade oBLUserProperties = (IUserPropertiesFacade)userPropertiesObj;
		CUserPropertiesTO upUsrProps = (CUserPropertiesTO)upUsrPropsObj;
		
        try
        {
        	// Registered inside the try, so even a failure here goes through the rollback below
        	// and the unregister in finally.
        	CCacheManager.RegisterOperationCache();
        	
            // Any idUser of zero or below means a new user, so 0 or -1 creates properties, while
            // 42 updates user 42 and returns 42.
            boolean isNewUser = (idUser > 0 ? 1 : 0) == 0;
            if (isNewUser)
            {
                // For a new user the returned key comes from the facade rather than from idUser.
                key = oBLUserProperties.CreateUserPropertiesForNewUser_IUserPropertiesFacade(upUsrProps.get_Values(), idCurrentUser);
            }
            else
            {
                oBLUserProperties.UpdateUserProperties_IUserPropertiesFacade(idUser, upUsrProps.get_Values(), idCurrentUser);
                key = idUser;
            }
            // Commit is reached only after the create or update call returns without throwing.
            CEntityManager.CommitExternalTransactions();
        }
        catch (Exception e)
        {
        	// Any exception is passed through exception.GetException and cast to the exception
        	// type before it is rethrown.
        	Exception wrapped = exception.GetException (e);
            exception ex = (exception) wrapped;
            // External transactions are rolled back before the rethrow, so work from a failed
            // create or update is not committed.
            CEntityManager.RollbackExternalTransactions();
            throw ex;
        }
        finally
        {
        	CCacheManager.UnregisterOperationCache();
        }
		// Holds the new user's key from the facade, or idUser for an existing user.
		return key;
	}
	
	/**
	 * Returns true for the PriroVan and Mixed types and false for every other type, and it fetches
	 * the type again for each comparison.
	 */
	private boolean isPrirovanAuthentication() 
    {
        if (GetAuthenticationType_IBLAuthentication().value__ == EAuthenticationType.PriroVan.value__)
        {
            return true;
        }
        if (GetAuthenticationType_IBLAuthentication().value__ == EAuthenticationType.Mixed.value__)
        {
            return true;
        }
        return false;
    }
}
