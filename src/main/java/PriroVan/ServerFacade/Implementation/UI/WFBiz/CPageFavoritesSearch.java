/*
 * Stores a user's cache string for a render and entity in the USERCACHE table, inserting a row
 * only when an identical one is not already there. The check and the insert are two separate
 * queries run through the supplied data provider.
 */
package PriroVan.ServerFacade.Implementation.UI.WFBiz;

import Vision.DA.IDataProvider;

import system.Convert;
import system.Int32;
import system.string;

public class CPageFavoritesSearch extends CSite
{
	public static void SaveFavoriteForUser(IDataProvider oDB, int idUser, int idRender, int idEnt, String sNewCache)
	{
		String sSQL = "";

		String sSQLIns = "";

		// All three ids must be positive and the cache must pass CSite.IsNull, otherwise nothing
		// is queried or written.
		if (idUser > 0 && idRender > 0 && idEnt > 0 && !CSite.IsNull(sNewCache))
		{
			Object[] selectParts = new Object[8];
			selectParts[0] = "SELECT COUNT(*) FROM USERCACHE WHERE idUser=";
			selectParts[1] = new Int32(idUser);
			selectParts[2] = " AND idRender=";
			selectParts[3] = new Int32(idRender);
			selectParts[4] = " AND idEnt=";
			selectParts[5] = new Int32(idEnt);
			selectParts[6] = " AND Cache = ";
			// Single quotes are doubled so the value stays inside one SQL string literal, e.g.
			// O'Neil becomes 'O''Neil'.
			selectParts[7] = "'" + sNewCache.replace("'", "''") + "'";
			sSQL = string.Concat(selectParts);

			if (Convert.ToInt32(oDB.RunQueryScalar_IDataProvider(sSQL)) == 0)
			{
				// The insert lists values by position as idUser, idEnt, idRender, then the cache,
				// so it depends on the table's column order.
				Object[] insertParts = new Object[9];
				insertParts[0] = "INSERT INTO USERCACHE VALUES (";
				insertParts[1] = new Int32(idUser);
				insertParts[2] = ", ";
				insertParts[3] = new Int32(idEnt);
				insertParts[4] = ", ";
				insertParts[5] = new Int32(idRender);
				insertParts[6] = ", ";
				insertParts[7] = "'" + sNewCache.replace("'", "''") + "'";
				insertParts[8] = ")";
				sSQLIns = string.Concat(insertParts);
				oDB.RunQuery_IDataProvider(sSQLIns);
			}
		}
	}

	// CONSTANTS
    public static final String AN_iNET = "prirovan.serverfacade";
}
