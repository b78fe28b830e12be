package PriroVan.Defs;

import system.Collections.hashtable;
import system.Data.DataTable;

/**
 * Business-layer authentication. The two-argument overload takes no explicit mode, while the
 * three-argument overload takes the mode first.
 */
public interface IBLAuthentication
{
   String AN_iNET = "prirovan.defs";

   void Authenticate_IBLAuthentication(String userName, String password);

   /**
    * authenticationMode comes before userName, so the argument order differs from the two-argument
    * overload.
    */
   void Authenticate_IBLAuthentication(String authenticationMode, String userName, String password);

   /// <summary>
	/// Retrieves a list of the supported authentication modes
	/// </summary>
	hashtable GetAuthenticationOptions_IBLAuthentication();

	/*LoadAuthenticationInfo
	 * Given the user id, recovers the authentication info persisted and returns 
	 * the object corresponding with the provider used to authenticate.
	 */
   CAuthenticationInfo LoadAuthenticationInfo_IBLAuthentication(int userId);

   /*PersistAuthenticationInfo
   * Persists the given objects properties into the Authentication Info table
   */
   void PersistAuthenticationInfo_IBLAuthentication(CAuthenticationInfo authenticationInfo);
   /// <summary>
	/// Process all the pending requests for the given user
	/// </summary>
	void ProcessUserPendingRequest_IBLAuthentication(CAuthenticationInfo authInfo);
	
	/// <summary>
	/// Returns the authentication type that has
	/// an authentication mode assigned.
	/// </summary>
	EAuthenticationType GetAuthenticationType_IBLAuthentication();

   /**
    * Failures are not reported by a return value here, unlike IAuthentication.changePassword.
    */
   void ChangePassword_IBLAuthentication(String userName, String oldPassword, String newPassword, String confirmPassword, String secretQuestion, String secretAnswer);

	/// <summary>
	/// Disconnect to the active framework.
	/// </summary>
	/// <param name="userName"></param>
	/// <param name="locationItem"></param>
   void LogOff_IBLAuthentication(String userName, String locationItem);
	
	/// <summary>
	/// Disconnect to the active application.
	/// </summary>
	/// <param name="userName"></param>
	/// <param name="zoneItem"></param>
	/// <param name="sAuthenticationMode"></param>
	void LogOff_IBLAuthentication(String userName, String zoneItem, String sAuthenticationMode);

   /// <summary>
	/// Sends a request to the server to unlock the user's account.
	/// </summary>
	/// <param name="email"></param>
	/// <param name="locationItem"></param>
	/// <param name="sAuthenticationMode"></param>
	/// <param name="sDomain"></param>
   void SendUnlockAccountRequest_IBLAuthentication(String email, String locationItem, String sAuthenticationMode, String sDomain);

	/// <summary>
	/// Check the secret answer to the recovery question
	/// </summary>
	/// <param name="userName"></param>
	/// <param name="locationItem"></param>
	/// <param name="secretAnswer"></param>
	boolean VerifySecretAnswer_IBLAuthentication(String userName, String locationItem, String secretAnswer);

	/// <summary>
	/// Returns the list of user pending requests
	/// </summary>
	DataTable GetUserPendingRequests_IBLAuthentication();

	//Returns a table with the authentication log events filtered with the parameters given
   DataTable GetAuthLogQueryResult_IBLAuthentication(String eventName, String nickName, EAuthenticationEventLogType logType, EAuthenticationEventLogSubType eventSubType, Object startDate, Object endDate);

   /**
    * Returns a String; insert and update take the same flags in the same order.
    */
   String insert(int identityProviderId, String userId, boolean changePassword, boolean locked, boolean enable);
   void update(int identityProviderId, String userId, boolean changePassword, boolean locked, boolean enable);

   /**
    * Takes the value and the relation id as Object so that different property data types can share
    * one method.
    */
   int UpdateUserProperties(int iUserId, int iPropertyId, Object iValue, Object iValueIdRelation);

};
