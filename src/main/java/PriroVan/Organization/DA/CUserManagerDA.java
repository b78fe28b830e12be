package PriroVan.Organization.DA;

import PriroVan.Defs.CUtil;
import PriroVan.Organization.COrganizationException;

import Vision.DA.CConfiguration;
import Vision.DA.CDataServiceFactory;
import Vision.DA.IDataProvider;
import Vision.DA.ProviderException;
import Vision.Defs.EDataType;
import Vision.Defs.EProviderType;
import Vision.Util.String.CResources;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import system.Collections.IEnumerator;
import system.Collections.hashtable;
import system.Convert;
import system.DBNull;
import system.Data.DataRow;
import system.Data.DataTable;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.exception;
import system.string;

/// <summary> Class providing operations to manage a prirovan User.
/// This class implements the IDisposable interface 
/// This class will use the connectin info from the Vision.DA.CConfiguration class</summary>
public class CUserManagerDA extends Objectpeer implements IDisposable
{
		/// <summary> Application Name
		/// </summary>
		public static final String AN_iNET = "prirovan.organization";
		
		/// <summary>DataProvider member variable to work with prirovan DB</summary>
		public IDataProvider dataProvider = null;
		
		/// <summary>This method implements the IDisposable Interface</summary>
		public void Dispose_IDisposable()
		{
			// This passes to Dispose, so both entry points share the same disposed guard.
			Dispose();
		}
		
		/// <summary> Class constructor
		/// </summary>
		public CUserManagerDA()
		{
			// Each instance opens its own provider from CConfiguration and keeps it until Dispose.
			// Every statement in the class runs on that provider.
			dataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
		}
		
		/// <summary>Method to create non-existant prirovan User. If the user already exists, an exception is thrown</summary>
		/// <param name="sFullName">The Ful name of the user</param>
		/// <param name="sUserName">The user name of the user</param>
		/// <param name="sDomain">The domain related to the user</param>
		/// <param name="sEmail">The email of the user</param>
		/// <returns>int. the id of the just created user</returns>
		public int createUser(String sFullName, String sUserName, String sDomain, String sEmail, int iPositionId, int iAreaId, int iLocationId, boolean bIsEnabled, int iBossId, String sContactEmail, int iDelegateId)
		{
			system.Text.StringBuilder sSQL = null;
			Object[] formatArgs = null;
			Object objIdUser = null;
			int idUser = 0;
			
			try
			{
				sSQL = new system.Text.StringBuilder(" SELECT idUser FROM WFUSER ");
				sSQL.Append(" WHERE domain = '").Append(escapeQuotes(sDomain)).Append("'");
				sSQL.Append(" AND userName = '").Append(escapeQuotes(sUserName)).Append("'");
				
				objIdUser = dataProvider.RunQueryScalar_IDataProvider(sSQL.ToString());
				
				// The duplicate rule is domain plus userName, compared exactly as stored. The id
				// that was found is only read before the exception is thrown.
				if (objIdUser != null && !Objectpeer.op_Equals(objIdUser, DBNull.Value))
				{
					idUser = Convert.ToInt32(objIdUser);
					throw new exception(CResources.GetResourceString("CUserMgrDA_AlreadyExists", "User Already Exists"));
				}
				
				sSQL = new system.Text.StringBuilder(" INSERT INTO WFUSER ");
				// idPosition, idArea and idLocation are written as given even when 0. modifyUser
				// turns 0 or less into NULL for area and location.
				sSQL.Append(" (fullName, userName, domain, email, idPosition, idArea, idLocation, enabled, idBossUser, enabledForAssignation) ");
				formatArgs = new Object[10];
				//fullName
				formatArgs[0] = escapeQuotes(sFullName);
				//username
				formatArgs[1] = escapeQuotes(sUserName);
				//domain
				formatArgs[2] = escapeQuotes(sDomain);
				//usermail
				formatArgs[3] = escapeQuotes(sEmail);
				//Posittion Id
				formatArgs[4] = new Int32(iPositionId);
				//Area Id
				formatArgs[5] = new Int32(iAreaId);
				//Location Id
				formatArgs[6] = new Int32(iLocationId);
				//boolean bIsEnabled,
				String sbIsEnabled;
				if (!bIsEnabled)
				{
					sbIsEnabled = "0";
				}
				else
				{
					sbIsEnabled = "1";
				}
				formatArgs[7] = sbIsEnabled;
				//int iBossId
				String sBossId = null;
				// A boss id of 0 is written as SQL NULL. Any other value, negative ones included,
				// is written as given.
				if (iBossId != 0)
				{
					sBossId = Int32.ToString(iBossId);
				}
				else
				{
					sBossId = "NULL";
				}
				formatArgs[8] = sBossId;
				//boolean bIsEnabled,
				String sAssignGroupEnabled;
				// enabledForAssignation takes its value from bIsEnabled, the same flag as enabled.
				// createUser has no separate parameter for it.
				if (!bIsEnabled)
				{
					sAssignGroupEnabled = "0";
				}
				else
				{
					sAssignGroupEnabled = "1";
				}
				formatArgs[9] = sAssignGroupEnabled;
				// Placeholders {0}–{3} sit inside quotes and get the escaped strings. {4}–{9} are
				// unquoted, so they must be numbers or the literal NULL.
				sSQL.AppendFormat(" VALUES ('{0}', '{1}', '{2}', '{3}', {4}, {5}, {6}, {7}, {8}, {9})", formatArgs);
				
				
				// The preferences are written as an UPDATE on the same WFUSER row, so the row must
				// exist first. That is why this insert comes before createUserPreferences.
				idUser = dataProvider.RunInsertIdentity_IDataProvider(sSQL.ToString(), "idUser");
				
				
				// The insert and this update run as separate statements with no transaction around
				// them. If the preferences update fails, the new WFUSER row stays and the
				// exception is thrown to the caller.
				createUserPreferences(idUser, sContactEmail, iDelegateId);
			}
			catch (Exception e)
			{
				exception ex = exception.GetException(e);
				throw ex;
			}
			
			return idUser;
		}
		
		
		
		/// <summary>Method to create Default a user's Preferences</summary>
		/// <param name="iUserId">The user Id associated with the preferences </param>
		/// <param name="sContactEmail">The user contact email</param>
		/// <param name="iDelegateID">The user delegate id</param>
		/// <returns>void</returns>
		public void createUserPreferences(int iUserId, String sContactEmail, int iDelegateID)
		{
			// Default preferences turn off all three notifications, use work list type 1 and
			// working time schema -1, and store the four-character text "null" for messenger and
			// cell. Because these values are bound as parameters, that text is a value and not SQL
			// NULL.
			createUserPreferences(iUserId, 0, 0, 0, sContactEmail, "null", "null", 1, -1, iDelegateID);
		}
		
		/// <summary>Method to create Default a user's Preferences</summary>
		/// <param name="iUserId">The user Id associated with the preferences </param>
		/// <param name="inotifByEmail">Enumerator to determine if send notification by mail</param>
		/// <param name="inotifByMessenger">Enumerator to determine if send notification by messenger</param>
		/// <param name="inotifByCell">Enumerator to determine if send notification by cellphone</param>
		/// <param name="sContactEmail">The user contact email</param>
		/// <param name="sContactMessenger">The user contact messenger</param>
		/// <param name="sContactCell"> The user contact phone</param>
		/// <param name="idWorkListProcType">The Type of workflow</param>
		/// <param name="idWorkingTimeSchema">The working time schema</param>
		/// <param name="iDelegateID">The user delegate id</param>
		/// <returns>void</returns>
		public void createUserPreferences(int iUserId, int inotifByEmail, int inotifByMessenger, int inotifByCell, String sContactEmail, String sContactMessenger, String sContactCell, int idWorkListProcType, int idWorkingTimeSchema, int iDelegateID)
		{
		
			String sSql = "";
			try
			{
			
			
				// This is the only statement in the class with bound parameters. The ? markers are
				// positional, so the AddParameter calls below must stay in the same order as the
				// columns in this SET list, with idUser last.
				sSql = " UPDATE WFUSER SET notifByEmail=?, notifByMessenger=?, notifByCell=?, contactEmail=?, contactMessenger=?, contactCell=?, idWorkListProcType=?, idWorkingTimeSchema=?, idDelegate=?  WHERE idUser=?";
				
				
				//notificationfByEmail.
				dataProvider.AddParameter_IDataProvider("@notifByEmail", EDataType.Boolean, 1, new Int32(inotifByEmail));
				//notificationfByMSN.
				dataProvider.AddParameter_IDataProvider("@notifByMessenger", EDataType.Boolean, 1, new Int32(inotifByMessenger));
				//notificationfByCellphone.
				dataProvider.AddParameter_IDataProvider("@notifByCell", EDataType.Boolean, 1, new Int32(inotifByCell));
				//Email Contact
				dataProvider.AddParameter_IDataProvider("@contactEmail", EDataType.VarChar, 100, sContactEmail);
				//Messenger Contact
				dataProvider.AddParameter_IDataProvider("@contactMessenger", EDataType.VarChar, 100, sContactMessenger);
				//Cellphone Contact
				dataProvider.AddParameter_IDataProvider("@contactCell", EDataType.VarChar, 100, sContactCell);
				//Type of WorkList
				dataProvider.AddParameter_IDataProvider("@idWorkListProcType", EDataType.TinyInt, 1, new Int32(idWorkListProcType));
				//Working Time Schema
				dataProvider.AddParameter_IDataProvider("@idWorkingTimeSchema", EDataType.Int, 4, new Int32(idWorkingTimeSchema));
				//idDelegate
				dataProvider.AddParameter_IDataProvider("@idDelegate", EDataType.Int, 4, new Int32(iDelegateID));
				//idUser
				dataProvider.AddParameter_IDataProvider("@idUser", EDataType.Int, 4, new Int32(iUserId));
				//Executes the Query
				dataProvider.RunQuery_IDataProvider(sSql);
			}
			catch (Exception e)
			{
				exception ex = exception.GetException(e);
				// The new exception carries the resource message plus the user id, with the inner
				// exception of the wrapped one as its cause.
				throw new exception(string.Concat(CResources.GetResourceString("CUserMgrDA_NotPrefs", "Could not create User preferences for idUser: "), new Int32(iUserId)), ex.get_InnerException());
			}
		}
		
		/// <summary>Method to modify an existing user (all the user's data, but NOT membership/preferences) with a given id</summary>
		/// <param name="iUserId">The user id related to the user to be modified.</param>
		/// <param name="sFullName">The user full name related to the user. </param>
		/// <param name="sUserName">The user name related to the user. </param>
		/// <param name="sDomain">The user domain related to the user. </param>
		/// <param name="sEmail">The user e-mail related to the user. </param>
		/// <param name="iPositionId">The user Position Id related to the user. </param>
		/// <param name="iAreaId">The user Area Id related to the user. </param>
		/// <param name="iLocationId">The user Location Id related to the user. </param>
		/// <param name="bIsEnabled">Property that determines whether the user is enabled or not. </param>
		/// <param name="iBossId">Id of the user's boss. </param>
		/// <param name="sContactEmail">The user's contact email. </param>
		/// <param name="iDelegateId"> The Id of the user's delegate. </param>
		/// <param name="bIsEnabledForAssignation"> Property that determines whether the user is enabled for assignation to work groups. </param>
		/// <returns>void</returns>
		public void modifyUser(int iUserId, String sFullName, String sUserName, String sDomain, String sEmail, int iPositionId, int iAreaId, int iLocationId, boolean bIsEnabled, int iBossId, String sContactEmail, int iDelegateId, boolean bIsEnabledForAssignation, boolean bDelegateEnabled)
		{
			system.Text.StringBuilder sSQL = null;
			try
			{
			
				sSQL = new system.Text.StringBuilder(" UPDATE WFUSER SET ");
				sSQL.AppendFormat(" fullName = '{0}',", escapeQuotes(sFullName));
				sSQL.AppendFormat(" userName = '{0}',", escapeQuotes(sUserName));
				sSQL.AppendFormat(" domain = '{0}',", escapeQuotes(sDomain));
				sSQL.AppendFormat(" email = '{0}',", escapeQuotes(sEmail));
				// Area and location ids of 0 or less clear the column to NULL.
				sSQL.AppendFormat(" idArea = {0},", (iAreaId > 0 ? (Object) new Int32(iAreaId) : "NULL"));
				sSQL.AppendFormat(" idLocation = {0},", (iLocationId > 0 ? (Object) new Int32(iLocationId) : "NULL"));
				String sEnabled;
				if (!bIsEnabled)
				{
					sEnabled = "0";
				}
				else
				{
					sEnabled = "1";
				}
				sSQL.AppendFormat("\tenabled = {0},", sEnabled);
				String sBossId = null;
				// Boss and delegate ids of exactly 0 clear the column. Negative values are written
				// as given.
				if (iBossId != 0)
				{
					sBossId = Int32.ToString(iBossId);
				}
				else
				{
					sBossId = "NULL";
				}
				sSQL.AppendFormat(" idBossUser = {0},", sBossId);
				
				String sAssignEnabled;
				if (!bIsEnabledForAssignation)
				{
					sAssignEnabled = "0";
				}
				else
				{
					sAssignEnabled = "1";
				}
				
				sSQL.AppendFormat(" enabledForAssignation = {0},", sAssignEnabled);
				sSQL.AppendFormat(" contactEmail = '{0}',", escapeQuotes(sContactEmail));
				String sDelegateId = null;
				if (iDelegateId != 0)
				{
					sDelegateId = Int32.ToString(iDelegateId);
				}
				else
				{
					sDelegateId = "NULL";
				}
				sSQL.AppendFormat(" idDelegate = {0},", sDelegateId);
				
				String sDelegateEnabled;
				if (!bDelegateEnabled)
				{
					sDelegateEnabled = "0";
				}
				else
				{
					sDelegateEnabled = "1";
				}
				// DelegateEnabled is the last column and has no trailing comma because WHERE
				// follows directly.
				sSQL.AppendFormat(" DelegateEnabled = {0} ", sDelegateEnabled);
				sSQL.AppendFormat(" WHERE idUser = {0}", new Int32(iUserId));
				
				
				dataProvider.RunQuery_IDataProvider(sSQL.ToString());
			}
			catch (ProviderException ex)
			{
				throw ex;
			}
		}
		
		/// <summary>Method to “delete” an existing user (no actual deletion, the user is just set as Not-enabled
		/// </summary>
		/// <param name="iUserId">The user id related to the user to be modified.</param>
		/// <param name="bEnable">The property that determines whether the user is enabled or not.</param>
		/// <returns>void</returns>
		public void  enableDisableUser(int iUserId, boolean bEnable)
		{
			system.Text.StringBuilder sSQL = null;
			try
			{
				sSQL = new system.Text.StringBuilder(" UPDATE WFUSER SET ");
				//enable
				String sEnable;
				if (!bEnable)
				{
					sEnable = "0";
				}
				else
				{
					sEnable = "1";
				}
				// enabled is the only column changed; the row and its memberships are kept.
				sSQL.Append(" enabled = ").Append(sEnable);
				sSQL.Append(" WHERE idUser = ").Append(iUserId);
				
				dataProvider.RunQuery_IDataProvider(sSQL.ToString());
			}
			catch (ProviderException ex)
			{
				throw ex;
			}
		}
		
		/// <summary>Method to "assign" an existing role to a given user, if the just assigned role does not exist yet.</summary>
		/// <param name="iUserId">The user id related to the user being modified.</param>
		/// <param name="iRoleId">The role id related to the role to assign to the user.</param>
		/// <returns>void</returns>
		public void  addRole(int iUserId, int iRoleId)
		{
			system.Text.StringBuilder sSQL = null;
			try
			{
				// The insert runs only when the pair is absent, so calling addRole twice leaves
				// one row.
				if (! isInRole(iUserId, iRoleId))
				{
					sSQL = new system.Text.StringBuilder("INSERT INTO USERROLE (idUser, idRole) ");
					sSQL.Append(" VALUES (").Append(iUserId).Append(", ").Append(iRoleId).Append(")");
					
					dataProvider.RunQuery_IDataProvider(sSQL.ToString());
				}
			}
			catch (ProviderException ex)
			{
				throw ex;
			}
		}
		
		/// <summary>
		/// Method to un-assign an existing role to a given user. This method will remove the just assigned role to the user, if it exists;
		/// </summary>
		/// <param name="iUserId">The user id related to the user being modified.</param>
		/// <param name="iRoleId">The role id related to the role to deassign from the user.</param>
		public void  removeRole(int iUserId, int iRoleId)
		{
			system.Text.StringBuilder sSQL = null;
			try
			{
				sSQL = new system.Text.StringBuilder(" DELETE USERROLE ");
				sSQL.Append(" WHERE idUser = ").Append(iUserId);
				sSQL.Append(" AND idRole = ").Append(iRoleId);
				
				// Deleting a pair that does not exist affects no rows and does not throw.
				dataProvider.RunQuery_IDataProvider(sSQL.ToString());
			}
			catch (ProviderException ex)
			{
				throw ex;
			}
		}
		
		/// <summary>
		/// Method to indicate whether the user is in a given Position
		/// </summary>
		/// <param name="iUserId">The user id related to the user being modified.</param>
		/// <param name="iPositionId">The position id.</param>
		/// <returns>boolean. if True the user is i the position</returns>
		public boolean  isInPosition(int iUserId, int iPositionId)
		{
			system.Text.StringBuilder sSQL = null;
			Object o = null;
			int iRoleCount = 0;
			try
			{
				sSQL = new system.Text.StringBuilder(" SELECT COUNT(*) ");
				sSQL.Append(" FROM USERPOSITION ");
				sSQL.Append(" WHERE idUser = ").Append(iUserId);
				sSQL.Append(" AND  idPosition = ").Append(iPositionId);
				
				o = dataProvider.RunQueryScalar_IDataProvider(sSQL.ToString());
				// COUNT always returns one row, so the scalar is a number, 0 when there is no
				// match.
				iRoleCount = Convert.ToInt32(o);
				return iRoleCount > 0;
			}
			catch (ProviderException ex)
			{
				throw ex;
			}
		}
		
		/// <summary>
		/// Method to "assign" an existingposition to a given user
		/// </summary>
		/// <param name="iUserId">The user id related to the user being modified.</param>
		/// <param name="iPositionId">The Position id related to the position to assign to the user.</param>
		public void  addPosition(int iUserId, int iPositionId)
		{
			system.Text.StringBuilder sSQL = null;
			try
			{
				// The insert runs only when the pair is absent, so repeated calls leave one
				// USERPOSITION row.
				if (! isInPosition(iUserId, iPositionId))
				{
					sSQL = new system.Text.StringBuilder("INSERT INTO USERPOSITION (idUser, idPosition) ");
					sSQL.Append(" VALUES (").Append(iUserId).Append(", ").Append(iPositionId).Append(")");
					
					dataProvider.RunQuery_IDataProvider(sSQL.ToString());
				}
			}
			catch (ProviderException ex)
			{
				throw ex;
			}
		}
		
		/// <summary>
		/// Method to un-assign an existing position to a given user. This method will remove the just assigned position to the user, if it exists;
		/// </summary>
		/// <param name="iUserId">The user id related to the user being modified.</param>
		/// <param name="iPositionId">The position id related to the role to de-assign from the user.</param>
		public void  removePosition(int iUserId, int iPositionId)
		{
			system.Text.StringBuilder sSQL = null;
			try
			{
				sSQL = new system.Text.StringBuilder(" DELETE USERPOSITION ");
				sSQL.Append(" WHERE idUser = ").Append(iUserId);
				sSQL.Append(" AND idPosition = ").Append(iPositionId);
				
				dataProvider.RunQuery_IDataProvider(sSQL.ToString());
			}
			catch (ProviderException ex)
			{
				throw ex;
			}
		}
		
		/// <summary>
		///  Method to indicate whether the user is in a given UserGroup
		/// </summary>
		/// <param name="iUserId">The user id related to the user being modified.</param>
		/// <param name="iUserGroupId">The UserGroup id.</param>
		/// <returns>boolean. if True the user is in the UserGroup</returns>
		public boolean  isInUserGroup(int iUserId, int iUserGroupId)
		{
			system.Text.StringBuilder sSQL = null;
			Object o = null;
			int iRoleCount = 0;
			try
			{
				sSQL = new system.Text.StringBuilder(" SELECT COUNT(*) ");
				sSQL.Append(" FROM BAUSERGROUPUSER ");
				sSQL.Append(" WHERE idUser = ").Append(iUserId);
				sSQL.Append(" AND  idBAUserGroup = ").Append(iUserGroupId);
				
				o = dataProvider.RunQueryScalar_IDataProvider(sSQL.ToString());
				iRoleCount = Convert.ToInt32(o);
				return iRoleCount > 0;
			}
			catch (ProviderException ex)
			{
				throw ex;
			}
		}
		
		/// <summary>
		/// Method to add  user to a Group
		/// </summary>
		/// <param name="iUserId">The user id related to the user being modified.</param>
		/// <param name="iUserGroupId">The UserGroup id related to the user being added.</param>
		public void  addUserGroup(int iUserId, int iUserGroupId)
		{
			system.Text.StringBuilder sSQL = null;
			try
			{
				if (! isInUserGroup(iUserId, iUserGroupId))
				{
					sSQL = new system.Text.StringBuilder("INSERT INTO BAUSERGROUPUSER (userGroupUserInclude,idUser, idBAUserGroup) ");
					// Every membership added here has userGroupUserInclude set to 1. An existing
					// pair is left untouched.
					sSQL.Append(" VALUES (1,").Append(iUserId).Append(", ").Append(iUserGroupId).Append(")");
					
					dataProvider.RunQuery_IDataProvider(sSQL.ToString());
				}
			}
			catch (ProviderException ex)
			{
				throw ex;
			}
		}
		
		/// <summary>
		/// Method to de-assign an existing user from a given UserGroup. This method will remove the user from the UserGroup, if it exists;
		/// </summary>
		/// <param name="iUserId">The user id related to the user being modified.</param>
		/// <param name="iUserGroupId">The UserGroupId id related to the UserGroup . </param>
		public void  removeUserGroup(int iUserId, int iUserGroupId)
		{
			system.Text.StringBuilder sSQL = null;
			try
			{
				sSQL = new system.Text.StringBuilder(" DELETE BAUSERGROUPUSER ");
				sSQL.Append(" WHERE idUser = ").Append(iUserId);
				sSQL.Append(" AND idBAUserGroup = ").Append(iUserGroupId);
				
				dataProvider.RunQuery_IDataProvider(sSQL.ToString());
			}
			catch (ProviderException ex)
			{
				throw ex;
			}
		}
		
		/// <summary>
		/// Method to determine whether a user belongs to an Organization
		/// </summary>
		/// <param name="iUserId">The user id related to the user.</param>
		/// <param name="iOrganizationId">The organization id.</param>
		/// <returns>boolean. returns if is in</returns>
		public boolean  isInOrganization(int iUserId, int iOrganizationId)
		{
			system.Text.StringBuilder sSQL = null;
			Object o = null;
			int iRoleCount = 0;
			try
			{
				sSQL = new system.Text.StringBuilder(" SELECT COUNT(*) ");
				sSQL.Append(" FROM USERORG ");
				sSQL.Append(" WHERE idUser = ").Append(iUserId);
				sSQL.Append(" AND  idOrg = ").Append(iOrganizationId);
				o = dataProvider.RunQueryScalar_IDataProvider(sSQL.ToString());
				iRoleCount = Convert.ToInt32(o);
				return iRoleCount > 0;
			}
			catch (ProviderException ex)
			{
				throw ex;
			}
		}
		
		/// <summary>
		/// Method to add the given user into a given organization, if the just assigned role does not exist yet.
		/// </summary>
		/// <param name="iUserId">The user id related to the user.</param>
		/// <param name="iOrganizationId">The organization id.</param>
		public void  addOrganization(int iUserId, int iOrganizationId)
		{
			system.Text.StringBuilder sSQL = null;
			try
			{
			
				// An existing membership is left as it is; no second USERORG row is inserted.
				if (! isInOrganization(iUserId, iOrganizationId))
				{
					sSQL = new system.Text.StringBuilder("INSERT INTO USERORG(idUser, idOrg) ");
					sSQL.Append(" VALUES (").Append(iUserId).Append(", ").Append(iOrganizationId).Append(")");
					
					dataProvider.RunQuery_IDataProvider(sSQL.ToString());
				}
			}
			catch (ProviderException ex)
			{
				throw ex;
			}
		}
		
		/// <summary>
		/// Method to de-assign an existing user from a given Organization. This method will remove the user  from the given Organization, if it exists;
		/// The user must keep at least one organization.
		/// </summary>
		/// <param name="iUserId">The user id related to the user .</param>
		/// <param name="iOrganizationId">The organization id.</param>
		public void  removeOrganization(int iUserId, int iOrganizationId)
		{
			system.Text.StringBuilder sSQL = null;
			Object oCount = null;
			int iCount = 0;
			try
			{
			
				// The count covers every organization the user belongs to, not only
				// iOrganizationId. Both the null check and the count check throw before any
				// transaction begins.
				sSQL = new system.Text.StringBuilder(" SELECT COUNT(1) FROM USERORG ");
				sSQL.Append(" WHERE idUser = ").Append(iUserId);
				
				oCount = dataProvider.RunQueryScalar_IDataProvider(sSQL.ToString());
				
				if (oCount == null || Objectpeer.op_Equals(oCount, DBNull.Value))
				{
					throw new COrganizationException("User must belong to at least one organization.");
				}
				
				iCount = Convert.ToInt32(oCount);
				// A user in one or no organization keeps it; removal goes ahead only when at least
				// two memberships exist.
				if (iCount <= 1)
				{
					throw new COrganizationException("User must belong to at least one organization.");
				}
				
				// Begin a transaction
				dataProvider.BeginTransaction_IDataProvider();
				
				// Delete user positions inside the organization
				sSQL = new system.Text.StringBuilder(" DELETE USERPOSITION ");
				
				// The user's positions in this organization are deleted before the membership,
				// inside the same transaction. The user is then left with no positions in an
				// organization they no longer belong to.
				sSQL.Append(" WHERE idposition in(select idposition from  orgposition ");
				sSQL.Append("where idorg = ").Append(iOrganizationId).Append(")");
				sSQL.Append(" AND idUser=").Append(iUserId);
				dataProvider.RunQuery_IDataProvider(sSQL.ToString());
				
				sSQL = new system.Text.StringBuilder(" DELETE USERORG ");
				sSQL.Append(" WHERE idUser = ").Append(iUserId);
				sSQL.Append(" AND idOrg = ").Append(iOrganizationId);
				
				dataProvider.RunQuery_IDataProvider(sSQL.ToString());
				
				// Both deletes are committed together. A ProviderException from either one reaches
				// the rollback below and leaves both tables as they were.
				dataProvider.Commit_IDataProvider();
			}
			catch (ProviderException ex)
			{
				dataProvider.Rollback_IDataProvider();
				throw ex;
			}
		}
		
		/// <summary>
		/// It removes all roles associated with the given user
		/// </summary>
		/// <param name="iUserId">The user id related to the user to which all its associated roles will be removed.</param>
		public void  clearRoles(int iUserId)
		{
			system.Text.StringBuilder sSQL = null;
			try
			{
				sSQL = new system.Text.StringBuilder(" DELETE USERROLE");
				// This removes every USERROLE row of the user at once. A user without roles is a
				// no-op.
				sSQL.Append(" WHERE idUser = ").Append(iUserId);
			
				dataProvider.RunQuery_IDataProvider(sSQL.ToString());
			}
			catch (ProviderException ex)
			{
				throw ex;
			}
		}
		
		/// <summary>
		/// It verifies if the given user has an associated role with the received id
		/// </summary>
		/// <param name="iUserId">The user id related to the user to which the role will be searched.</param>
		/// <param name="iRoleId">Searched Role Id.</param>
		/// <returns>boolean. True if the given user has the searched role, otherwise False.</returns>
		public boolean  isInRole(int iUserId, int iRoleId)
		{
			system.Text.StringBuilder sSQL = null;
			Object o = null;
			int iRoleCount = 0;
			try
			{
				sSQL = new system.Text.StringBuilder(" SELECT COUNT(*) ");
				sSQL.Append(" FROM USERROLE ");
				sSQL.Append(" WHERE idUser = ").Append(iUserId);
				sSQL.Append(" AND  idRole = ").Append(iRoleId);
				
				o = dataProvider.RunQueryScalar_IDataProvider(sSQL.ToString());
				iRoleCount = Convert.ToInt32(o);
				return iRoleCount > 0;
			}
			catch (ProviderException ex)
			{
				throw ex;
			}
		}
		
		/// <summary>
		/// It Assignes the given skill the user
		/// </summary>
		/// <param name="iUserId">The user id to which the Skill will be assigned.</param>
		/// <param name="iSkillId">The skill id.</param>
		public void  addSkill(int iUserId, int iSkillId)
		{
			system.Text.StringBuilder sSQL = null;
			try
			{
				// The insert runs only when the pair is absent, so repeated calls leave one
				// USERSKILL row.
				if (! isInSkill(iUserId, iSkillId))
				{
					sSQL = new system.Text.StringBuilder(" INSERT INTO USERSKILL (idUser, idSkill) ");
					sSQL.Append(" VALUES (").Append(iUserId).Append(", ").Append(iSkillId).Append(")");
					dataProvider.RunQuery_IDataProvider(sSQL.ToString());
				}
			}
			catch (ProviderException ex)
			{
				throw ex;
			}
		}
		
		/// <summary>
		/// It deletes an existing user's skill
		/// </summary>
		/// <param name="iUserId">The user id to which the Skill will be manipulated.</param>
		/// <param name="iSkillId">The skill id.</param>
		public void  removeSkill(int iUserId, int iSkillId)
		{
			system.Text.StringBuilder sSQL = null;
			try
			{
			
				sSQL = new system.Text.StringBuilder(" DELETE USERSKILL ");
				sSQL.Append(" WHERE idUser = ").Append(iUserId);
				sSQL.Append(" AND idSkill = ").Append(iSkillId);
			
				dataProvider.RunQuery_IDataProvider(sSQL.ToString());
			}
			catch (ProviderException ex)
			{
				throw ex;
			}
		}
		
		/// <summary>
		/// It removes all skills associated with the given user
		/// </summary>
		/// <param name="iUserId">The user id to which all its skills will be cleared.</param>
		public void  clearSkills(int iUserId)
		{
			system.Text.StringBuilder sSQL = null;
			try
			{
			
				sSQL = new system.Text.StringBuilder(" DELETE USERSKILL ");
				// This removes every USERSKILL row of the user at once. A user without skills is a
				// no-op.
				sSQL.Append(" WHERE idUser = ").Append(iUserId);
			
				dataProvider.RunQuery_IDataProvider(sSQL.ToString());
			}
			catch (ProviderException ex)
			{
				throw ex;
			}
		}
		
		/// <summary>
		/// It verifies if a given user has an associated skill
		/// </summary>
		/// <param name="iUserId">The user id to which the skill will be searched.</param>
		/// <param name="iSkillId">The searched skill id.</param>
		/// <returns>boolean. True if the given user has the searched skill, otherwise False.</returns>
		public boolean  isInSkill(int iUserId, int iSkillId)
		{
			system.Text.StringBuilder sSQL = null;
			Object o = null;
			int iSkillCount = 0;
			try
			{
			
				sSQL = new system.Text.StringBuilder(" SELECT COUNT(*) ");
				sSQL.Append(" FROM USERSKILL ");
				sSQL.Append(" WHERE idUser = ").Append(iUserId);
				sSQL.Append(" AND  idSkill = ").Append(iSkillId);
				
				o = dataProvider.RunQueryScalar_IDataProvider(sSQL.ToString());
				iSkillCount = Convert.ToInt32(o);
				return iSkillCount > 0;
			}
			catch (ProviderException ex)
			{
				throw ex;
			}
		}
		
		/// <summary>
		/// It creates a nonexistent Position; if it already exists, an exception is thrown.
		/// </summary>
		/// <param name="sPositionName">The position name to be created.</param>
		/// <param name="iParentPositionId">The father position id that contains the new one; if 0 is set, the position will not have any ancestor.</param>
		/// <param name="sGuidPosition">The related position GUID.</param>
		/// <returns>int. the auto-inserted position id.</returns>
		public int  createPosition(String sPositionName, int iParentPositionId, String sGuidPosition)
		{
			system.Text.StringBuilder sSQL = null;
			Object objIdPosition = null;
			int idPosition = 0;
			
			try
			{
			
				sSQL = new system.Text.StringBuilder(" SELECT idPosition FROM ORGPOSITION ");
				sSQL.AppendFormat(" WHERE posName = '{0}' ", escapeQuotes(sPositionName));
				
				String sHaveParent = null;
				// A parent id of 0 means the position has no parent.
				if (iParentPositionId != 0)
				{
					sHaveParent = "= " + Int32.ToString(iParentPositionId);
				}
				else
				{
					sHaveParent = " is null";
				}
				// A root position must be matched with "is null", because "= NULL" never matches a
				// row. The name is unique only under the same parent.
				sSQL.AppendFormat(" AND idParentPosition {0} ", sHaveParent);
				
				objIdPosition = dataProvider.RunQueryScalar_IDataProvider(sSQL.ToString());
				
				if (objIdPosition != null && !Objectpeer.op_Equals(objIdPosition, DBNull.Value))
				{
					idPosition = Convert.ToInt32(objIdPosition);
					throw new exception(CResources.GetResourceString("CUserMgrDA_PositionAlreadyExists", "Position Already Exists"));
				}
				
				sSQL = new system.Text.StringBuilder(" INSERT INTO ORGPOSITION ");
				sSQL.Append(" (posName, idParentPosition, guidPosition) ");
				
				String sParentPosition = null;
				// With no parent, the column is inserted as SQL NULL.
				if (iParentPositionId != 0)
				{
					sParentPosition = "'" + Int32.ToString(iParentPositionId) + "'";
				}
				else
				{
					sParentPosition = "null";
				}
				sSQL.AppendFormat(" VALUES ('{0}', {1}, '{2}')", escapeQuotes(sPositionName), sParentPosition, escapeQuotes(sGuidPosition));
				
				idPosition = dataProvider.RunInsertIdentity_IDataProvider(sSQL.ToString(), "idPosition");
			}
			catch (Exception e)
			{
				exception ex = exception.GetException(e);
				throw ex;
			}
			
			return idPosition;
		}
		
		/// <summary>
		/// It updates a Position data according to the received parameters.
		/// </summary>
		/// <param name="iPositionId">The position id to be updated</param>
		/// <param name="sPositionName">The position name to be updated.</param>
		/// <param name="iParentPositionId">The father position id that contains the new one.</param>
		/// <param name="sGuidPosition">The related position GUID.</param>
		public void  updatePosition(int iPositionId, String sPositionName, int iParentPositionId, String sGuidPosition)
		{
			system.Text.StringBuilder sSQL = null;
			try
			{
			
				sSQL = new system.Text.StringBuilder(" UPDATE ORGPOSITION ");
				sSQL.AppendFormat(" SET posName = '{0}', ", escapeQuotes(sPositionName));
				
				String sParentPositionId;
				// A parent id of 0 clears the parent to NULL.
				if (iParentPositionId != 0)
				{
					sParentPositionId = Int32.ToString(iParentPositionId);
				}
				else
				{
					sParentPositionId = "null";
				}
				sSQL.AppendFormat(" idParentPosition = {0}, ", sParentPositionId);
				sSQL.AppendFormat(" guidPosition = '{0}' ", escapeQuotes(sGuidPosition));
				sSQL.AppendFormat(" WHERE idPosition = {0} ", new Int32(iPositionId));
				
				dataProvider.RunQuery_IDataProvider(sSQL.ToString());
			}
			catch (Exception e)
			{
				exception ex = exception.GetException(e);
				throw ex;
			}
		}
		
		/// <summary>
		/// It creates a nonexistent Area; if it already exists, an exception is thrown.
		/// </summary>
		/// <param name="sAreaName">The Area name to be created.</param>
		/// <param name="sGuidArea">The related Area GUID.</param>
		/// <returns>int. the auto-inserted Area id.</returns>
		public int  createArea(String sAreaName, String sGuidArea)
		{
			system.Text.StringBuilder sSQL = null;
			Object objIdArea = null;
			int idArea = 0;
			
			try
			{
			
				sSQL = new system.Text.StringBuilder(" SELECT idArea FROM AREA ");
				// An area name is unique across the whole table; there is no parent level.
				sSQL.AppendFormat(" WHERE areaName = '{0}' ", escapeQuotes(sAreaName));
			
				objIdArea = dataProvider.RunQueryScalar_IDataProvider(sSQL.ToString());
			
				if (objIdArea != null && !Objectpeer.op_Equals(objIdArea, DBNull.Value))
				{
					idArea = Convert.ToInt32(objIdArea);
					throw new exception(CResources.GetResourceString("CUserMgrDA_AreaAlreadyExists", "Area Already Exists"));
				}
			
				sSQL = new system.Text.StringBuilder(" INSERT INTO AREA ");
				sSQL.Append(" (areaName, guidArea) ");
				sSQL.AppendFormat(" VALUES ('{0}', '{1}')", escapeQuotes(sAreaName), escapeQuotes(sGuidArea));
			
				idArea = dataProvider.RunInsertIdentity_IDataProvider(sSQL.ToString(), "idArea");
			}
			catch (Exception e)
			{
				exception ex = exception.GetException(e);
				throw ex;
			}
			
			return idArea;
		}
		
		/// <summary>
		/// It updates a Area data according to the received parameters.
		/// </summary>
		/// <param name="iAreaId">The area id to be updated</param>
		/// <param name="sAreaName">The area name to be updated.</param>
		/// <param name="sGuidArea">The related area GUID.</param>
		public void  updateArea(int iAreaId, String sAreaName, String sGuidArea)
		{
			system.Text.StringBuilder sSQL = null;
			try
			{
			
				sSQL = new system.Text.StringBuilder(" UPDATE AREA ");
				sSQL.AppendFormat(" SET areaName = '{0}', ", escapeQuotes(sAreaName));
				sSQL.AppendFormat(" guidArea = '{0}' ", escapeQuotes(sGuidArea));
				sSQL.AppendFormat(" WHERE idArea = {0} ", new Int32(iAreaId));
			
				dataProvider.RunQuery_IDataProvider(sSQL.ToString());
			}
			catch (Exception e)
			{
				exception ex = exception.GetException(e);
				throw ex;
			}
		}
		
		/// <summary>
		/// It creates a nonexistent Location; if it already exists, an exception is thrown.
		/// </summary>
		/// <param name="sLocationName">The Location name to be created.</param>
		/// <param name="iParentLocationId">The father location id that contains the new one; if 0 is set, the location will not have any ancestor.</param>
		/// <param name="sGuidLocation">The related location GUID.</param>
		/// <returns>int. the auto-inserted location id.</returns>
		public int  createLocation(String sLocationName, int iParentLocationId, String sGuidLocation)
		{
			system.Text.StringBuilder sSQL = null;
			Object objIdLocation = null;
			int idLocation = 0;
			
			try
			{
			
				sSQL = new system.Text.StringBuilder(" SELECT idLocation FROM LOCATION ");
				sSQL.AppendFormat(" WHERE locName = '{0}' ", escapeQuotes(sLocationName));
				
				String sHaveParent = null;
				if (iParentLocationId != 0)
				{
					sHaveParent = "= " + Int32.ToString(iParentLocationId);
				}
				else
				{
					sHaveParent = " is null";
				}
				// A root location is matched with "is null", as in createPosition. A location name
				// is unique only under the same parent.
				sSQL.AppendFormat(" AND idParentLocation {0} ", sHaveParent);
				
				objIdLocation = dataProvider.RunQueryScalar_IDataProvider(sSQL.ToString());
				
				if (objIdLocation != null && !Objectpeer.op_Equals(objIdLocation, DBNull.Value))
				{
					idLocation = Convert.ToInt32(objIdLocation);
					throw new exception(CResources.GetResourceString("CUserMgrDA_LocationAlreadyExists", "Location Already Exists"));
				}
				
				sSQL = new system.Text.StringBuilder(" INSERT INTO LOCATION ");
				sSQL.Append(" (locName, idParentLocation, guidLocation) ");
				
				String sParentLocation = null;
				if (iParentLocationId != 0)
				{
					sParentLocation = "'" + Int32.ToString(iParentLocationId) + "'";
				}
				else
				{
					sParentLocation = "null";
				}
				sSQL.AppendFormat(" VALUES ('{0}', {1}, '{2}')", escapeQuotes(sLocationName), sParentLocation, escapeQuotes(sGuidLocation));
				
				idLocation = dataProvider.RunInsertIdentity_IDataProvider(sSQL.ToString(), "idLocation");
			}
			catch (Exception e)
			{
				exception ex = exception.GetException(e);
				throw ex;
			}
			
			return idLocation;
		}
		
		/// <summary>
		/// It updates a Location data according to the received parameters.
		/// </summary>
		/// <param name="iLocationId">The location id to be updated</param>
		/// <param name="sLocationName">The location name to be updated.</param>
		/// <param name="iParentLocationId">The father Location id that contains the new one.</param>
		/// <param name="sGuidLocation">The related Location GUID.</param>
		public void  updateLocation(int iLocationId, String sLocationName, int iParentLocationId, String sGuidLocation)
		{
			system.Text.StringBuilder sSQL = null;
			try
			{
				sSQL = new system.Text.StringBuilder(" UPDATE LOCATION ");
				sSQL.AppendFormat(" SET locName = '{0}', ", escapeQuotes(sLocationName));
				
				String sParentLocationId;
				// A parent id of 0 clears the parent to NULL.
				if (iParentLocationId != 0)
				{
					sParentLocationId = Int32.ToString(iParentLocationId);
				}
				else
				{
					sParentLocationId = "null";
				}
				sSQL.AppendFormat(" idParentLocation = {0}, ", sParentLocationId);
				sSQL.AppendFormat(" guidLocation = '{0}' ", escapeQuotes(sGuidLocation));
				sSQL.AppendFormat(" WHERE idLocation = {0} ", new Int32(iLocationId));
				
				dataProvider.RunQuery_IDataProvider(sSQL.ToString());
			}
			catch (Exception e)
			{
				exception ex = exception.GetException(e);
				throw ex;
			}
		}
		
		/// <summary>
		/// It returns the users whose ids are included into the received user id's list.
		/// </summary>
		/// <param name="alUserIds">Arraylist with the Ids of the searched users.</param>
		/// <returns>DataTable. A DataTable with all the data related to the searched users.</returns>
		public DataTable  getUsers(List<Integer> alUserIds)
		{
			system.Text.StringBuilder sSQL = null;
			try
			{
				sSQL = new system.Text.StringBuilder("SELECT WFUSER.* ");
				sSQL.Append(" FROM WFUSER WHERE ");
			

				// For this provider the id list is split into several IN clauses of at most 1000 items
				if (CConfiguration.get_ProviderType().value__ == EProviderType.Oracle.value__)
				{
					int iMaxItemsInSentence = 1000;
					int iItemCounter = 0;
					sSQL.Append(" WFUSER.idUser IN (");
					for (Integer valor : alUserIds) {
						sSQL.Append(valor);	
						
						iItemCounter++;
						if (iItemCounter < iMaxItemsInSentence)
						{
							sSQL.Append(",");
						}
						else 
						{
							// The counter restarts at 1, not 0, so the first IN list takes 1000
							// ids and each later list 999. With 2500 ids the lists hold 1000, 999
							// and 501 ids, each under the 1000 cap.
							iItemCounter = 1;
							sSQL.Append(") OR WFUSER.idUser IN (");
						}						
					}
					// This drops the last character: the trailing comma after the final id, or the
					// "(" of a group opener when the id count filled the previous list exactly.
					sSQL.Remove(sSQL.get_Length() - 1, 1);
					
					if (sSQL.toString().endsWith("OR WFUSER.idUser IN "))
					{
						// After the "(" is removed, a dangling opener is ") OR WFUSER.idUser IN ",
						// which is 22 characters. With exactly 1000 ids the text ends in
						// "...,1000th-id) OR WFUSER.idUser IN (", and these two trims leave
						// "...,1000th-id" for the closing parenthesis below.
						sSQL.Remove(sSQL.get_Length() - 22, 22);
					}
					
					// This closes the last IN list. At least one id is needed, or the statement
					// ends in an empty "IN )".
					sSQL.Append(")");
				}
				else 
				{
					
					// parseUserIds joins the ids with commas, so [3, 8, 15] becomes "IN (3,8,15)".
					// An empty list gives "IN ()", which is not valid SQL.
					sSQL.Append(" WFUSER.idUser IN (").Append(parseUserIds(alUserIds)).Append(")");
				}
				return dataProvider.RunQuery_IDataProvider(sSQL.ToString(), "USER").get_Tables().get_Item("USER");
			}
			catch (ProviderException ex)
			{
				throw ex;
			}
		}
		
		/// <summary>Method to get all the users</summary>
		/// <returns>DataTable. A DataTable with all the data related to the users.</returns>
		public DataTable  getUsers()
		{
			system.Text.StringBuilder sSQL = null;	
			DataTable dtData = null;
			
			try
			{
				sSQL = new system.Text.StringBuilder(" SELECT WFUSER.* ");
				sSQL.Append(" FROM WFUSER ORDER BY WFUSER.FullName ");
				
				dtData = dataProvider.RunQuery_IDataProvider(sSQL.ToString(), "USER").get_Tables().get_Item("USER");
				
			}
			catch (ProviderException ex)
			{
				throw ex;
			}
			return dtData;
		}
		
		/// <summary>Method that gets the number of users in the database.</summary>
		/// <returns>int. the number of users.</returns>
		public int  getUsersCount()
		{
			String sSQL = " SELECT count(1) FROM WFUSER ";
			// count(1) always yields one row, so the conversion gets 0 on an empty table.
			return Convert.ToInt32(dataProvider.RunQueryScalar_IDataProvider(sSQL));
		}
		
		/// <summary>Method to get all the data related to the users matching the criteria received as parameters.
		/// Each non-empty parameter adds a case-insensitive LIKE '%value%' condition on WFUSER.domain, WFUSER.userName,
		/// WFUSER.fullName and ORG.orgName respectively.
		/// </summary>
		/// <param name="sDomain">The user's domain. pass null to ignore this parameter.</param>
		/// <param name="sUserName">The user's name. pass null to ignore this parameter.</param>
		/// <param name="sUserFullName">The user's full name. pass null to ignore this parameter.</param>
		/// <param name="sOrganizationName">The user's organizations name. pass null to ignore this parameter</param>
		/// <returns>DataTable with the data related to the users matching the given conditions.</returns>
		public DataTable  getUsersByUserName(String sDomain, String sUserName, String sUserFullName, String sOrganizationName)
		{
			system.Text.StringBuilder sSQL = null;	
			DataTable dtData = null;
			
			try
			{
				sSQL = new system.Text.StringBuilder("SELECT WFUSER.* ");
				sSQL.Append(" FROM WFUSER ");
				// The organization joins are added only when an organization name is given. A user
				// in several matching organizations then comes back once per match.
				if (sOrganizationName != null && string.get_Length(sOrganizationName) > 0)
				{
					sSQL.Append(" inner join userorg on (wfuser.iduser = userorg.idUser) ");
					sSQL.Append(" inner join org on (userorg.idOrg = org.idOrg) ");
				}
				// "1 = 1" lets every optional filter below start with AND, whichever ones are
				// present.
				sSQL.Append(" WHERE 1 = 1 ");

				if (sDomain != null && string.op_Inequality_Boolean(sDomain, ""))
				{				
					// Only quotes are doubled. A % or _ in the value keeps its LIKE meaning. Upper
					// on both sides makes the match ignore case.
					sSQL.AppendFormat(" AND Upper(WFUSER.domain) LIKE Upper('%{0}%')", string.Replace(sDomain, "'", "''"));
				}
				
				if (sUserName != null && string.op_Inequality_Boolean(sUserName, ""))
				{
					sSQL.AppendFormat(" AND Upper(WFUSER.userName) LIKE Upper('%{0}%')", string.Replace(sUserName, "'", "''"));
				}
				
				if (sUserFullName != null && string.op_Inequality_Boolean(sUserFullName, ""))
				{					
					sSQL.AppendFormat(" AND Upper(WFUSER.fullName) LIKE Upper('%{0}%')", string.Replace(sUserFullName, "'", "''"));
				}
				if (sOrganizationName != null && string.get_Length(sOrganizationName) > 0)
				{
					sSQL.AppendFormat(" AND Upper(org.orgName) LIKE Upper('%{0}%')", string.Replace(sOrganizationName, "'", "''"));
				}
				
				dtData = dataProvider.RunQuery_IDataProvider(sSQL.ToString(), "USER").get_Tables().get_Item("USER");
				
			}
			catch (ProviderException ex)
			{
				throw ex;
			}
			
			
			return dtData;
		}
		
		/// <summary>Method to search and get all data related to users which are related with a given group position
		/// as received by parameter.
		/// The query to get the data will be:
		/// SELECT WFUSER.* FROM WFUSER INNER JOIN USERPOSITION ON WFUSER.idUser = USERPOSITION.idUser 
		/// WHERE USERPOSITION.idPosition = ' + sPositionId + '
		/// where sPositionId corresponds to iPositonId
		/// </summary>
		/// <param name="iPositionId">The group position id.</param>
		/// <returns>DataTable. A DataTable with all the data related to the searched users.</returns>
		public DataTable  getUsersByPosition(int iPositionId)
		{
			system.Text.StringBuilder sSQL = null;	
			DataTable dtData = null;		
			try
			{
				
				sSQL = new system.Text.StringBuilder("SELECT WFUSER.* ");
				sSQL.Append(" FROM WFUSER INNER JOIN USERPOSITION ");
				sSQL.Append(" ON WFUSER.idUser = USERPOSITION.idUser ");
				sSQL.Append(" WHERE USERPOSITION.idPosition = ").Append(iPositionId);
				dtData = dataProvider.RunQuery_IDataProvider(sSQL.ToString(), "USER").get_Tables().get_Item("USER");
			}
			catch (ProviderException ex)
			{
				throw ex;
			}
			return dtData;
		}
		
		/// <summary>Method to search and get all data related to users which are related with a given role
		/// as received by parameter.
		/// The query to get the data will be:
		/// SELECT WFUSER.* FROM WFUSER INNER JOIN USERROLE ON WFUSER.idUser = USERROLE.idUser                        WHERE USERROLE.idRole = ' + sRoleId + '
		/// where sRoleId corresponds to iRoleId
		/// </summary>
		/// <param name="iRoleId">The role id.</param>
		/// <returns>DataTable. A DataTable with all the data related to the searched users.</returns>
		public DataTable  getUsersByRole(int iRoleId)
		{
			system.Text.StringBuilder sSQL = null;
			DataTable dtData = null;
			
			try
			{
			
				sSQL = new system.Text.StringBuilder("SELECT WFUSER.* ");
				sSQL.Append(" FROM WFUSER INNER JOIN USERROLE ");
				sSQL.Append(" ON WFUSER.idUser = USERROLE.idUser ");
				sSQL.Append(" WHERE USERROLE.idRole = ").Append(iRoleId);
			
				dtData = dataProvider.RunQuery_IDataProvider(sSQL.ToString(), "USER").get_Tables().get_Item("USER");
			}
			catch (ProviderException ex)
			{
				throw ex;
			}
			
			return dtData;
		}
		
		/// <summary>Method to search and get all data related to users which are related with a given skill
		/// as received by parameter.
		/// The query to get the data will be:
		/// SELECT WFUSER.* FROM WFUSER INNER JOIN USERSKILL ON WFUSER.idUser = USERSKILL.idUser                        WHERE USERSKILL.idSkill = ' + skillId + '
		/// where skillId corresponds to iSkillId
		/// </summary>
		/// <param name="iSkillId">The skill id.</param>
		/// <returns>DataTable. A DataTable with all the data related to the searched users.</returns>
		public DataTable  getUsersBySkill(int iSkillId)
		{
			system.Text.StringBuilder sSQL = null;
			DataTable dtData = null;
			
			try
			{
				sSQL = new system.Text.StringBuilder("SELECT WFUSER.* ");
				sSQL.Append(" FROM WFUSER INNER JOIN USERSKILL ");
				sSQL.Append(" ON WFUSER.idUser = USERSKILL.idUser ");
				sSQL.Append(" WHERE USERSKILL.idSkill = ").Append(iSkillId);
				dtData = dataProvider.RunQuery_IDataProvider(sSQL.ToString(), "USER").get_Tables().get_Item("USER");
			}
			catch (ProviderException ex)
			{
				throw ex;
			}
			
			return dtData;
		}
		
		/// <summary>Method to search and get all data related to users which belongs to the given UserGroup
		///
		/// </summary>
		/// <param name="iUserGroupId">The UserGroup id.</param>
		/// <returns>DataTable. A DataTable with all the data related to the searched users.</returns>
		public DataTable  getUsersByUserGroup(int iUserGroupId)
		{
			system.Text.StringBuilder sSQL = null;
			DataTable dtData = null;
			
			try
			{
				sSQL = new system.Text.StringBuilder("SELECT WFUSER.* ");
				sSQL.Append(" FROM WFUSER INNER JOIN BAUSERGROUPUSER ");
				sSQL.Append(" ON WFUSER.idUser = BAUSERGROUPUSER.idUser ");
				sSQL.Append(" WHERE BAUSERGROUPUSER.idBAUserGroup = ").Append(iUserGroupId);
				dtData = dataProvider.RunQuery_IDataProvider(sSQL.ToString(), "USER").get_Tables().get_Item("USER");
			}
			catch (ProviderException ex)
			{
				throw ex;
			}
			return dtData;
		}
		
		
		/// <summary>Method to search and get all data related to users which belongs to the given organization
		///
		/// </summary>
		/// <param name="iOrganizationId">The organization id.</param>
		/// <returns>DataTable. A DataTable with all the data related to the searched users.</returns>
		public DataTable  getUsersByOrganization(int iOrganizationId)
		{
			system.Text.StringBuilder sSQL = null;
			DataTable dtData = null;
			
			try
			{
				sSQL = new system.Text.StringBuilder("SELECT WFUSER.* ");
				sSQL.Append(" FROM WFUSER INNER JOIN USERORG ");
				sSQL.Append(" ON WFUSER.idUser = USERORG.idUser ");
				sSQL.Append(" WHERE USERORG.idOrg = ").Append(iOrganizationId);
				dtData = dataProvider.RunQuery_IDataProvider(sSQL.ToString(), "USER").get_Tables().get_Item("USER");
			}
			catch (ProviderException ex)
			{
				throw ex;
			}
			return dtData;
		}
		
		/// <summary>Method to search a user and return thereceived user's data
		/// </summary>
		/// <param name="iUserId">The User id.</param>
		/// <returns>DataTable. Adatatable whith all the data of the user</returns>
		public DataTable  getUser(int iUserId)
		{
			system.Text.StringBuilder sSQL = null;
			DataTable dtData = null;
			
			try
			{
			
				sSQL = new system.Text.StringBuilder("SELECT WFUSER.* ");
				sSQL.Append(" FROM WFUSER ");
				sSQL.Append(" WHERE WFUSER.idUser = ").Append(iUserId);
			
				dtData = dataProvider.RunQuery_IDataProvider(sSQL.ToString(), "USER").get_Tables().get_Item("USER");
			}
			catch (ProviderException ex)
			{
				throw ex;
			}
			
			return dtData;
		}
		
		/// <summary>Method to search a user from a domain with the given userName.
		/// The query to get the data will be:
		/// SELECT WFUSER.* FROM WFUSER WHERE lower(WFUSER.userName) = lower('+ userName + ') AND lower(WFUSER.domain) = lower('+ domain + ')
		///   where domain corresponds to sDomain and userName corresponds to userName
		/// </summary>
		/// <param name="sDomain">The user's domain</param>
		/// <param name="sUserName">The user name</param>
		/// <returns>DataTable. A DataTable with all the data related to the searched users.</returns>
		public DataTable  getUser(String sDomain, String sUserName)
		{
			system.Text.StringBuilder sSQL = null;
			DataTable dtData = null;
			
			try
			{
			
				sSQL = new system.Text.StringBuilder("SELECT WFUSER.* ");
				sSQL.Append(" FROM WFUSER ");
				// Both columns are compared in lower case. createUser's duplicate check compares
				// domain and userName exactly as given.
				sSQL.Append(" WHERE lower(WFUSER.userName) = lower('").Append(escapeQuotes(sUserName)).Append("') ");
				sSQL.Append(" AND lower(WFUSER.domain) = lower('").Append(escapeQuotes(sDomain)).Append("') ");
			
				dtData = dataProvider.RunQuery_IDataProvider(sSQL.ToString(), "USER").get_Tables().get_Item("USER");
			}
			catch (ProviderException ex)
			{
				throw ex;
			}
			
			return dtData;
		}
		
		/// <summary>Method to get all user's Preferences data</summary>
		/// <param name="iUserId">The user's id to which an user's preferences will be returned.</param>
		/// <returns>DataTable that contains all the user's preferences data.</returns>
		public DataTable  getUserPreferences(int iUserId)
		{
			system.Text.StringBuilder sSQL = null;
			DataTable dtData = null;
			ProviderException throwMostInnerException = null;
			DataTable table = null;
			
			
			try
			{
			
				// Preferences are columns of WFUSER itself, so the user id is also returned under
				// the alias idUserPref.
				sSQL = new system.Text.StringBuilder("SELECT idUser idUserPref, idUser, notifByEmail, notifByMessenger, notifByCell, contactEmail, contactMessenger, contactCell, idWorkListProcType, idWorkingTimeSchema, wfClassAccessCacheExpiry, DelegateEnabled, idDelegate, idTimeZone");
				sSQL.Append(" FROM WFUSER ");
				sSQL.Append(" WHERE idUser = ").Append(iUserId);
			
				dtData = dataProvider.RunQuery_IDataProvider(sSQL.ToString(), "USER").get_Tables().get_Item("USER");
			
				table = dtData;
			}
			catch (ProviderException ex)
			{
				throwMostInnerException = ex;
			}
			// The exception is rethrown unchanged, so callers see the provider's own exception.
			if (throwMostInnerException != null)
			{
				throw throwMostInnerException;
			}
			
			return table;
		}
		
		
		/// <summary>Method to get the ids of the Users which have associated with the delegate document as the given user</summary>
		/// <param name="iUserId">The user id.</param>
		/// <param name="htData">A hashtable with the previously found delegators</param>
		/// <returns>hashtable with ids of the searched Users.</returns>
		public hashtable  getDelegators(int iUserId, hashtable htData)
		{
			system.Text.StringBuilder sSQL = null;
			DataTable dtData = null;
		
			try
			{
				sSQL = new system.Text.StringBuilder("SELECT WFUSER.idUser, WFUSER.idDelegate ");
				sSQL.Append(" FROM WFUSER ");
				// Only enabled delegations count. A user whose idDelegate points here but has
				// DelegateEnabled off is neither collected nor expanded.
				sSQL.Append(" WHERE WFUSER.idDelegate = ").Append(iUserId).Append(" AND WFUSER.DelegateEnabled = 1 ");
			
				dtData = dataProvider.RunQuery_IDataProvider(sSQL.ToString(), "USER").get_Tables().get_Item("USER");
			
				IEnumerator rows = dtData.get_Rows().GetEnumerator();
				try
				{
					while (rows.MoveNext_IEnumerator())
					{
						DataRow drData = (DataRow)rows.get_Current_IEnumerator();
					
						//Prevent of loops
						if (htData.get_Item(drData.get_Item("idUser")) != null)
						{
							continue;
						}
					
						// The pair is stored before recursing. A cycle that reaches this user
						// again finds the key and stops.
						htData.Add(new Int32(Convert.ToInt32(drData.get_Item("idUser"))), (Object) new Int32(Convert.ToInt32(drData.get_Item("idDelegate"))));
						// The walk is transitive: users who delegate to a delegator of iUserId are
						// gathered too. The same table is passed down and returned, so the caller
						// gets every level.
						htData = getDelegators(Convert.ToInt32(drData.get_Item("idUser")), htData);
					}
				}
				finally
				{
					// The enumerator is released only when it implements IDisposable, and this
					// happens even when the recursion throws.
					IDisposable disposable = rows instanceof IDisposable?(IDisposable) rows:null;
					if (disposable != null)
					{
						disposable.Dispose_IDisposable();
					}
				}
			}
			catch (ProviderException ex)
			{
				throw ex;
			}
		
			return htData;
		}
		
		
		
		/// <summary>Method to get the id of the User which have associated with the delegate document for the given user</summary>
		/// <param name="iUserId">The user id.</param>
		/// <returns>integer with user id.</returns>
		public int  getRealDelegate(int iUserId)
		{
			// A user is its own starting point, so a chain that comes back to iUserId is reported
			// as a loop.
			return getRealDelegate(iUserId, iUserId);
		}
		
		/// <summary>Follows the enabled delegation chain from iUserId; ifirstUserId is used to detect delegation loops.
		/// Returns -1 if the user does not exist.</summary>
		public int  getRealDelegate(int iUserId, int ifirstUserId)
		{
			// Each public call starts with an empty visited set, so loops are detected per call
			// and never across calls.
			return getRealDelegate(iUserId, ifirstUserId, new HashSet<Integer>());
		}
		
		/// <summary>Follows the delegation chain; visitedIds holds the users already passed in the chain.</summary>
		private int  getRealDelegate(int iUserId, int ifirstUserId, Set<Integer> visitedIds)
		{
			system.Text.StringBuilder sSQL = null;
			DataTable dtData = null;
		
			try
			{
				sSQL = new system.Text.StringBuilder("select WFUSER.idUser, WFUSER.idDelegate, WFUSER.DelegateEnabled  ");
				sSQL.Append(" from WFUSER  ");
				sSQL.AppendFormat(" where WFUSER.idUser  = {0} ", new Int32(iUserId));

			
				dtData = dataProvider.RunQuery_IDataProvider(sSQL.ToString(), "USER").get_Tables().get_Item("USER");
			
				IEnumerator rows = dtData.get_Rows().GetEnumerator();
				try
				{
					// idUser is the table key, so only the first row is read.
					if (rows.MoveNext_IEnumerator())
					{
						DataRow drData = (DataRow)rows.get_Current_IEnumerator();
					
						if (CUtil.nullToBool(drData.get_Item("DelegateEnabled")))
						{
							// The chain stops with an exception when the next delegate is the user
							// the walk started from, or when iUserId was already passed. add is
							// reached only when the first test is false. For 5→7→9→7, the second
							// visit to 7 fails the add and throws.
							if (CUtil.nullToInt(drData.get_Item("idDelegate")) == ifirstUserId || !visitedIds.add(iUserId))
							{
								throw new exception(string.Concat(CResources.GetResourceString("CUserMgrDA_Loop", "There's an infinite loop delegate situation for idUser:"), new Int32(iUserId)));
							}
							// Recursion goes one level per delegation hop. visitedIds is shared
							// down the chain, so every user in it is checked once.
							return getRealDelegate(CUtil.nullToInt(drData.get_Item("idDelegate")), ifirstUserId, visitedIds);
						}
						else
						{
							// The first user on the chain whose delegation is not enabled is the
							// real delegate. For 5→7→9, where 9 has DelegateEnabled off, the
							// result is 9.
							return CUtil.nullToInt(drData.get_Item("idUser"));
						}
					}
				}
				finally
				{
					IDisposable disposable = rows instanceof IDisposable?(IDisposable) rows:null;
					if (disposable != null)
					{
						disposable.Dispose_IDisposable();
					}
				}
			}
			catch (ProviderException ex)
			{
				throw ex;
			}
		
			// This is reached only when no WFUSER row has iUserId, including a delegate id that
			// points at a missing user.
			return - 1;
		}
		
		/// <summary>Method to get all the data related to the roles associated with the user with the
		/// given user id.
		/// The query to get the data will be:
		///"SELECT ROLE.idRole, ROLE.roleName, ROLE.roleDisplayName "
		/// FROM ROLE, USERROLE WHERE ROLE.idRole =  USERROLE.idRole AND USERROLE.idUser = " + iUserId
		/// </summary>
		/// <param name="iUserId">Id of the user related to the searched roles.</param>
		/// <returns>DataTable. A DataTable with all the data related to the searched roles.</returns>
		public DataTable  getRoles(int iUserId)
		{
			system.Text.StringBuilder sSQL = null;
			DataTable dtData = null;
			
			try
			{
				sSQL = new system.Text.StringBuilder(" SELECT ROLE.idRole, ROLE.roleName, ROLE.roleDisplayName ");
				sSQL.Append(" FROM ROLE, USERROLE ");
				sSQL.Append(" WHERE ROLE.idRole =  USERROLE.idRole ");
				sSQL.Append(" AND USERROLE.idUser = ").Append(iUserId);
				dtData = dataProvider.RunQuery_IDataProvider(sSQL.ToString(), "ROLE").get_Tables().get_Item("ROLE");
			}
			catch (ProviderException ex)
			{
				throw ex;
			}
			return dtData;
		}
		
		/// <summary>Method to get all the data related to all the existing roles</summary>
		/// <returns>DataTable. A DataTable with all the data related to the searched roles.</returns>
		public DataTable  getRoles()
		{
			system.Text.StringBuilder sSQL = null;
			DataTable dtData = null;
		
			try
			{
				sSQL = new system.Text.StringBuilder("SELECT ROLE.idRole, ROLE.roleName, ROLE.roleDisplayName ");
				sSQL.Append(" FROM ROLE ORDER BY ROLE.roleName");
				dtData = dataProvider.RunQuery_IDataProvider(sSQL.ToString(), "ROLE").get_Tables().get_Item("ROLE");
			}
			catch (ProviderException ex)
			{
				throw ex;
			}
			return dtData;
		}
		
		/// <summary>Method to get all the data related to the skills associated with the user with the
		/// given user id.
		/// The query to get the data will be:
		/// SELECT SKILL.idSkill, SKILL.skillName, SKILL.skillDisplayName
		///                    FROM SKILL, USERSKILL WHERE                    SKILL.idSkill =  USERSKILL.idSkill
		///                    AND USERSKILL.idUser = " + iUserId
		/// </summary>
		/// <param name="iUserId">Id of the user related to the searched skills.</param>
		/// <returns>DataTable. A DataTable with all the data related to the searched skills.</returns>
		public DataTable  getSkills(int iUserId)
		{
			system.Text.StringBuilder sSQL = null;
			DataTable dtData = null;
		
			try
			{
				sSQL = new system.Text.StringBuilder(" SELECT SKILL.idSkill, SKILL.skillName, SKILL.skillDisplayName ");
				sSQL.Append(" FROM SKILL, USERSKILL ");
				sSQL.Append(" WHERE ");
				sSQL.Append(" SKILL.idSkill =  USERSKILL.idSkill ");
				sSQL.Append(" AND USERSKILL.idUser = ").Append(iUserId);
				dtData = dataProvider.RunQuery_IDataProvider(sSQL.ToString(), "SKILL").get_Tables().get_Item("SKILL");
			}
			catch (ProviderException ex)
			{
				throw ex;
			}
		
			return dtData;
		}
		
		/// <summary>Method to get all the data related to all the skills</summary>
		/// <returns>DataTable. A DataTable with all the data related to the searched skills.</returns>
		public DataTable  getSkills()
		{
			system.Text.StringBuilder sSQL = null;
			DataTable dtData = null;
		
			try
			{
				sSQL = new system.Text.StringBuilder("SELECT SKILL.idSkill, SKILL.skillName, SKILL.skillDisplayName ");
				sSQL.Append(" FROM SKILL ORDER BY SKILL.skillName");
				dtData = dataProvider.RunQuery_IDataProvider(sSQL.ToString(), "SKILL").get_Tables().get_Item("SKILL");
			}
			catch (ProviderException ex)
			{
				throw ex;
			}
		
			return dtData;
		}
		
		/// <summary>Method to get all the data related to all the Positions  in the system</summary>
		/// <returns>DataTable. A DataTable with all the data related to the searched Positions.</returns>
		public DataTable  getPositions()
		{
			system.Text.StringBuilder sSQL = null;
			DataTable dtData = null;
		
			try
			{
				sSQL = new system.Text.StringBuilder("SELECT ORGPOSITION.idPosition, ORGPOSITION.posName, ORGPOSITION.posDisplayName, ");
				sSQL.Append(" ORGPOSITION.idParentPosition ");
				sSQL.Append(" FROM ORGPOSITION ORDER BY ORGPOSITION.posName");
			
				dtData = dataProvider.RunQuery_IDataProvider(sSQL.ToString(), "ORGPOSITION").get_Tables().get_Item("ORGPOSITION");
			}
			catch (ProviderException ex)
			{
				throw ex;
			}
			return dtData;
		}
		
		/// <summary>Method to get all the data related to the positions associated with the user with the
		/// given user id.
		/// The query to get the data will be:
		/// "SELECT ORGPOSITION.idPosition, ORGPOSITION.posName, ORGPOSITION.posDisplayName,
		///   ORGPOSITION.idParentPosition FROM ORGPOSITION, USERPOSITION WHERE
		/// ORGPOSITION.idPosition =  USERPOSITION.idPosition
		///AND USERPOSITION.idUser = " + iUserId
		/// </summary>
		/// <param name="iUserId">Id of the user related to the searched Positions.</param>
		/// <returns>DataTable. A DataTable with all the data related to the searched positionss.</returns>
		public DataTable  getPositions(int iUserId)
		{
			system.Text.StringBuilder sSQL = null;
			DataTable dtData = null;
		
			try
			{
				sSQL = new system.Text.StringBuilder("SELECT ORGPOSITION.idPosition, ORGPOSITION.posName, ORGPOSITION.posDisplayName, ");
				sSQL.Append(" ORGPOSITION.idParentPosition ");
				sSQL.Append(" FROM ORGPOSITION, USERPOSITION ");
				sSQL.Append(" WHERE ORGPOSITION.idPosition = USERPOSITION.idPosition ");
				sSQL.AppendFormat(" AND USERPOSITION.idUser = {0}", new Int32(iUserId));
			
				dtData = dataProvider.RunQuery_IDataProvider(sSQL.ToString(), "ORGPOSITION").get_Tables().get_Item("ORGPOSITION");
			}
			catch (ProviderException ex)
			{
				throw ex;
			}
			
			return dtData;
		}
		
		/// <summary>Method to get all the locations data related to the existing Locations  </summary>
		/// <returns>DataTable. A DataTable with all the Locations  data.</returns>
		public DataTable  getLocations()
		{
			system.Text.StringBuilder sSQL = null;
			DataTable dtData = null;
		
			try
			{
			
				sSQL = new system.Text.StringBuilder("SELECT LOCATION.idLocation, LOCATION.locName, ");
				sSQL.Append(" LOCATION.idParentLocation ");
				sSQL.Append(" FROM LOCATION ORDER BY LOCATION.locName");
				
			
				dtData = dataProvider.RunQuery_IDataProvider(sSQL.ToString(), "LOCATION").get_Tables().get_Item("LOCATION");
			}
			catch (ProviderException ex)
			{
				throw ex;
			}
			return dtData;
		}
		
		/// <summary>Method to get all the Area data related to the existing Area in the system  </summary>
		/// <returns>DataTable. A DataTable with all the Area  data related to the searched Area.</returns>
		public DataTable  getAreas()
		{
			system.Text.StringBuilder sSQL = null;
			DataTable dtData = null;
		
			try
			{
				sSQL = new system.Text.StringBuilder("SELECT AREA.idArea, AREA.areaName ");
				sSQL.Append(" FROM AREA ORDER BY AREA.areaName");
			
				dtData = dataProvider.RunQuery_IDataProvider(sSQL.ToString(), "AREA").get_Tables().get_Item("AREA");
			}
			catch (ProviderException ex)
			{
				throw ex;
			}
			return dtData;
		}
		
		/// <summary>Method to get all the data related to the role which has the given role id.
		/// The query to get the data will be:
		/// "SELECT ROLE.idRole, ROLE.roleName, ROLE.roleDisplayName FROM ROLE WHERE ROLE.idRole = " + iRoleId
		/// </summary>
		/// <param name="iRoleId">The role id related to the searched role data method.</param>
		/// <returns>DataTable. A DataTable with all the data related to the searched role..</returns>
		public DataTable  getRole(int iRoleId)
		{
			system.Text.StringBuilder sSQL = null;
			DataTable dtData = null;
			
			
			try
			{
			
				sSQL = new system.Text.StringBuilder(" SELECT ROLE.idRole, ROLE.roleName, ROLE.roleDisplayName ");
				sSQL.Append(" FROM ROLE ");
				sSQL.Append(" WHERE ROLE.idRole = ").Append(iRoleId);
			
				dtData = dataProvider.RunQuery_IDataProvider(sSQL.ToString(), "ROLE").get_Tables().get_Item("ROLE");
			}
			catch (ProviderException ex)
			{
				throw ex;
			}
			return dtData;
		}
		
		/// <summary>Method to get all the data related to the position which has the given position id.</summary>
		/// <param name="iPositionId">The position id related to the searched position data method.</param>
		/// <returns>DataTable. A DataTable with all the data related to the searched data.</returns>
		public DataTable  getPosition(int iPositionId)
		{
			system.Text.StringBuilder sSQL = null;
			DataTable dtData = null;
			
			try
			{
				sSQL = new system.Text.StringBuilder(" SELECT ORGPOSITION.idPosition, ORGPOSITION.posName, ORGPOSITION.posDisplayName,");
				sSQL.Append(" ORGPOSITION.idParentPosition , ORGPOSITION.idOrg");
				sSQL.Append(" FROM ORGPOSITION ");
				sSQL.Append(" WHERE ORGPOSITION.idPosition = ").Append(iPositionId);
			
				dtData = dataProvider.RunQuery_IDataProvider(sSQL.ToString(), "POSITION").get_Tables().get_Item("POSITION");
			}
			catch (ProviderException ex)
			{
				throw ex;
			}
			return dtData;
		}
		
		/// <summary>Method to get all the data related to the location which has the given location id.
		/// </summary>
		/// <param name="iLocationId">The location id related to the searched location data method.</param>
		/// <returns>DataTable. A DataTable with all the data related to the searched location.</returns>
		public DataTable  getLocation(int iLocationId)
		{
			system.Text.StringBuilder sSQL = null;
			DataTable dtData = null;
			
			try
			{
			
				sSQL = new system.Text.StringBuilder(" SELECT LOCATION.idLocation, LOCATION.locName, ");
				sSQL.Append(" LOCATION.idParentLocation, LOCATION.idWorkingTimeSchema, LOCATION.idTimeZone ");
				sSQL.Append(" FROM LOCATION ");
				sSQL.Append(" WHERE LOCATION.idLocation = ").Append(iLocationId);
			
				dtData = dataProvider.RunQuery_IDataProvider(sSQL.ToString(), "LOCATION").get_Tables().get_Item("LOCATION");
			
			}
			catch (ProviderException ex)
			{
				throw ex;
			}
			return dtData;
		}
		
		/// <summary>Method to get all the data related to the area which has the given area id.
	    /// The query to get the data will be:
		/// " SELECT AREA.idArea, AREA.areaName FROM AREA WHERE AREA.idArea = " + iAreaId + ""
		/// </summary>
	    /// <param name="iAreaId">The Area id related to the searched Area data method.</param>
		/// <returns>DataTable. A DataTable with all the Area related to the searched Area.</returns>
		public DataTable  getArea(int iAreaId)
		{
			system.Text.StringBuilder sSQL = null;
			DataTable dtData = null;
			
			try
			{
			
				sSQL = new system.Text.StringBuilder(" SELECT AREA.idArea, AREA.areaName ");
				sSQL.Append(" FROM AREA ");
				sSQL.Append(" WHERE AREA.idArea = ").Append(iAreaId);
			
				dtData = dataProvider.RunQuery_IDataProvider(sSQL.ToString(), "AREA").get_Tables().get_Item("AREA");
			}
			catch (ProviderException ex)
			{
				throw ex;
			}
			return dtData;
		}
		
		/// <summary>
		/// It returns all existing PriroVan workflow classes.
		/// </summary>
		/// <returns>DataTable with all PriroVan workflow classes.</returns>
		public DataTable  getWFClasses()
		{
			system.Text.StringBuilder sSQL = null;
			DataTable dtData = null;
			
			try
			{
				sSQL = new system.Text.StringBuilder(" SELECT WFCLASS.idWfClass ");
				sSQL.Append(" FROM WFCLASS ORDER BY WFCLASS.wfClsName");
				
				
				dtData = dataProvider.RunQuery_IDataProvider(sSQL.ToString(), "WFCLASS").get_Tables().get_Item("WFCLASS");
			}
			catch (ProviderException ex)
			{
				throw ex;
			}
			return dtData;
		}
		
		/// <summary>
		/// It returns the current users's domain list.
		/// The select object is: SELECT DISTINCT domain FROM WFUSER WHERE idUser &lt;&gt; 1.
		/// </summary>
		/// <returns>DataTable. A DataTable containing the distinct domains of all the users.</returns>
		public DataTable  getAvailableDomains()
		{
			system.Text.StringBuilder sSQL = null;
			DataTable dtData = null;
			
			try
			{
				sSQL = new system.Text.StringBuilder(" SELECT DISTINCT domain FROM WFUSER WHERE idUser <> 1");
				
				dtData = dataProvider.RunQuery_IDataProvider(sSQL.ToString(), "DOMAIN").get_Tables().get_Item("DOMAIN");
			}
			catch (ProviderException ex)
			{
				throw ex;
			}
			return dtData;
		}
		
		/// <summary>
		/// Method that gets all the organizations
		/// </summary>
		/// <returns>Datatble with all the organizations.</returns>
		public DataTable  getOrganizations()
		{
			system.Text.StringBuilder sSQL = null;
			DataTable dtData = null;
			
			try
			{
				sSQL = new system.Text.StringBuilder("SELECT ORG.idOrg, ORG.orgName, ORG.orgCreationDate, ORG.idHolidaySchema, ORG.idWorkingTimeSchema, ORG.idTimeZone");
				sSQL.Append(" FROM ORG ");
				dtData = dataProvider.RunQuery_IDataProvider(sSQL.ToString(), "ORG").get_Tables().get_Item("ORG");
			}
			catch (ProviderException ex)
			{
				throw ex;
			}
			return dtData;
		}
		
		/// <summary>
		/// Method that gets the organizations for an user.
		/// </summary>
		/// <param name = "iUserId"> User id</param>
		/// <returns>Datatble with the organizations.</returns>
		public DataTable  getOrganizations(int iUserId)
		{
			system.Text.StringBuilder sSQL = null;
			DataTable dtData = null;
			
			try
			{
				sSQL = new system.Text.StringBuilder("SELECT ORG.idOrg, ORG.orgName, ORG.orgCreationDate, ORG.idHolidaySchema, ORG.idWorkingTimeSchema, ORG.idTimeZone");
				sSQL.Append(" FROM ORG, USERORG ");
				sSQL.Append(" WHERE USERORG.idOrg = ORG.idOrg ");
				sSQL.AppendFormat(" AND USERORG.idUser = {0}", new Int32(iUserId));
				dtData = dataProvider.RunQuery_IDataProvider(sSQL.ToString(), "ORG").get_Tables().get_Item("ORG");
			}
			catch (ProviderException ex)
			{
				throw ex;
			}
			
			return dtData;
		}
		
		/// <summary>
		/// Transform a array list into a string with the format: 1,2,3,..
		/// </summary>
		/// <param name="alUserIds">ArrayList of user ids to transform</param>
		/// <returns>Format String with array content</returns>
		public String  parseUserIds(List<Integer> alUserIds)
		{
			StringBuilder sIds = new StringBuilder();
			for (Integer idUser:alUserIds){
				// The comma goes before each id except the first, so [3, 8, 15] gives "3,8,15" and
				// an empty list gives "".
				if (sIds.length() > 0)
				{
					sIds.append(",");
				}
				sIds.append(idUser.toString());
			}
			
			return sIds.toString();
		}
		
		/// <summary>Doubles the single quotes of a value placed inside a SQL string literal</summary>
		private static String escapeQuotes(String sValue)
		{
			// Single quotes are doubled, so O'Brien becomes O''Brien inside a quoted literal. A
			// null value is returned as null.
			return sValue == null ? null : sValue.replace("'", "''");
		}
		
		
		public boolean  disposed = false;
		
		public void Dispose()
		{
		
		
			// Repeated calls are no-ops after the first.
			if (disposed)
			{
				return;
			}
		
			// Free managed resources & other reference types
			if (dataProvider != null)
			{
				// A provider with an open transaction is not released here. disposed is set either
				// way, so a later Dispose returns early and does not release it either.
				if (!dataProvider.get_InTransaction_IDataProvider())
				{
					dataProvider.Dispose_IDisposable();
					dataProvider = null;
				}
			}
		
			disposed = true;
		}
}
