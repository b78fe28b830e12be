/*
 * Presents one IAuthentication that sends each call to one of two backends, chosen by comparing
 * the domain with the "PrirovanDomain" authentication option. The constructor builds both backends
 * once, with the second backend's type read from the "OtherAuthenticationType" option, so a later
 * change to that option takes effect only for new instances. Every forwarding method passes a
 * fresh ByrefPtr to the backend and then copies its final message into the caller's
 * errorMessageRef. For a non-Prirovan domain, authenticate also requires the user to exist and be
 * enabled in the Prirovan user store before the other backend sees the password.
 */
package PriroVan.Authentication;

import PriroVan.Defs.EAuthenticationType;
import PriroVan.Defs.IAuthentication;
import PriroVan.Defs.UserNotEnabledException;
import PriroVan.Defs.UserNotFoundException;
import PriroVan.Organization.CUser;
import PriroVan.Organization.CUserManager;

import prirovan.utils.SysInfo;

import system.Objectpeer;

import utils.ByrefPtr;

/**
 * Routes each call by domain. The configured Prirovan domain goes to the built-in authentication,
 * and every other domain goes to the authentication named by the "OtherAuthenticationType" option.
 */
public class CMixedAuthentication extends Objectpeer implements IAuthentication
{
	
    
    
    public static final String AN_iNET = "prirovan.authentication";
    /**
     * Handles every call whose domain matches the configured Prirovan domain.
     */
    public CPriroVanAuthentication prirovanAuthentication;
    /**
     * Created by CAuthenticationFactory from the configured type; it receives calls for all other
     * domains.
     */
    public IAuthentication otherAuthentication;

    
    @Override
	public boolean authenticate_IAuthentication(String sDomain, String sUsername, String sPassword, String sErrorMessage, ByrefPtr errorMessageRef)
    {
        return authenticate(sDomain, sUsername, sPassword, sErrorMessage, errorMessageRef);
    }
    
    
    @Override
	public void logOff_IAuthentication(String sDomain, String sUsername)
    {
        logOff(sDomain, sUsername);
    }
    
    
    @Override
	public void logOff_IAuthentication(String sDomain, String sUsername, String ipAddress)
    {
        logOff(sDomain, sUsername, ipAddress);
    }
    
    
    @Override
	public boolean changePassword_IAuthentication(String sDomain, String sUsername, String sOldPassword, String sNewPassword, String sErrorMessage, ByrefPtr errorMessageRef)
    {
        return changePassword(sDomain, sUsername, sOldPassword, sNewPassword, sErrorMessage, errorMessageRef);
    }
    
    
    @Override
	public boolean changePassword_IAuthentication(String sDomain, String sUsername, String sOldPassword, String sNewPassword, String sSecretQuestion, String sSecretAnswer, String sErrorMessage, ByrefPtr errorMessageRef)
    {
        return changePassword(sDomain, sUsername, sOldPassword, sNewPassword, sSecretQuestion, sSecretAnswer, sErrorMessage, errorMessageRef);
    }
    

    /**
     * Reads the authentication options through CAuthenticationManager, so they must be available
     * at construction time.
     */
    public CMixedAuthentication()
    {
    	EAuthenticationType eOtherAuthType = new EAuthenticationType();
    	
        prirovanAuthentication = new CPriroVanAuthentication();
        eOtherAuthType = (EAuthenticationType) getOtherAuthenticationType().MemberwiseClone();
        otherAuthentication = CAuthenticationFactory.getAuthentication(eOtherAuthType);
    }

    public boolean authenticate(String sDomain, String sUsername, String sPassword, String sErrorMessage, ByrefPtr errorMessageRef)
    {
    	boolean result = false;
    	
        if (isPrirovanDomain(sDomain))
        {
            // The backend writes into a local reference, and the message is copied out afterwards,
            // so errorMessageRef must be non-null even when the message does not change.
            ByrefPtr localErrorRef = new ByrefPtr(sErrorMessage);
            result = prirovanAuthentication.authenticate(sDomain, sUsername, sPassword, sErrorMessage, localErrorRef);
            sErrorMessage = (String) localErrorRef.obj;
            errorMessageRef.obj = sErrorMessage;
            return result;
        } 
        else 
        {
            //see if user is in prirovan database (not enabled or not existing user will throw defined prirovan exceptions)
        	CUserManager uMan = new CUserManager();
            // The user manager is disposed right after the lookup, before the checks below can
            // throw, so the exceptions do not skip its Dispose.
            CUser user = uMan.getUser(sDomain, sUsername);
        	uMan.Dispose();
            
            if (user == null)
                throw new UserNotFoundException(sDomain, sUsername);
            
            if (!user.get_Enabled())
                throw new UserNotEnabledException(sDomain, sUsername);
            
            // Reached only for an existing, enabled user, so the other backend is never asked to
            // verify a user unknown to the Prirovan store.
            ByrefPtr localErrorRef = new ByrefPtr(sErrorMessage);
            result = otherAuthentication.authenticate_IAuthentication(sDomain, sUsername, sPassword, sErrorMessage, localErrorRef);
            sErrorMessage = (String) localErrorRef.obj;
            errorMessageRef.obj = sErrorMessage;
            return result;
        }
    }
    
    
    /**
     * Passes an empty IP address so both logOff forms share one routing path.
     */
    public void logOff(String sDomain, String sUsername)
    {
        logOff(sDomain, sUsername, "");
    }
    
    
    /**
     * Log-off has no user lookup and goes straight to the backend for the domain.
     */
    public void logOff(String sDomain, String sUsername, String ipAddress)
    {
        if (isPrirovanDomain(sDomain))
        {
            prirovanAuthentication.logOff(sDomain, sUsername, ipAddress);
        } else
        {
            otherAuthentication.logOff_IAuthentication(sDomain, sUsername, ipAddress);
        }
    }
    
    
    /**
     * No user-existence check here. Only authenticate checks the Prirovan database first.
     */
    public boolean changePassword(String sDomain, String sUsername, String sOldPassword, String sNewPassword, String sErrorMessage, ByrefPtr errorMessageRef)
    {
    	boolean result = false;
    	
        if (isPrirovanDomain(sDomain))
        {
            ByrefPtr localErrorRef = new ByrefPtr(sErrorMessage);
            result = prirovanAuthentication.changePassword(sDomain, sUsername, sOldPassword, sNewPassword, sErrorMessage, localErrorRef);
            sErrorMessage = (String) localErrorRef.obj;
            errorMessageRef.obj = sErrorMessage;
            return result;
        } else
        {
            ByrefPtr localErrorRef = new ByrefPtr(sErrorMessage);
            result = otherAuthentication.changePassword_IAuthentication(sDomain, sUsername, sOldPassword, sNewPassword, sErrorMessage, localErrorRef);
            sErrorMessage = (String) localErrorRef.obj;
            errorMessageRef.obj = sErrorMessage;
            return result;
        }
    }
    
    
    /**
     * Same routing and message copy-back as the shorter changePassword, with the secret question
     * and answer passed through unchanged.
     */
    public boolean changePassword(String sDomain, String sUsername, String sOldPassword, String sNewPassword, String sSecretQuestion, String sSecretAnswer, String sErrorMessage, ByrefPtr errorMessageRef)
    {
    	boolean result = false;
    	
        if (isPrirovanDomain(sDomain))
        {
            ByrefPtr localErrorRef = new ByrefPtr(sErrorMessage);
            result = prirovanAuthentication.changePassword(sDomain, sUsername, sOldPassword, sNewPassword, sSecretQuestion, sSecretAnswer, sErrorMessage, localErrorRef);
            sErrorMessage = (String) localErrorRef.obj;
            errorMessageRef.obj = sErrorMessage;
            return result;
        } 
        else
        {
            ByrefPtr localErrorRef = new ByrefPtr(sErrorMessage);
            result = otherAuthentication.changePassword_IAuthentication(sDomain, sUsername, sOldPassword, sNewPassword, sSecretQuestion, sSecretAnswer, sErrorMessage, localErrorRef);
            sErrorMessage = (String) localErrorRef.obj;
            errorMessageRef.obj = sErrorMessage;
            return result;
        }
    }
    
    
    /**
     * Compares with Objectpeer.Equals against the "PrirovanDomain" option, so matching is exact, and
     * a missing option only matches a domain equal to it.
     */
    public boolean isPrirovanDomain(String domain)
    {
        // Runs on every call, so a change to the "PrirovanDomain" option affects routing
        // immediately, unlike the other backend's type.
        if (Objectpeer.Equals(CAuthenticationManager.get_AuthenticationOptions().get_Item("PrirovanDomain"), domain))
        {
        	return true;
        }
        
        return false;
    }
    
    
    /**
     * Converts the stored option to EAuthenticationType through SysInfo.unbox. The option has to
     * be present and convertible, since the constructor depends on this result to pick the other
     * backend.
     */
    public EAuthenticationType getOtherAuthenticationType()
    {
        return (EAuthenticationType) ((EAuthenticationType) SysInfo.unbox("PriroVan.Defs.EAuthenticationType", CAuthenticationManager.get_AuthenticationOptions().get_Item("OtherAuthenticationType"))).MemberwiseClone();
    }
}
