/*
 * Stores URLs in the BARETURNURL table as UTF-8 bytes and reads them back by their generated id.
 * Both methods open their own data provider and dispose of it in finally, whether or not the query
 * fails.
 */
package PriroVan.Util;

import Vision.DA.CDataServiceFactory;
import Vision.DA.IDataProvider;
import Vision.Defs.EDataType;

import system.Convert;
import system.Data.DataRow;
import system.Int32;
import system.Text.Encoding;
import system.array;

public class UrlSaver {

    public static int saveUrl(String sUrl) {
        String sSQL = "INSERT INTO BARETURNURL(ReturnURL) VALUES (@ReturnURL)";
        byte[] arrString = Encoding.get_UTF8().GetBytes(sUrl);
        IDataProvider dataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider();
        try {
            // The declared size is the byte length, but an empty URL still declares size 1.
            dataProvider.AddParameter_IDataProvider("@ReturnURL", EDataType.Image, (arrString.length != 0 ? arrString.length : 1), arrString);
            // Returns the identity value generated for idBAReturnURL.
            return Convert.ToInt32(dataProvider.RunInsertIdentity_IDataProvider(sSQL, "idBAReturnURL"));
        } finally {
            dataProvider.Dispose_IDisposable();
            dataProvider = null;
        }
    }

    public static String retrieveUrl(int iId) {
        String sSQL = "";
        String result = "";
        IDataProvider dataProvider = null;
        DataRow drReturnURL = null;

        sSQL = "SELECT ReturnURL FROM BARETURNURL WHERE idBAReturnURL = @ReturnURL";
        dataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider();

        try {

            dataProvider.AddParameter_IDataProvider("@ReturnURL", EDataType.Int, 0, new Int32(iId));
            // Takes row 0 of table 0, so the id must exist in the table.
            drReturnURL = dataProvider.RunQuery_IDataProvider(sSQL, "TReturnURL").get_Tables().get_Item(0).get_Rows().get_Item(0);

            // Decodes with UTF-8, the same encoding saveUrl used to store the bytes.
            result = Encoding.get_UTF8().GetString_U0((byte[]) array.toRawArray(drReturnURL.get_Item("ReturnURL")));

            return result;
        } finally {
            dataProvider.Dispose_IDisposable();
            dataProvider = null;
        }
    }
}
