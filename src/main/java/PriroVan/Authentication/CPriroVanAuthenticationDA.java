package PriroVan.Authentication;

import PriroVan.Defs.EAuthenticationEventLogSubType;
import PriroVan.Defs.EAuthenticationEventLogType;
import PriroVan.PAL.Util.BAKeyGenerator;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.bpm.baas.BaasServiceLocator;
import PriroVan.bpm.baas.entities.UserAuth;
import PriroVan.bpm.baas.entities.UserAuthFacade;
import PriroVan.bpm.baas.entities.WFUser;
import PriroVan.bpm.baas.entities.WFUserFacade;

import Vision.DA.CConfiguration;
import Vision.DA.CDataServiceFactory;
import Vision.DA.IDataProvider;
import Vision.DA.ProviderException;
import Vision.Defs.EDataType;

import prirovan.utils.SysInfo;

import java.util.Date;

import system.Data.DataRow;
import system.Data.DataTable;
import system.DateTime;
import system.GC;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.string;

/**
 * <summary>
 * (Data Access Layer) Defines de access to the
 * PriroVan Authentication Schema. Uses PriroVan providers
 * to effectively acces to the Database.
 * </summary>
 */
public class CPriroVanAuthenticationDA extends Objectpeer implements IDisposable
{
	
	public void Dispose_IDisposable()
	{
			Dispose();
	}


	public static final String AN_iNET = "prirovan.authentication";
	
	/**
	 * <summary>Main Constructor.</summary>
	 */
	public CPriroVanAuthenticationDA()
	{
		// Each instance opens its own provider from the configured provider type and connection
		// string. Release it with Dispose.
		dataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
	}

	/**
	 * <summary>Returns a <see cref="DataRow"/> with the Authentication row for a given iDUser.</summary>
	 * <param name="idUser">Id of the user whose Authentication information wants to be retrieved.</param>
	 * <returns>A <see cref="DataRow"/> containing the authentication info, or null if no record was found.</returns>
	 */
	public DataRow getAuthenticationInfo(int idUser) 
	{
		system.Text.StringBuilder sSQL;
		DataTable dtResult = null;

		try
		{
			sSQL = new system.Text.StringBuilder("SELECT");
			sSQL.Append(" * ");
			sSQL.Append(" FROM USERAUTH ");
			sSQL.Append(" WHERE ");
			sSQL.Append(" idUser = @idUser");

			//Run Query
			dataProvider.AddParameter_IDataProvider("@idUser", EDataType.Int, 4, new Int32(idUser));
			// Only the first table of the result set is read. The first matching row is returned,
			// or null when the user has no USERAUTH row.
			dtResult = dataProvider.RunQuery_IDataProvider(sSQL.ToString(), "USERAUTH").get_Tables().get_Item(0);
			if(dtResult.get_Rows().get_Count() != 0) 
			{
				return  dtResult.get_Rows().get_Item(0);
			}
			else 
			{
				return  null;
			}
		}
		catch(ProviderException ex)
		{
			throw ex;
		}
	}

	/**
	 * <summary>Increments the Failed Login count after a failted login event</summary>
	 * <param name="idUser">Id of the user whose Authentication information wants to be retrieved.</param>
	 */
	public void incrementFailedLogin(int idUser)
	{
		// Always throws. This operation is not available through this data access class.
		throw new PriroVanRuntimeException("INVALID CALL. USE EJB3");
	}

	/**
	 * <summary>Resets the Failed Login count after a successfull login event.</summary>
	 * <param name="idUser">Id of the user whose Authentication information wants to be retrieved.</param>
	 */
	public void registerSuccessfulLogin(int idUser)
	{
		// Always throws, in the same way as incrementFailedLogin.
		throw new PriroVanRuntimeException("INVALID CALL. USE EJB3");	
	}

	/**
	 * <summary>
	 * Updates a user's authentication information. It also updates
	 * the LastChangePassword date if the password has been changed.
	 * When no authentication information exists yet for the user,
	 * it is created and its LastLogonDate is filled.
	 * </summary>
	 *  
	 * <param name="idUser">The id of the user to be updated.</param>
	 * <param name="sPassword">The user's new password.</param>
	 * <param name="sSecretQuestion">The user's new secret question.</param>
	 * <param name="sSecretAnswer">The user's new secret answer.</param>
	 * <param name="bLocked">True if the account should be locked.</param>
	 * <param name="bExpired">True if the password of the user expired.</param>
	 * <param name="bChangingPassword">•true• if the password of the user has been changed.</param>
	 */
	public void updateAuthenticationInfo(
		int idUser,
		String sPassword,
		String sSecretQuestion,
		String sSecretAnswer,
		boolean bLocked,
		boolean bExpired,
		boolean bChangingPassword
		) 
	{
		try
		{
			UserAuthFacade ua = BaasServiceLocator.getInstance().getUserAuthFacade();
			
			UserAuth userAuth = null;
			boolean newAuth = false;
			
			//Find user
			userAuth = ua.findByIdUser(idUser);
			
			//Create auth info if not found
			if (userAuth == null)
			{
				// A new record needs its WFUser, which is looked up by the same id and attached
				// before the record is saved.
				userAuth = new UserAuth();
				WFUserFacade uf = BaasServiceLocator.getInstance().getWFUserFacade();
				WFUser user = uf.find(idUser);
				userAuth.setIdUser(user);
				userAuth.setLastLogonDate(new Date());
				newAuth = true;
			}
			
			//Fill information
			userAuth.setPassword(sPassword);
			
			// LastChangePasswordDate is set only when the caller says the password changed. The
			// password itself is written on every call.
			if (bChangingPassword)
			{
				userAuth.setLastChangePasswordDate(new Date());
			}
			userAuth.setLocked(bLocked);
			userAuth.setExpired(bExpired);
			// Any update through this method clears the failed login counter, including one that
			// locks the account.
			userAuth.setFailedLoginAttempts(0);
			userAuth.setSecretQuestion(sSecretQuestion);
			userAuth.setSecretAnswer(sSecretAnswer);
			
			if (newAuth)
			{
				// Using one of the provided utility classes for generating keys  
				userAuth.setIdUserAuth(BAKeyGenerator.getKey("USERAUTH"));  
				ua.create(userAuth);
			}
			else
			{
				ua.edit(userAuth);
			}
			
		}
		catch(ProviderException ex)
		{
			throw ex;
		}
	}

	/**
	 * <summary>Creates a pending request registry forn a user.</summary>
	 * <param name="idUser">Id of the user who must the pending request refer to.</param>
	 * <param name="sObservation">Pending request observation.</param>
	 */
	public void createUserPendingRequest(int idUser, String sObservation) 
	{
		system.Text.StringBuilder sSQL = null;
		boolean bFound = false;

		try
		{
			// First, check if a request has already been created for this user
			sSQL = new system.Text.StringBuilder("SELECT idUser FROM USERPENDINGREQUEST ");
			sSQL.Append(" WHERE idUser=@idUser and requestAttended = 0");
			dataProvider.AddParameter_IDataProvider("@idUser", EDataType.Int, 4, new Int32(idUser));
			// The query only reports whether an unattended request exists. RunQueryScalar returns
			// null when no row matches, and only then is a new request inserted, so a user has at
			// most one unattended request created through this method.
			bFound = !(dataProvider.RunQueryScalar_IDataProvider(sSQL.ToString()) == null);
			if(bFound == false) 
			{
				// We must create a pending request
				sSQL = new system.Text.StringBuilder("INSERT INTO ");
				sSQL.Append(" USERPENDINGREQUEST(idUser, requestDate, requestObservation) ");
				sSQL.Append(" VALUES (@idUser, @requestDate, @requestObservation)");
				// @idUser is added again because the second statement is run with its own
				// parameter set, separate from the one used by the SELECT above.
				dataProvider.AddParameter_IDataProvider("@idUser", EDataType.Int, 4, new Int32(idUser));
				dataProvider.AddParameter_IDataProvider("@requestDate", EDataType.DateTime, 0, DateTime.get_Now());
				// The observation parameter is declared with length 100, so callers should keep it
				// within that length.
				dataProvider.AddParameter_IDataProvider("@requestObservation", EDataType.VarChar, 100, sObservation);
				dataProvider.RunQuery_IDataProvider(sSQL.ToString());
			}
		} 
		catch(ProviderException ex)
		{
			throw ex;
		}
	}

	/**
	 * <summary>Returns all the User Pending Requests created.</summary>
	 * <returns>A <see cref="DataTable"/> containing all the User Pending Requests created.</returns>
	 */
	public DataTable getUserPendingRequests() 
	{
		system.Text.StringBuilder sSQL = null;

		try
		{
			sSQL = new system.Text.StringBuilder("SELECT\tWFUSER.idUser, requestDate, domain, userName, requestObservation FROM USERPENDINGREQUEST ");
			sSQL.Append(" INNER JOIN WFUSER ON USERPENDINGREQUEST.idUser = WFUSER.idUser ");
			sSQL.Append(" WHERE requestAttended=0 ORDER BY requestDate");
			return dataProvider.RunQuery_IDataProvider(sSQL.ToString(), "USERPENDINGREQUEST").get_Tables().get_Item(0);
		} 
		catch(ProviderException ex)
		{
				throw ex;
		}
	}

	/**
	 * <summary>Returns a User Pending Request filtered by IdUser.</summary>
	 * <param name="idUser">Id of the user.</param>
	 * <returns>A <see cref="DataRow"/> with the user's oldest unattended pending request, or null if there is none.</returns>
	 */
	public DataRow getUserPendingRequest(int idUser)
	{
		system.Text.StringBuilder sSQL = null;
		DataTable dtResult = null;

		try
		{
			sSQL = new system.Text.StringBuilder("SELECT\t* FROM USERPENDINGREQUEST ");
			sSQL.Append(" WHERE requestAttended=0 AND idUser=@idUser ");
			// Ordering by requestDate makes the first row returned below the oldest unattended
			// request.
			sSQL.Append(" ORDER BY requestDate");
			dataProvider.AddParameter_IDataProvider("@idUser", EDataType.Int, 0, new Int32(idUser));
			dtResult = dataProvider.RunQuery_IDataProvider(sSQL.ToString(), "USERPENDINGREQUEST").get_Tables().get_Item(0);
			if (dtResult.get_Rows().get_Count() != 0) 
			{
				return  dtResult.get_Rows().get_Item(0);
			}
			else 
			{
				return  null;
			}
		} 
		catch(ProviderException ex)
		{
			throw ex;
		}
	}

	/**
	 * <summary>
	 * Process the User Pending Request.
	 * Sets the RequestAttended flag to true, and sticks the process date.
	 * </summary>
	 * <param name="idUser">Id of the user whose logon is being attended.</param>
	 */
	public void processUserPendingRequest(int idUser)
	{
		system.Text.StringBuilder sSQL = null;

		try
		{
			sSQL = new system.Text.StringBuilder("UPDATE USERPENDINGREQUEST ");
			sSQL.Append(" SET requestAttended = 1, solutionDate = @solutionDate ");
			// Every unattended request row of the user is marked attended, not only the oldest one
			// returned by getUserPendingRequest.
			sSQL.Append(" WHERE idUser=@idUser AND requestAttended = 0 ");
			dataProvider.AddParameter_IDataProvider("@idUser", EDataType.Int, 0, new Int32(idUser));
			dataProvider.AddParameter_IDataProvider("@solutionDate", EDataType.DateTime, 0, DateTime.get_Now());
			dataProvider.RunQuery_IDataProvider(sSQL.ToString());
		} 
		catch(ProviderException ex)
		{
			throw ex;
		}
	}

	/**
	 * <summary>Adds an authentication event log event to the database.</summary>
	 * <param name="idUser">Id of the user who performed the action. 0 is stored as a null value.</param>
	 * <param name="sDomain">Domain name of the user who performed the action.</param>
	 * <param name="sUserName">Username of the user who performed the action.</param>
	 * <param name="authEventLogtype">Main type of the Authentication Event.</param>
	 * <param name="authEventLogSubtype">Subtype of the Authentication Event. A subtype with value 0 is stored as a null value.</param>
	 * <param name="ipAddress">IP address of the client that executed the action.</param>
     */
	public void addToAuthenticationLog(
		int idUser,
		String sDomain,
		String sUserName,
		EAuthenticationEventLogType authEventLogtype,
		EAuthenticationEventLogSubType authEventLogSubtype,
		String ipAddress) 
	{
		boolean bHasSubtype = false;

		try
		{
			// Parameter names here carry no "@" prefix, unlike the ad hoc queries in this class,
			// because they are passed to a stored procedure.
			bHasSubtype = authEventLogSubtype.value__ != EAuthenticationEventLogSubType.None.value__;
			// The extra boolean marks the parameter as null when idUser is 0, so a zero id is
			// stored as a database null rather than as 0.
			dataProvider.AddParameter_IDataProvider("idUser", EDataType.Int, 4, idUser == 0, new Int32(idUser));
			dataProvider.AddParameter_IDataProvider("domain", EDataType.VarChar, 25, sDomain);
			dataProvider.AddParameter_IDataProvider("userName", EDataType.VarChar, 100, sUserName);
			dataProvider.AddParameter_IDataProvider("ipAddress", EDataType.VarChar, 30, ipAddress);
			dataProvider.AddParameter_IDataProvider("idAuthEventType", EDataType.Int, 4, new Int32((int) authEventLogtype.value__));
			// A subtype whose value is 0 is sent as a null parameter, matching the rule given for
			// this method. The type parameter above has no such rule and is always sent as its
			// value.
			dataProvider.AddParameter_IDataProvider("idAuthEventSubType", EDataType.Int, 4, !bHasSubtype, new Int32((int) authEventLogSubtype.value__));
			dataProvider.RunProc_IDataProvider("spBA_WFE_add_to_authlog");
		} 
		catch(ProviderException ex)
		{
			throw ex;
		}
	}

	/**
	 * <summary>
	 * Queries the authentication log based on parameters.
	 * </summary>
	 * <param name="sDomain">Domain to filter for. Empty if not used in filter.</param>
	 * <param name="sUsername">Username to filter for. Empty if not used in filter.</param>
	 * <param name="eAuthEventType">Authentication Event Log Type to filter for. A type with value 0 if not used in filter.</param>
	 * <param name="eAuthEventSubType">Authentication Event Log Subtype to filter for. A subtype with value 0 if not used in filter.</param>
	 * <param name="dtFrom">Start datetime in the BETWEEN clause. Null if not used in filter.</param>
	 * <param name="dtTo">End datetime in the BETWEEN clause. Null if not used in filter.</param>
	 * <returns>A <see cref="DataTable"/> with the matching authentication log entries.</returns>
	 */
	public DataTable getAuthLogQueryResult(
		String sDomain,
		String sUsername,
		EAuthenticationEventLogType eAuthEventType,
		EAuthenticationEventLogSubType eAuthEventSubType,
		Object dtFrom,
		Object dtTo
	) 
	{
		system.Text.StringBuilder sbSQL = null;

		try
		{
			// Initialize query
			sbSQL = new system.Text.StringBuilder("SELECT alEntryDate, domain, userName, idAuthEventType, idAuthEventSubType ");
			sbSQL.Append("FROM AUTHLOG");

			//Add appropriate filters
			sbSQL.Append(buildAuthLogQueryFilter(sDomain, sUsername, eAuthEventType, eAuthEventSubType, dtFrom, dtTo));

			//Return result
			return dataProvider.RunQuery_IDataProvider(sbSQL.ToString(), "AUTHLOG").get_Tables().get_Item(0);
		} 
		catch(ProviderException ex)
		{
			throw ex;
		}
	}

	/**
	 * <summary>
	 * Builds the WHERE clause for the authentication log query and adds its parameters to the data provider.
	 * </summary>
	 * <param name="sDomain">Domain to filter for. Empty if not used in filter.</param>
	 * <param name="sUsername">Username to filter for. Empty if not used in filter.</param>
	 * <param name="eAuthEventType">Authentication Event Log Type to filter for. A type with value 0 if not used in filter.</param>
	 * <param name="eAuthEventSubType">Authentication Event Log Subtype to filter for. A subtype with value 0 if not used in filter.</param>
	 * <param name="dtFrom">Start datetime in the BETWEEN clause. Null if not used in filter.</param>
	 * <param name="dtTo">End datetime in the BETWEEN clause. Null if not used in filter.</param>
	 * <returns>A string having the WHERE clause to apply to the authentication query.</returns>
	 */
	public String buildAuthLogQueryFilter(
		String sDomain,
		String sUsername,
		EAuthenticationEventLogType eAuthEventType,
		EAuthenticationEventLogSubType eAuthEventSubType,
		Object dtFrom,
		Object dtTo
	) 
	{
		system.Text.StringBuilder sbFilter = null;
		// This method both builds SQL text and adds parameters to the shared dataProvider, so it
		// must be called right before running the query that uses the returned clause. Calling it
		// alone leaves parameters queued on the provider.
		String result = "";

		// Initialize builder
		sbFilter = new system.Text.StringBuilder();

		// Add domain to query, if applicable
		if (string.get_Length(sDomain) > 0)
		{
			sbFilter.Append("domain = @domain AND ");
			dataProvider.AddParameter_IDataProvider("@domain", EDataType.VarChar, 25, sDomain);
		}

		// Add username to query, if applicable
		if (string.get_Length(sUsername) > 0)
		{
			sbFilter.Append("userName = @userName AND ");
			dataProvider.AddParameter_IDataProvider("@userName", EDataType.VarChar, 100, sUsername);
		}

		// Add type to query, if applicable
		if(eAuthEventType.value__ != EAuthenticationEventLogType.None.value__)
		{
			sbFilter.Append("AUTHLOG.idAuthEventType = @idAuthEventType AND ");
			dataProvider.AddParameter_IDataProvider("@idAuthEventType", EDataType.Int, 0, new Int32((int) eAuthEventType.value__));
		}

		// Add subtype to query, if applicable
		if(eAuthEventSubType.value__ != EAuthenticationEventLogSubType.None.value__)
		{
			sbFilter.Append("AUTHLOG.idAuthEventSubType = @idAuthEventSubType AND ");
			dataProvider.AddParameter_IDataProvider("@idAuthEventSubType", EDataType.Int, 0, new Int32((int) eAuthEventSubType.value__));
		}

		// Add date range to query, if applicable
		if ((dtFrom != null) || (dtTo != null))
		{
			// Assure a non null end date; a missing start date leaves the range open below
			dtTo = ((dtTo != null) ? dtTo : DateTime.get_Now());

			// The dates arrive as Object and are unboxed to DateTime here, so a non-null value of
			// any other type fails at this point rather than in the query.
			if (dtFrom != null)
			{
				sbFilter.Append("alEntryDate BETWEEN @blEntryDate1 AND @blEntryDate2 AND ");
				dataProvider.AddParameter_IDataProvider("@blEntryDate1", EDataType.DateTime, 0, (DateTime) SysInfo.unbox("System.DateTime", dtFrom));
			}
			else
			{
				sbFilter.Append("alEntryDate <= @blEntryDate2 AND ");
			}
			dataProvider.AddParameter_IDataProvider("@blEntryDate2", EDataType.DateTime, 0, (DateTime) SysInfo.unbox("System.DateTime", dtTo));
		}
      
		// Remove extra "AND" from string
		if (sbFilter.get_Length() > 0)
		{
			// Every fragment appended above ends with "AND " (4 characters including the trailing
			// space), so removing the last 4 characters leaves a clause such as "domain = @domain
			// " without a dangling AND.
			sbFilter.Remove((sbFilter.get_Length() - 4), 4);
		}

		// Return filter string, should be a valid where clause to use in query
		return result = (sbFilter.get_Length() <= 0 ) ? "" : " WHERE " + sbFilter.ToString();
	}

	/**
	 * <summary>
	 * data provider Object used in this class
	 * </summary>
	 */
	public IDataProvider dataProvider = null;

	public void Dispose()
	{
		if (disposed)
		{
			return;
		}

		// The provider is not disposed while it is inside a transaction, but disposed is still set
		// below. A later Dispose call therefore returns early and never releases it.
		if ((dataProvider != null) && (!dataProvider.get_InTransaction_IDataProvider()))
		{
			dataProvider.Dispose_IDisposable();
			dataProvider = null;
		}

		disposed = true;
		// Finalization is suppressed because cleanup has already run through this method.
		GC.SuppressFinalize(this);
	}

	public void Finalize()
	{
		try
		{
			// The finalizer reuses Dispose, and the base peer finalization always runs afterwards,
			// even if Dispose throws.
			Dispose();
		}
		finally
		{
			Objectpeer.Finalize(this);
		}
	}

	public boolean disposed = false;
}
