package PriroVan.Defs;

import system.BOolean;
import system.DateTime;
import system.Int32;
import system.Objectpeer;
import system.string;

/** 
 A data transfer object for authentication information
*/
public class CAuthenticationInfo extends Objectpeer
{
    /**
     * Holds secret credential data; avoid logging or printing it.
     */
    public static final String AN_iNET = "prirovan.defs";

    /*
           Int that represents the unique identifier for
           the user this authentication information corresponds to.
    */
    
    public int iIdUser;
                
    /*
            String that represents the password asociated with the user login.
    */

    public String sPassword; 

    /*
            A secret question to recover the password
    */
    public String sSecretQuestion; 

    /*
            The secret answer for the password secret question
    */
    public String sSecretAnswer;

    /*
            Indicates if the user is locked out or not
    */
    public boolean bLocked; 

    /*
             Indicates if the password credential is expired or not
    */
    public boolean bExpired; 

    /*
            DateTime represents the date and time of the last logon.
            Used for establishing if a password has expired.
    */
    public DateTime dtLastLogonDate = new DateTime(); 

    /*
            DateTime represents the date and time of the last
            password change.
            Used for establishing if a password has expired by age.
    */
    
    public DateTime dtLastChangePassword = new DateTime(); 

    /*
            Integer stores the number of failed attempts to logon with
            invalid user or password to the membership system.
    */
    
    public int iFailedLoginAttempts;

    /**
     * Leaving this out of Equals means two records that differ only in their pending request still
     * count as equal.
     */
    public CUserPendingRequest oUserPendingRequest; 

    /**
     * Compares every credential and status field except oUserPendingRequest; an argument of any
     * other type, or null, gives false.
     */
    public boolean Equals(Object obj)
    {
        CAuthenticationInfo oAuthInfo = null;


        // Casts only when the type fits, so an object of another class makes the method return
        // false instead of throwing.
        oAuthInfo = (obj instanceof CAuthenticationInfo ? (CAuthenticationInfo)obj : null);
        if (oAuthInfo == null){
            return false;
        }
        // Each field is wrapped and compared through its Equals helper; string.Equals treats two
        // nulls as equal.
        if (Int32.Equals(iIdUser, new Int32(oAuthInfo.get_IdUser()))
                && string.Equals(sPassword, oAuthInfo.get_Password())
                && string.Equals(sSecretQuestion, oAuthInfo.get_SecretQuestion())
                && string.Equals(sSecretAnswer, oAuthInfo.get_SecretAnswer())
                && BOolean.Equals(bLocked, new BOolean(oAuthInfo.get_Locked()))
                && BOolean.Equals(bExpired, new BOolean(oAuthInfo.get_Expired()))
                && dtLastLogonDate.Equals(oAuthInfo.get_LastLogonDate())
                && dtLastChangePassword.Equals(oAuthInfo.get_LastChangePassword())
                && Int32.Equals(iFailedLoginAttempts, new Int32(oAuthInfo.get_FailedLoginAttempts()))){
            return true;
        }
        return false;
    }

    public int get_IdUser()
    {
        return iIdUser;
    }
    public void set_IdUser(int value)
    {
        iIdUser = value; return;
    }

    public String get_Password()
    {
        return sPassword;
    }
    public void set_Password(String value)
    {
        sPassword = value; return;
    }

    public String get_SecretQuestion()
    {
        return sSecretQuestion;
    }
    public void set_SecretQuestion(String value)
    {
        sSecretQuestion = value; return;
    }

    public String get_SecretAnswer()
    {
        return sSecretAnswer;
    }
    public void set_SecretAnswer(String value)
    {
        sSecretAnswer = value; return;
    }

    public boolean get_Locked()
    {
        return bLocked;
    }
    public void set_Locked(boolean value)
    {
        bLocked = value; return;
    }

    public boolean get_Expired()
    {
        return bExpired;
    }
    public void set_Expired(boolean value)
    {
        bExpired = value; return;
    }

    /**
     * Date getters and setters copy their values, so neither side can change a stored date
     * afterwards.
     */
    public DateTime get_LastLogonDate()
    {
        DateTime result = new DateTime();
        result = (DateTime)dtLastLogonDate.MemberwiseClone();
        return result;
    }
    /**
     * A null value throws NullPointerException at the copy.
     */
    public void set_LastLogonDate(DateTime value)
    {
        dtLastLogonDate = (DateTime)value.MemberwiseClone(); return;
    }

    public DateTime get_LastChangePassword()
    {
        DateTime result = new DateTime();
        result = (DateTime)dtLastChangePassword.MemberwiseClone();;
        return result;
    }
    public void set_LastChangePassword(DateTime value)
    {
        dtLastChangePassword = (DateTime)value.MemberwiseClone(); return;
    }

    public int get_FailedLoginAttempts()
    {
        return iFailedLoginAttempts;
    }
    public void set_FailedLoginAttempts(int value)
    {
        iFailedLoginAttempts = value; return;
    }

    public CUserPendingRequest get_UserPendingRequest()
    {
        return oUserPendingRequest;
    }
    public void set_UserPendingRequest(CUserPendingRequest value)
    {
        oUserPendingRequest = value; return;
    }

    /**
     * Starts the string credentials as empty strings, not null, so they compare equal in Equals
     * until they are set.
     */
    public CAuthenticationInfo()
    {
        sPassword = "";
        sSecretQuestion = "";
        sSecretAnswer = "";

        return;
    }

    /**
     * Holds one request that is still pending for a user, with its date and observation text.
     */
    public static class CUserPendingRequest extends Objectpeer
    {
        public static final String AN_iNET = "prirovan.defs";

        /*
                Int that represents the unique identifier for
                the user this authentication information corresponds to.
        */

        public int iIdUser;


        /*
                DateTime represents the date and time for the
                pending request
        */
        public DateTime dtRequestDate = new DateTime(); 

        /*
                String that represents the observation pending for the 
                user request.
        */
        public String sObservation;
        public int get_IdUser()
        {
            return iIdUser;
        }
        public void set_IdUser(int value)
        {
            iIdUser = value; return;
        }

        public DateTime get_RequestDate()
        {
            DateTime result = new DateTime();
            result = (DateTime)dtRequestDate.MemberwiseClone();
            return result;
        }
        public void set_RequestDate(DateTime value)
        {
            // Copies the date on the way in so that later changes by the caller do not reach this
            // field.
            dtRequestDate = (DateTime)value.MemberwiseClone(); return;
        }

        public String get_Observation()
        {
            return sObservation;
        }


        public void set_Observation(String value)
        {
            sObservation = value; return;
        }        
    }
}
