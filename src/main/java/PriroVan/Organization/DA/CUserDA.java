/*
 * Reads a user's roles and skills through a data provider that the constructor opens from the
 * configured provider type and connection string. getRoles and getSkills each join a master table
 * to its user link table on the shared id and filter by the user id. Each returns the result table
 * named after its master table. Dispose_IDisposable forwards to Dispose, which releases the
 * provider only outside a transaction and ignores repeat calls.
 */
package PriroVan.Organization.DA;

import Vision.DA.CConfiguration;
import Vision.DA.CDataServiceFactory;
import Vision.DA.IDataProvider;
import Vision.DA.ProviderException;

import system.Data.DataTable;
import system.IDisposable;
import system.Objectpeer;

public class CUserDA extends Objectpeer implements IDisposable {
    public static final String AN_iNET = "prirovan.organization";
    public IDataProvider dataProvider = null;

    public boolean disposed = false;

    /**
     * Sends the IDisposable entry point to Dispose, so both paths share one guard and one release
     * step.
     */
    @Override
    public void Dispose_IDisposable() {
        Dispose();
    }

    public void Dispose() {
        if (disposed)
            return;

        // Cierra el dataProvider si no se está en transacción
        if (dataProvider != null && !dataProvider.get_InTransaction_IDataProvider()) {
            dataProvider.Dispose_IDisposable();
            dataProvider = null;
        }

        // The flag is set even when an open transaction kept the provider alive, so later calls
        // will not release it.
        disposed = true;
    }


    public CUserDA() {
        dataProvider = CDataServiceFactory.getDatabaseFactory()
                .createDataProvider (
                        CConfiguration.get_ProviderType(),
                        CConfiguration.get_ConnString());
    }


    /**
     * Load all user roles. From master user
     * @param iUserId int - User id
     * @return DataTable
     */
    public DataTable getRoles(int iUserId) {
    	system.Text.StringBuilder sSQL = null;
		ProviderException ex = null;

		try {
			sSQL = new system.Text.StringBuilder(
					" SELECT ROLE.idRole, ROLE.roleName ");
			sSQL.Append(" FROM ROLE, USERROLE ");
			sSQL.Append(" WHERE ROLE.idRole =  USERROLE.idRole ");
			// The user id is appended as a number, so a user id of 7 produces "AND USERROLE.idUser
			// = 7".
			sSQL.Append(" AND USERROLE.idUser = ").Append(iUserId);

			// The table name "ROLE" given to the query is the same one used to pick the table out
			// of the returned set.
			return dataProvider.RunQuery_IDataProvider(sSQL.ToString(), "ROLE").get_Tables().get_Item("ROLE");
		} catch (ProviderException pe) {
			// The exception is rethrown unchanged, so callers receive the provider's own
			// ProviderException.
			ex = pe;
    		throw ex;
    	}
    }

	/**
	 * Load all user skills. From master user
	 * @param iUserId int - User id
	 * @return DataTable
	 */
	public DataTable getSkills(int iUserId) {
    	system.Text.StringBuilder sSQL = null;
		ProviderException ex = null;

		try {
			sSQL = new system.Text.StringBuilder(
					" SELECT SKILL.idSkill, SKILL.skillName ");
			sSQL.Append(" FROM SKILL, USERSKILL ");
			sSQL.Append(" WHERE SKILL.idSkill =  USERSKILL.idSkill ");
			sSQL.Append(" AND USERSKILL.idUser = ").Append(iUserId);

			// As with roles, the name "SKILL" must match on both sides to get the joined table
			// back.
			return dataProvider.RunQuery_IDataProvider(sSQL.ToString(), "SKILL").get_Tables().get_Item("SKILL");
		} catch (ProviderException pe) {
			ex = pe;
    		throw ex;
    	}
	}
}
