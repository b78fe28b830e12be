package PriroVan.Authentication;

import Vision.DA.CConfiguration;
import Vision.DA.CDataServiceFactory;
import Vision.DA.IDataProvider;
import Vision.DA.ProviderException;

import system.Data.DataTable;
import system.GC;
import system.IDisposable;
import system.Objectpeer;

/** 
 Class used to interact with the data layer to hanldle authentication information.
*/
public class CAuthenticationManagerDA extends Objectpeer implements IDisposable {
	public IDataProvider dataProvider = null;
	public boolean disposed = false;

	public static final String AN_iNET = "prirovan.authentication";

	/**
	 * Called by your application to create a new instance of the
	 * CAuthenticationManagerDA class.
	 */
	public CAuthenticationManagerDA() {
		// Each instance opens its own provider from the global configuration.
		dataProvider = CDataServiceFactory.getDatabaseFactory()
				.createDataProvider(CConfiguration.get_ProviderType(),
						CConfiguration.get_ConnString());
	}

	/**
	 * Return the Roles associated to a User.
	 * 
	 * @param iUserId
	 * @return Roles associated to a user.
	 */
	public DataTable getRoles(int iUserId) {
		system.Text.StringBuilder sSQL = null;
		ProviderException ex = null;
		try {
			sSQL = new system.Text.StringBuilder("SELECT ROLE.idRole, ROLE.roleName ");
			sSQL.Append(" FROM ROLE, USERROLE ");
			sSQL.Append(" WHERE ");
			sSQL.Append(" ROLE.idRole =  USERROLE.idRole ");
			// The user id is an int, so appending it into the SQL text cannot add anything but
			// digits.
			sSQL.Append(" AND USERROLE.idUser = ").Append(iUserId);

			// The result table is named "ROLE" and read back by that name.
			return dataProvider
					.RunQuery_IDataProvider(sSQL.ToString(), "ROLE").get_Tables()
					.get_Item("ROLE");
		} catch (ProviderException providerEx) {
			ex = providerEx;
			// Provider errors are rethrown unchanged.
			throw ex;
		}
	}

	/**
	 * Return the skills associated to a user.
	 * 
	 * @param iUserId
	 * @return Skills associated to a user.
	 */
	public DataTable getSkills(int iUserId) {
		system.Text.StringBuilder sSQL = null;
		ProviderException ex = null;

		try {
			sSQL = new system.Text.StringBuilder(
					" SELECT SKILL.idSkill, SKILL.skillName ");
			sSQL.Append(" FROM SKILL, USERSKILL ");
			sSQL.Append(" WHERE SKILL.idSkill =  USERSKILL.idSkill ");
			// Example: user 12 gives "AND USERSKILL.idUser = 12".
			sSQL.Append(" AND USERSKILL.idUser = ").Append(iUserId);

			return dataProvider.RunQuery_IDataProvider(sSQL.ToString(), "SKILL")
					.get_Tables().get_Item("SKILL");
		} catch (ProviderException providerEx) {
			ex = providerEx;
			throw ex;
		}
	}

	/**
	 * Releases resources used by this object
	 */
	public void Dispose() {

		if (disposed)
			return;
		if (dataProvider != null) {
			// A provider inside an open transaction is not disposed, yet the object is still
			// marked disposed, so it will not be retried.
			if (!dataProvider.get_InTransaction_IDataProvider()) {
				dataProvider.Dispose_IDisposable();
				dataProvider = null;
			}
		}
		disposed = true;
		// Once resources are released, the finalizer has nothing left to do.
		GC.SuppressFinalize(this);
	}

	/**
	 * Finalizer path: releases the provider if Dispose was never called, then runs base
	 * finalization.
	 */
	public void Finalize() {

		try {
			Dispose();
		} finally {
			Objectpeer.Finalize(this);
		}
	}
	  public void Dispose_IDisposable()
	    {
	        Dispose();
	    }

}
