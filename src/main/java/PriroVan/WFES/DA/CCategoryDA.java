/*
 * Looks up the application that owns a category by joining CATEGORY and APPLICATION. It returns
 * the application's id, name, display name, creation date and allocation principle as a DataTable
 * named APPLICATION. The provider lives only for the call and is disposed in a finally block, and
 * provider errors are rethrown as DataAccessException.
 */
package PriroVan.WFES.DA;

import PriroVan.WFES.ExceptionManagement.DA.DataAccessException;

import Vision.DA.CConfiguration;
import Vision.DA.CDataServiceFactory;
import Vision.DA.IDataProvider;
import Vision.DA.ProviderException;

import system.Data.DataTable;
import system.Objectpeer;

public class CCategoryDA  extends Objectpeer {
	public CCategoryDA() {
	}

	public static final String AN_iNET = "prirovan.wfes";

	/**
	 * iCategId: Id de la categoria a la cual pertenecen las definiciones de los
	 *           procesos.
	 */
	public DataTable getApplicationInfo(int iCategId) {
		IDataProvider _oDataProvider;
		system.Text.StringBuilder sSQL = null;
		ProviderException ex;

		_oDataProvider = null;
		try {

			_oDataProvider = CDataServiceFactory.getDatabaseFactory()
					.createDataProvider(CConfiguration.get_ProviderType(),
							CConfiguration.get_ConnString());
			sSQL = new system.Text.StringBuilder(
					" SELECT APPLICATION.idApplication, APPLICATION.appName, ");
			sSQL.Append(" APPLICATION.appDisplayName, APPLICATION.appCreationDate, ");
			sSQL.Append(" APPLICATION.idAllocPrinciple ");
			sSQL.Append(" FROM CATEGORY, APPLICATION ");
			sSQL.Append(" WHERE CATEGORY.idApplication = APPLICATION.idApplication ");
			sSQL.Append(" AND CATEGORY.idCategory = ");
			// The integer id is appended to the SQL text as is; no parameter is bound.
			sSQL.Append(iCategId);
			return _oDataProvider.RunQuery_IDataProvider(sSQL.ToString(),
					"APPLICATION").get_Tables().get_Item("APPLICATION");
		} catch (ProviderException providerEx) {
			ex = providerEx;

			throw new DataAccessException(ex.get_Message(), ex);
		} finally {
			// The provider is released on both the success and the exception path.
			if (_oDataProvider != null) {
				_oDataProvider.Dispose_IDisposable();
			}
		}
	}

	/**
	 * No resources are kept between calls, so disposing does nothing.
	 */
	@Override
	public void Dispose() {
		// NOOP		
	}
}
