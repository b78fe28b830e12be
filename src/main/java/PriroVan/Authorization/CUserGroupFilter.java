/*
 * Resolves the users that match a set of group condition rows. The constructor wraps each row in a
 * CUserGroupCondition. Resolve gathers the condition data of all conditions into one flat list,
 * passes it to CUserGroupFilterDA.GetUsers and copies the idUser of every returned row into
 * m_aUsers. GetUsers then exposes that list, so Resolve must run first for it to contain anything.
 */
package PriroVan.Authorization;

import PriroVan.Authorization.DA.CUserGroupFilterDA;
import PriroVan.Authorization.DA.UserGroupConditionData;

import prirovan.utils.SysInfo;

import system.Collections.arrayList;
import system.Convert;
import system.Data.DataRow;
import system.Data.DataTable;
import system.Int32;
import system.Objectpeer;

/**
 * Class that manages the filter of Users
 */
public class CUserGroupFilter extends Objectpeer
{
	public static final String AN_iNET = "prirovan.authorization";

	/**
	 * Internal field to store the Conditions
	 */
	public arrayList m_aConditions = null;

	public CUserGroupFilter()
	{
	}

	/**
	 * Builds a new Instance of UserGroupFilter with the conditions
	 */
	public CUserGroupFilter(DataRow[] drConditionsData)
	{
		DataRow drCondition = null;
		CUserGroupCondition oUserGroupCondition = null;
		DataRow[] conditions = null;
		int i = 0;

		// Only this constructor creates both lists; after the no-argument constructor they stay
		// null, and Resolve would fail on them.
		m_aConditions = new arrayList();
		m_aUsers = new arrayList();

		conditions = drConditionsData;
		// Conditions keep the order of the input rows, and an empty array gives a filter with no
		// conditions.
		for (i = 0; i < conditions.length; i++)
		{
			drCondition = conditions[i];
			oUserGroupCondition = new CUserGroupCondition(drCondition);
			m_aConditions.Add(oUserGroupCondition);
		}
	}
	/**
	 * Internal field to store the resolved users
	 */
	public arrayList m_aUsers = null;

	/**
	 * Resolves the users that match the UserGroup parameters.
	 */
	public void Resolve(arrayList aVerifiedGroups)
	{
		arrayList aConditionsData = null;
		arrayList aConditionData = null;
		CUserGroupCondition oUserGroupCondition = null;
		UserGroupConditionData oConditionData = new UserGroupConditionData();
		CUserGroupFilterDA oUserGroupFilterDA = null;
		DataTable dtUsers = null;
		DataRow drUser = null;
		system.Collections.IEnumerator conditionsEnumerator = null;
		system.Collections.IEnumerator conditionDataEnumerator = null;
		system.Collections.IEnumerator usersEnumerator = null;
		system.IDisposable conditionsDisposable = null;
		system.IDisposable conditionDataDisposable = null;
		system.IDisposable usersDisposable = null;

		aConditionsData = new arrayList();

		conditionsEnumerator = m_aConditions.GetEnumerator();
		try {
			while (conditionsEnumerator.MoveNext_IEnumerator())
			{
				oUserGroupCondition = (CUserGroupCondition) conditionsEnumerator.get_Current_IEnumerator();
				// The same aVerifiedGroups list goes to every condition, so group ids recorded by
				// one condition are seen by the next.
				aConditionData = oUserGroupCondition.GetConditionData(aVerifiedGroups);
				conditionDataEnumerator = aConditionData.GetEnumerator();
				try {
					while (conditionDataEnumerator.MoveNext_IEnumerator())
					{
						// Each entry is unboxed and cloned before it is added, so the flat list
						// holds its own copies.
						oConditionData = (UserGroupConditionData) ((UserGroupConditionData)SysInfo.unbox("PriroVan.Authorization.DA.UserGroupConditionData", conditionDataEnumerator.get_Current_IEnumerator())).MemberwiseClone();
						aConditionsData.Add(oConditionData);
						}
				} finally {
					conditionDataDisposable = (system.IDisposable)((conditionDataEnumerator instanceof system.IDisposable) ? conditionDataEnumerator : null);
					if (conditionDataDisposable != null)
					{
						conditionDataDisposable.Dispose_IDisposable();
					}
				}
			}
		} finally {
			conditionsDisposable = (system.IDisposable)((conditionsEnumerator instanceof system.IDisposable) ? conditionsEnumerator : null);
			if (conditionsDisposable != null)
			{
				conditionsDisposable.Dispose_IDisposable();
			}
		}

		oUserGroupFilterDA = new CUserGroupFilterDA();
		// The entries of all conditions are passed together in this one call.
		dtUsers = oUserGroupFilterDA.GetUsers(aConditionsData);

		usersEnumerator = dtUsers.get_Rows().GetEnumerator();
		try {
			while (usersEnumerator.MoveNext_IEnumerator()) {
				drUser = (DataRow) usersEnumerator.get_Current_IEnumerator();
				// m_aUsers is never cleared, so a second Resolve on the same filter appends the
				// users again.
				m_aUsers.Add(new Int32(Convert.ToInt32(drUser.get_Item("idUser"))));
			}
		} finally {
			usersDisposable = (system.IDisposable)((usersEnumerator instanceof system.IDisposable) ? usersEnumerator : null);
			if (usersDisposable != null) {
				usersDisposable.Dispose_IDisposable();
			}
		}
	}

	/**
	 * Gets the Users that match the filter conditions
	 */
	public arrayList GetUsers()
	{
		// Returns the field itself rather than a copy, and it is empty until Resolve has run.
		return m_aUsers;
	}
}
