/*
 * Builds and runs SQL queries that find enabled users matching role, skill, position, area,
 * location and explicit-id criteria, and loads rows of a named table by a foreign-key value.
 * get_DataProvider creates one IDataProvider on first use, and both queries reuse it until Dispose
 * releases it. isUserInCollection is built on getUserIds and treats any returned row as
 * membership. A ProviderException from a query is rethrown to the caller unchanged.
 */
package PriroVan.WFES.Util;

import Vision.DA.CConfiguration;
import Vision.DA.CDataServiceFactory;
import Vision.DA.IDataProvider;
import Vision.DA.ProviderException;

import prirovan.utils.SysInfo;

import system.Data.DataSet;
import system.Data.DataTable;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.string;

public class CUserSetCollectionDA extends Objectpeer implements IDisposable
{
	public static final String AN_iNET = "prirovan.wfes.util";

        @Override
	public void Dispose_IDisposable()
	{
		this.Dispose();
	}

	/**
	 * Creates the provider from the configured provider type and connection string on the first
	 * call and returns that instance afterwards. If Dispose has cleared the field, the next call
	 * creates a new provider.
	 */
	public IDataProvider get_DataProvider()
	{
		if (dataProvider == null)
		{
			dataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
		}
		return dataProvider;
	}

	public IDataProvider dataProvider = null;
	public boolean disposed = false;

	/**
	 * A second call returns at once. This holds even when the first call kept the provider because
	 * it was in a transaction, so that provider is never disposed here.
	 */
	public void Dispose()
	{
		if (this.disposed)
		{
			return;
		}

		if (dataProvider != null)
		{
			// A provider in an open transaction is left alive
			if (!dataProvider.get_InTransaction_IDataProvider())
			{
				dataProvider.Dispose_IDisposable();

				dataProvider = null;
			}
		}

		this.disposed = true;
	}

	
	/**
	 * Returns every column of sTableName for the rows whose sFKName column equals iFKValue, in the
	 * table named USERSET. Both names go into the SQL text as given, so they must be valid
	 * identifiers. For example ("T", "idSet", 7) runs SELECT * FROM T WHERE idSet = 7.
	 */
	public DataTable loadUserSetsFrom(String sTableName, String sFKName, int iFKValue)
	{
	system.Text.StringBuilder sSQL = null;
        ProviderException ex = null;
        DataTable result = null;
            IDataProvider dp = get_DataProvider();
            try {
    //Instanciar variables
    sSQL = new system.Text.StringBuilder(" SELECT * ");

		sSQL.AppendFormat(" FROM {0} ", sTableName);
        sSQL.AppendFormat(" WHERE {0} = {1} ", sFKName, new Int32(iFKValue));


		DataSet ds = dp.RunQuery_IDataProvider(sSQL.ToString(),"USERSET");

		result = ds.get_Tables().get_Item("USERSET");
            }
            catch (ProviderException pe) {

                ex = pe;
                throw ex;
            }
	return result;
	}


	/**
	 * Returns the idUser values of users enabled for assignation that match the criteria in users,
	 * narrowed to iUserId when it is non-zero. users needs seven entries. Index 0 is a boxed Int32
	 * flag: non-zero includes matches, zero excludes them. Indexes 1 to 5 are boxed Int32 ids for
	 * role, skill, position, area and location, and zero skips that criterion. Index 6 is a
	 * comma-separated id list, and an empty list skips it.
	 */
	public DataTable getUserIds(Object[] users, int iUserId)
	{
	   String roleOperator = null,
	          skillOperator = null,
	          positionOperator = null,
	          areaOperator,
	          locationOperator,
	          userOperator;
     system.Text.StringBuilder sSQL = null,
                               sFromSQL = null,
     sJoinSQL = null,
     sFilterSQL = null;
     
    ProviderException ex = null;
    DataTable result = null;
        try {
            //Instanciar variables
            sSQL = new system.Text.StringBuilder(" SELECT WFUSER.idUser ");
            sFromSQL = new system.Text.StringBuilder(" FROM WFUSER ");
            sJoinSQL = new system.Text.StringBuilder(" WHERE WFUSER.enabledForAssignation = 1 ");
            sFilterSQL = new system.Text.StringBuilder();


            if (iUserId != 0)
            {
                sJoinSQL.AppendFormat(" AND WFUSER.idUser = {0} ", new Int32(iUserId));
            }



            // Each criterion adds its tables to FROM, its join to WHERE and its comparison to the
            // filters. The same users[0] flag picks = or <> for every criterion.
            if (((Int32)SysInfo.unbox("System.Int32", users[1])).value != 0)
            {
                sFromSQL.Append(" , USERROLE, ROLE ");
                sJoinSQL.Append(" AND WFUSER.idUser = USERROLE.idUser AND USERROLE.idRole = ROLE.idRole ");
                roleOperator = ((Int32)SysInfo.unbox("System.Int32", users[0])).value != 0 ? "=" : "<>";
                sFilterSQL.AppendFormat(" AND ROLE.idRole {0} {1} ",
                                                   roleOperator,
                                                   users[1]);
            }

            if (((Int32)SysInfo.unbox("System.Int32", users[2])).value != 0)
            {
                sFromSQL.Append(" , USERSKILL, SKILL ");
                sJoinSQL.Append(" AND WFUSER.idUser = USERSKILL.idUser AND USERSKILL.idSkill = SKILL.idSkill ");
                skillOperator = ((Int32)SysInfo.unbox("System.Int32", users[0])).value != 0 ? "=" : "<>";
                sFilterSQL.AppendFormat(" AND SKILL.idSkill {0} {1} ",
                                                   skillOperator,
                                                   users[2]);
            }

            if (((Int32)SysInfo.unbox("System.Int32", users[3])).value != 0)
            {
                sFromSQL.Append(" , USERPOSITION, ORGPOSITION ");
                sJoinSQL.Append(" AND WFUSER.idUser = USERPOSITION.idUser AND USERPOSITION.idPosition = ORGPOSITION.idPosition ");
                positionOperator = ((Int32)SysInfo.unbox("System.Int32", users[0])).value != 0 ? "=" : "<>";
                sFilterSQL.AppendFormat(" AND ORGPOSITION.idPosition {0} {1} ",
                                                       positionOperator,
                                                       users[3]);
            }

            if (((Int32)SysInfo.unbox("System.Int32", users[4])).value != 0)
            {
                // Area and location are joined straight from WFUSER columns, without a link table.
                sFromSQL.Append(" , AREA ");
                sJoinSQL.Append(" AND WFUSER.idArea = AREA.idArea ");
                areaOperator = ((Int32)SysInfo.unbox("System.Int32", users[0])).value != 0 ? "=" : "<>";
                sFilterSQL.AppendFormat(" AND AREA.idArea {0} {1} ",
                                                   areaOperator,
                                                   users[4]);
            }

            if (((Int32)SysInfo.unbox("System.Int32", users[5])).value != 0)
            {
                sFromSQL.Append(" , LOCATION ");
                sJoinSQL.Append(" AND WFUSER.idLocation = LOCATION.idLocation ");
                locationOperator = ((Int32)SysInfo.unbox("System.Int32", users[0])).value != 0 ? "=" : "<>";
                sFilterSQL.AppendFormat(" AND LOCATION.idLocation {0} {1} ",
                                                   locationOperator,
                                                   users[5]);
            }

            if (string.get_Length(Objectpeer.ToString(users[6])) > 0)
            {
                sFromSQL.Append("");
                sJoinSQL.Append("");
                // For users[0] = 0 and users[6] = "3, 5", the filter becomes AND WFUSER.idUser NOT
                // IN (3,5).
                userOperator = ((Int32)SysInfo.unbox("System.Int32", users[0])).value != 0 ? "" : "NOT";
                sFilterSQL.AppendFormat(" AND WFUSER.idUser {0} IN ({1}) ",
                                                                userOperator,
                                                                toIdList(users[6]));
            }


            //Join Everything
            sSQL.Append(sFromSQL.ToString());
            sSQL.Append(sJoinSQL.ToString());
            sSQL.Append(sFilterSQL.ToString());

            //In case of no filters at all, the first filter applied should be set to false


            if (sSQL.ToString().equals(" SELECT WFUSER.idUser  FROM WFUSER  WHERE WFUSER.enabledForAssignation = 1 "))
            {
                sSQL.Append(" AND 1 <> 1 ");
            }

            DataSet ds = get_DataProvider().RunQuery_IDataProvider(sSQL.ToString(), "USERID");

            result = ds.get_Tables().get_Item("USERID");
        }
        catch (ProviderException pe) {

            ex = pe;
            throw ex;
        }
	return result;
	}

	/**
	 * Splits on commas, trims each item, drops empty items and parses each of the rest with
	 * Integer.parseInt. A non-numeric item therefore throws NumberFormatException. " 4,,12 " gives
	 * 4,12, and an empty string gives an empty list.
	 */
	private static String toIdList(Object value)
	{
		StringBuilder list = new StringBuilder();
		for (String item : Objectpeer.ToString(value).split(","))
		{
			String id = item.trim();
			if (id.length() == 0)
			{
				continue;
			}
			if (list.length() > 0)
			{
				list.append(",");
			}
			list.append(Integer.parseInt(id));
		}
		return list.toString();
	}

	/**
	 * With iUserId zero, returns true if any user matches the criteria. Otherwise it checks
	 * whether that one user matches.
	 */
	public boolean isUserInCollection(Object[] users, int iUserId)
	{
	boolean bIsInSet = false;
	DataTable dtUserIds;
	bIsInSet = false;
	dtUserIds = getUserIds(users, iUserId);

	if (dtUserIds.get_Rows().get_Count() > 0)
	{
		bIsInSet = true;
	}

	return bIsInSet;
	}


}
