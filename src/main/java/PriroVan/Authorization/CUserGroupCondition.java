/*
 * Turns one condition row into UserGroupConditionData entries that describe which users the
 * condition selects. get_m_oConditionType picks the kind of condition from whichever id column of
 * the row is non-null. GetConditionData then resets m_aUserGroupConditionData and calls one Build
 * method, which appends its entries to that list before it is returned. A condition is a user
 * property value, a rule evaluated to user ids, or another group whose users are listed. The group
 * case resolves through CUserGroupManager and shares aVerifiedGroups with the caller to detect
 * loops.
 */
package PriroVan.Authorization;

import PriroVan.Authorization.DA.UserGroupConditionData;
import PriroVan.Defs.FactRelationType;
import PriroVan.Organization.CUserProperty;
import PriroVan.Organization.CUserPropertyManager;
import PriroVan.Rules.IRule;

import Vision.Util.String.CResources;

import prirovan.utils.SysInfo;

import java.lang.reflect.Method;
import java.util.List;

import system.ApplicationException;
import system.Collections.arrayList;
import system.Convert;
import system.DBNull;
import system.Data.DataRow;
import system.Int32;
import system.NotImplementedException;
import system.Objectpeer;
import system.RuntimeTypeHandle;
import system.Type;
import system.exception;
import system.string;

/**
 * Class that manages the operations for each UserGroupCondition
 */
public class CUserGroupCondition extends Objectpeer
{
	public static final String AN_iNET = "prirovan.authorization";
	public static String USER_TABLE_NAME;
	public static String USER_TABLE_PK;

	public CUserGroupCondition()
	{
	}

	/**
	 * UserGroup Condition type property.
	 */
	public EUserGroupConditionType get_m_oConditionType()
	{
		// Columns are checked in a fixed order, so a row with both idUserProperty and idRule set
		// is treated as a user property condition, and a row with all three null throws.
		if (!Objectpeer.op_Equals(m_drBAUserGroupCondition.get_Item("idUserProperty"), DBNull.Value))
		{
			// Returns a MemberwiseClone of the matching static constant rather than the constant
			// itself.
			return (EUserGroupConditionType)EUserGroupConditionType.USERPROPERTY.MemberwiseClone();
		}
		else if (!Objectpeer.op_Equals(m_drBAUserGroupCondition.get_Item("idRule"), DBNull.Value))
		{
			return (EUserGroupConditionType)EUserGroupConditionType.RULE.MemberwiseClone();
		}
		else if (!Objectpeer.op_Equals(m_drBAUserGroupCondition.get_Item("idBAUserGroup"), DBNull.Value))
		{
			return (EUserGroupConditionType)EUserGroupConditionType.USERGROUP.MemberwiseClone();
		}

		throw new NotImplementedException("USER GROUP CONDITION TYPE NOT IMPLEMENTED");
	}

	/**
	 * Internal field that contains the UserGroupCondition DataRow
	 */
	public DataRow m_drBAUserGroupCondition;

	/**
	 * Constructor that builds a CUsersGroupCondition with de BAUserGroupCondition DataRow
	 */
	public CUserGroupCondition(DataRow drBAUserGroupCondition)
	{
		m_drBAUserGroupCondition = null;
		m_aUserGroupConditionData = new arrayList();
		m_drBAUserGroupCondition = drBAUserGroupCondition;
	}
	/**
	 * Returns an array with the conditions associated to current Condition
	 */
	public arrayList GetConditionData(arrayList aVerifiedGroups)
	{
		EUserGroupConditionType conditionType = new EUserGroupConditionType();
		// A fresh list on each call means the returned list holds only this call's entries, and a
		// list returned by an earlier call is left as it was.
		m_aUserGroupConditionData = new arrayList();

		conditionType = (EUserGroupConditionType)get_m_oConditionType().MemberwiseClone();

		// The values 0, 1 and 2 are the values given to USERPROPERTY, RULE and USERGROUP in
		// EUserGroupConditionType.
		switch ((int) conditionType.value__)
		{
			case 0:
				BuildUserPropertyData();
				break;
			case 1:
				BuildUsersFromRule();
				break;
			case 2:
				BuildUsersFromUserGroup(aVerifiedGroups);
				break;
			default:
				throw new NotImplementedException("CONTITION TYPE NOT IMPLEMENTED");
		}

		return m_aUserGroupConditionData;
	}
	/**
	 * Internal field to store the array with the collection of UserGroupConditionData
	 */
	public arrayList m_aUserGroupConditionData;

	/**
	 * Internal procedure that builds a set of Users from a UserGroup
	 */
	public void BuildUsersFromUserGroup(arrayList aVerifiedGroups)
	{
		int iGroupId = 0;
		CUserGroup oUserGroup = null;
		UserGroupConditionData oConditionData = new UserGroupConditionData();
		List<Integer> oUsers = null;
		system.Text.StringBuilder sbUsers = null;

		iGroupId = Convert.ToInt32(m_drBAUserGroupCondition.get_Item("idBAUserGroup"));

		// aVerifiedGroups is shared along the whole resolution chain, so if group 8 is already in
		// it when this condition names 8 again, the chain has looped. Ids are never removed here,
		// so a second condition naming the same group within one shared list also throws.
		if (aVerifiedGroups.Contains(new Int32(iGroupId)))
			throw new ApplicationException(CResources.GetResourceString("CUserGroupCondition_InfiniteLoop", "There is an infinite loop. Verify the groups configuration."));

		aVerifiedGroups.Add(new Int32(iGroupId));

		// On a cache hit the cached group is returned and aVerifiedGroups is not used; only a
		// cache miss passes the list to the new CUserGroup.
		oUserGroup = CUserGroupManager.GetUserGroupManager().GetUserGroup(iGroupId, aVerifiedGroups);

		// When the manager supplies no group, no entry is added, so this condition narrows
		// nothing.
		if (oUserGroup == null)
			return;

		// Empty table and parent fields mark a condition on WFUSER itself with no joined table.
		oConditionData = new UserGroupConditionData();
		oConditionData.m_sTableName = "";
		oConditionData.m_sTableAttribute = "";
		oConditionData.m_sParentTable = "";
		oConditionData.m_sParentAttribute = "";

		oUsers = oUserGroup.GetUsers();

		if (oUsers.size() > 0)
		{
			sbUsers = new system.Text.StringBuilder();

			// Ids are joined with commas and no trailing comma; for example, users 3 and 7 give
			// "3,7" and the condition " WFUSER.idUser IN (3,7) ".
			for (Integer iUser : oUsers)
			{
				if (sbUsers.get_Length() != 0)
					sbUsers.Append(",");

				sbUsers.Append(Int32.ToString(iUser));
			}

			oConditionData.m_sCondition = string.Format(" {0}.{1} IN ({2}) ", "WFUSER", "idUser", sbUsers.ToString());

			m_aUserGroupConditionData.Add(oConditionData);
		}
		else
		{
			// An empty group matches no users
			oConditionData.m_sCondition = " 1 = 2";

			m_aUserGroupConditionData.Add(oConditionData);
		}
	}

	/**
	 * Internal procedure that builds the set of users that comes from a Rule	 
	 */
	@SuppressWarnings(value =
	{ "rawtypes", "unchecked" })
	public void BuildUsersFromRule()
	{
		int idRule = 0;
		int iUser = 0;
		IRule oRule = null;
		Object oValue = null;
		arrayList oUsers = null;
		UserGroupConditionData oConditionData = new UserGroupConditionData();
		system.Text.StringBuilder sbUsers = null;
		exception ex = null;

		try
		{
			idRule = Convert.ToInt32(m_drBAUserGroupCondition.get_Item("idRule"));

			// The rule manager is looked up by class name, and its static getRule(int) is invoked
			// with a null target; idRule is boxed to match the int parameter.
			Method getRuleMethod = Class.forName("PriroVan.Rules.CRuleManager")
					.getMethod("getRule", int.class);

			oRule = (IRule)getRuleMethod.invoke(null, idRule);

			// The rule runs with no arguments, and its result must be a single Int32 or a list of
			// user ids.
			oValue = oRule.processRule_IRule((Object[])null);

			oUsers = null;

			if (Objectpeer.op_Equals(Objectpeer.GetType(oValue), Type.GetTypeFromHandle(new RuntimeTypeHandle("system.Int32"))))
			{
				// A single user id is wrapped in a one-element list so that both result shapes go
				// through the loop below.
				oUsers = new arrayList();
				oUsers.Add(oValue);
			}

			else if (Objectpeer.op_Equals(Objectpeer.GetType(oValue), Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Util.Collections.ArrayList"))))
			{
				oUsers = (arrayList)oValue;
			}

			else
			{
				throw new ApplicationException(CResources.GetResourceString("CUserGroupCondition_UserRuleReturnError", "The evaluated rule doesnt return an array of users."));
			}

			oConditionData = new UserGroupConditionData();
			oConditionData.m_sTableName = "";
			oConditionData.m_sTableAttribute = "";
			oConditionData.m_sParentTable = "";
			oConditionData.m_sParentAttribute = "";

			// Unlike the group case, a rule that yields no users adds no entry at all, so it does
			// not restrict the result.
			if (oUsers.get_Count() > 0)
			{
				sbUsers = new system.Text.StringBuilder();
				system.Collections.IEnumerator usersEnumerator = null;
				system.IDisposable enumeratorDisposable = null;
				try
				{
					usersEnumerator = oUsers.GetEnumerator();
					while (usersEnumerator.MoveNext_IEnumerator())
					{
						// Each element is unboxed as Int32, so any other element type fails here
						// and is reported through the catch below.
						iUser = ((Int32)SysInfo.unbox("System.Int32", usersEnumerator.get_Current_IEnumerator())).value;

						if (sbUsers.get_Length() != 0)
							sbUsers.Append(",");

						sbUsers.Append(Int32.ToString(iUser));
					}
				}
				finally
				{
					// The enumerator is disposed only when it implements IDisposable, mirroring a
					// foreach over the list.
					enumeratorDisposable = (system.IDisposable)((usersEnumerator instanceof system.IDisposable) ? usersEnumerator : null);
					if (enumeratorDisposable != null)
					{
						enumeratorDisposable.Dispose_IDisposable();
					}
				}

				oConditionData.m_sCondition = string.Format(" {0}.{1} IN ({2}) ", "WFUSER", "idUser", sbUsers.ToString());

				m_aUserGroupConditionData.Add(oConditionData);

			}
		}
		catch (Exception e)
		{
			// Every failure in the block, including the wrong-result-type ApplicationException
			// above, is rewrapped in the generic rule error, with the original kept as the inner
			// exception.
			ex = exception.GetException(e);
			throw new ApplicationException(CResources.GetResourceString("CUserGroupCondition_UserRuleError", "An error ocurred while trying to get the users from the rule"), ex);
		}
	}

	/**
	 * Internal procedure that builds the set of users that comes from a UserProperty
	 */
	public void BuildUserPropertyData()
	{
		int idUserProperty = 0;
		CUserProperty oUserProperty = null;
		UserGroupConditionData oConditionData = new UserGroupConditionData();
		String sValue = "";

		idUserProperty = Convert.ToInt32(m_drBAUserGroupCondition.get_Item("idUserProperty"));
		// The property is taken from the table of all user properties, keyed by its id.
		oUserProperty = CUserPropertyManager.get_AllUserProperties().get_Item_CUserPropertyHashTable(new Int32(idUserProperty));

		oConditionData = new UserGroupConditionData();
		// The key value goes into the condition text as the row's string form, without quoting.
		sValue = Objectpeer.ToString(m_drBAUserGroupCondition.get_Item("idUserPropKeyValue"));

		// Only properties whose related entity source is WFUSER are handled; any other source
		// throws.
		if (string.op_Inequality_Boolean(oUserProperty.get_RelatedEntity().get_Source(), "WFUSER"))
			throw new NotImplementedException("User Property Not implemented");

		if (oUserProperty.get_RelatedFact() != null)
		{
			// For a Single_Multiple fact the condition is placed on the fact's right entity table;
			// for any other relation type it is placed on the fact's own source table.
			if (oUserProperty.get_RelatedFact().get_RelationType().value__ == FactRelationType.Single_Multiple.value__)

				oConditionData.m_sTableName = oUserProperty.get_RelatedFact().get_RightEntity().get_Source();
			else

				oConditionData.m_sTableName = oUserProperty.get_RelatedFact().get_Source();

			// These fields link the property table to WFUSER through idUser on both sides.
			oConditionData.m_sTableAttribute = "idUser";
			oConditionData.m_sParentTable = "WFUSER";
			oConditionData.m_sParentAttribute = "idUser";

			// For example, table T, property column C and value 4 give " T.C = 4 ".
			oConditionData.m_sCondition = string.Format(" {0}.{1} = {2} ", oConditionData.m_sTableName, oUserProperty.get_UserPropertySrc(), sValue);
		}
		else
		{
			oConditionData.m_sTableName = "";
			oConditionData.m_sTableAttribute = "";
			oConditionData.m_sParentTable = "";
			oConditionData.m_sParentAttribute = "";

			// Without a related fact the property is a column of WFUSER itself, for example "
			// WFUSER.C = 4 ".
			oConditionData.m_sCondition = string.Format(" {0}.{1} = {2} ", "WFUSER", oUserProperty.get_UserPropertySrc(), sValue);
		}

		m_aUserGroupConditionData.Add(oConditionData);
	}
}
