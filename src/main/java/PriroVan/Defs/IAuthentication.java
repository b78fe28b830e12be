package PriroVan.Defs;

import utils.ByrefPtr;

/**
 * Authentication contract. The boolean results report success, and failure details are written
 * back through the ByrefPtr out-argument.
 */
public interface IAuthentication
{
   String AN_iNET = "prirovan.defs";

   /**
    * Authenticates the user with specified parameters.
	 * @param userName
	 * @param password
	 * @param framework
	 * @param application
	 * @param errorInfo
	 * @return
    */
   boolean authenticate_IAuthentication(String userName, String password, String framework, String application, ByrefPtr errorInfo);

   /**
    * Logs the current user off.
	 * @param userName
	 * @param framework
    */
   void logOff_IAuthentication(String userName, String framework);

   /**
    * Logs the current user off.
	 * @param userName
	 * @param framework
	 * @param application
    */
   void logOff_IAuthentication(String userName, String framework, String application);

   /**
    * Changes the user's password.
	 * @param userName
	 * @param oldPassword
	 * @param newPassword
	 * @param framework
	 * @param confirmPassword
	 * @param errorInfo
	 * @return
    */
   boolean changePassword_IAuthentication(String userName, String oldPassword, String newPassword, String framework, String confirmPassword, ByrefPtr errorInfo);

   /**
    * Changes the user's password.
	 * @param userName
	 * @param oldPassword
	 * @param newPassword
	 * @param framework
	 * @param confirmPassword
	 * @param SecretQuestion
	 * @param SecretAnswer
	 * @param errorInfo
	 * @return
    */
   boolean changePassword_IAuthentication(String userName, String oldPassword, String newPassword, String framework, String confirmPassword, String SecretQuestion, String SecretAnswer, ByrefPtr errorInfo);

};
