/*
 * Loads the holiday rows of one holiday schema from the HOLIDAYSET table. get_DataProvider creates
 * the provider lazily on first use and reuses it afterwards. getHolidays binds the schema id as a
 * parameter and wraps a ProviderException in DataAccessException. Dispose releases the provider
 * once, leaving it open if a transaction is in progress.
 */
package PriroVan.Organization.DA;

import PriroVan.Organization.ExceptionManagement.DA.DataAccessException;

import Vision.DA.CConfiguration;
import Vision.DA.CDataServiceFactory;
import Vision.DA.IDataProvider;
import Vision.DA.ProviderException;
import Vision.Defs.EDataType;

import system.Data.DataTable;
import system.Int32;
import system.Objectpeer;

public class CWorkingTimeManagerDA extends Objectpeer
{
	/**
	 Assembly name
	*/	
	public static final String AN_iNET = "prirovan.organization";

	public IDataProvider dataProvider = null;

	/**
	 * Creates the provider only when none is held, so a call after Dispose has nulled it opens a
	 * new one.
	 */
	public IDataProvider get_DataProvider()
	{
		if (this.dataProvider == null)
		{
			this.dataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
		}
		return dataProvider;
	}

	public boolean disposed = false;

	/**
	 Method that obtains Holidays defined for a particular holidaySchema.
	 @param iHolidaySchemaId holiday schema identifier
	 @return Holiday data collection DataTable format
	*/
	public DataTable getHolidays(int iHolidaySchemaId)
	{
		final String TABLE_NAME = "HOLIDAYSET";

		system.Text.StringBuilder sSQL = null;
		ProviderException oEx = null;

		try
		{
			// Build holiday set query
			sSQL =  new system.Text.StringBuilder("SELECT HOLIDAYSET.* ");
			sSQL.Append(" FROM HOLIDAYSET ");
			sSQL.Append(" WHERE HOLIDAYSET.idHolidaySchema = @idHolidaySchema ");
            
            // Add parameters
            get_DataProvider().AddParameter_IDataProvider("@idHolidaySchema", EDataType.Int, 0, new Int32(iHolidaySchemaId));

			// Returns the table named HOLIDAYSET from the result set; @idHolidaySchema is bound as
			// an Int with size 0.
			return get_DataProvider().RunQuery_IDataProvider(sSQL.ToString(), TABLE_NAME).get_Tables().get_Item(TABLE_NAME);
		}
		catch (ProviderException ex)
		{
			oEx = ex;

			throw new DataAccessException(oEx.get_Message(), oEx);
		}
	}

	/**
	 Dispose method for finalize occupied resources
	*/
	public void Dispose()
	{
		if (disposed)
		{
			return;
		}

		// dispose of data provider
		if (this.dataProvider != null && !this.dataProvider.get_InTransaction_IDataProvider())
		{
			this.dataProvider.Dispose_IDisposable();
			this.dataProvider = null;
		}

		// Set even when an open transaction kept the provider alive, so later Dispose calls will
		// not release that provider.
		disposed = true;
	}
}
