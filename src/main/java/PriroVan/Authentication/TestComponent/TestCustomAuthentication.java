/*
 * A stub authentication component whose results depend only on fixed password strings, never on
 * domain or username. authenticate throws UserExpiredAccountException for "expirado", accepts
 * "password" and rejects anything else. changePassword fails when the old or new password is
 * "error". Every method that returns a result passes the error message back through the obj field
 * of the ByrefPtr, because reassigning the String parameter is not seen by the caller.
 */
package PriroVan.Authentication.TestComponent;

import PriroVan.Defs.UserExpiredAccountException;

import system.Objectpeer;
import system.string;

import utils.ByrefPtr;

public class TestCustomAuthentication extends Objectpeer 
{
	public static final String	AN_iNET	= "prirovan.authentication";
	public TestCustomAuthentication(){}
	
        /**
         * The errorMessageRef argument must be non-null on every returning path. On success the
         * caller's own sErrorMessage is echoed back unchanged.
         */
        public boolean authenticate(String sDomain, String  sUsername, String  sPassword, String  sErrorMessage, ByrefPtr errorMessageRef)
	{
            boolean result = false;
            
           
            // This is checked before the "password" test, so this value always throws and never
            // reaches a boolean result.
            if (string.Equals(sPassword, "expirado"))
            {
                throw new UserExpiredAccountException(sDomain, sUsername, "The account is expired");
            }

            if (string.Equals(sPassword, "password"))
            {
                result = true;
                errorMessageRef.obj = sErrorMessage;
                return result;
            }
            else
            {
                sErrorMessage = "Invalid Password";
                result = false;
                errorMessageRef.obj = sErrorMessage;
                return result;
            }
	}
        /**
         * Does nothing, so logging off has no effect on later authenticate calls.
         */
        public void logOff(String sDomain, String sUsername)
	{
					
	}
        public boolean changePassword(String sDomain, String sUsername, String sOldPassword, String sNewPassword, String sErrorMessage, ByrefPtr errorMessageRef)
	{
            boolean result = false;

            if (string.Equals(sOldPassword, "error"))
            {
                sErrorMessage = "Old password is invalid";
                result = false;
                errorMessageRef.obj = sErrorMessage;
                return result;
            }
        
            if (string.Equals(sNewPassword, "error"))
            {
                sErrorMessage = "New password is invalid";
                result = false;
                errorMessageRef.obj = sErrorMessage;
                return result;
            }

            result = true;
            errorMessageRef.obj = sErrorMessage;
            return result;
	}
        /**
         * The secret question and answer are ignored. A temporary ByrefPtr collects the message
         * from the shorter overload, and that message is then copied into the caller's reference.
         */
        public boolean changePassword(String sDomain, String sUsername, String sOldPassword, String sNewPassword, String sSecretQuestion, String sSecretAnswer, String sErrorMessage, ByrefPtr errorMessageRef)
	{
            boolean result = false;
            ByrefPtr errorMessageTemp;

            errorMessageTemp = new ByrefPtr(sErrorMessage);
            result = changePassword(sDomain, sUsername, sOldPassword, sNewPassword, sErrorMessage, errorMessageTemp);
            sErrorMessage = (String) errorMessageTemp.obj;

            errorMessageRef.obj = sErrorMessage;
            return result;
	}
}
