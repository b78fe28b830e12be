/*
 * Returns rows of VISUALACCESS as a DataTable named CONFIG, either every row or those of one
 * process class. The provider is created for the call and disposed in a finally block, and
 * provider errors become DataAccessException.
 */
package PriroVan.WFES.DA;

import PriroVan.WFES.ExceptionManagement.DA.DataAccessException;

import Vision.DA.CConfiguration;
import Vision.DA.CDataServiceFactory;
import Vision.DA.IDataProvider;
import Vision.DA.ProviderException;

import system.Data.DataTable;
import system.Int32;
import system.Objectpeer;
import system.string;

public class CAuthorizerDA extends Objectpeer {
	/**
	 * Constante sobre el nombre de aplicacion del NET.
	 */
	public static final String AN_iNET = "prirovan.wfes";

	/**
	 * Devuelve el listado configuracion de acceso.
	 * 
	 * iWfClassId: Id de la definicion del proceso.
	 */
	public DataTable getQueryProcessDefinitionAccessConfiguration(
			int iWfClassId) {
		String whereClause = null;
		IDataProvider _oDataProvider;
		String sSQL = "";
		ProviderException ex;

		_oDataProvider = null;
		try {
			_oDataProvider = CDataServiceFactory.getDatabaseFactory()
					.createDataProvider(CConfiguration.get_ProviderType(),
							CConfiguration.get_ConnString());

			// A class id of 0 means no filter and returns every row; any other id is written into
			// the WHERE text directly.
			if (iWfClassId != 0) {
				whereClause = string.Concat(" WHERE idwfClass = ", new Int32(
						iWfClassId));
			} else {
				whereClause = "";

			}
			sSQL = string.Concat(" SELECT * FROM VISUALACCESS ", whereClause);
			return _oDataProvider.RunQuery_IDataProvider(sSQL, "CONFIG")
					.get_Tables().get_Item("CONFIG");
		} catch (ProviderException providerEx) {
			ex = providerEx;

			throw new DataAccessException(ex.get_Message(), ex);
		} finally {
			// The provider is disposed whether the query succeeded or threw.
			if (_oDataProvider != null) {
				_oDataProvider.Dispose_IDisposable();
			}
		}
	}
	
	/**
	 * Nothing is held between calls, so there is nothing to release here.
	 */
	@Override
	public void Dispose() {
		// NOOP
		
	}

}
