package PriroVan.Organization.DA;

import Vision.DA.CConfiguration;
import Vision.DA.CDataServiceFactory;
import Vision.DA.IDataProvider;
import Vision.DA.ProviderException;
import Vision.Defs.EDataType;

import system.Data.DataTable;
import system.DateTime;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;

/**
 * Reads working-time schema data and per-user exceptions through one provider opened in the
 * constructor.
 */
public class CWorkingTimeSchemaDA extends Objectpeer implements IDisposable
{

	/**
	 Assembly name
	*/	
	public static final String AN_iNET = "prirovan.organization";
	public IDataProvider dataProvider = null;

	@Override
	public void Dispose_IDisposable()
	{
		Dispose();
	} //end interface-method

	/**
	 Constructor - Initializes data provider for data access
	*/
	public CWorkingTimeSchemaDA()
	{
		// init provider
		this.dataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
	}

	/**
	 Method that obtains workingTime data defined for a particular workingTimeSchema
	 @param iWorkingTimeSchemaId Working time schema identifier
	 @return Working time data collection DataTable format
	*/
	public DataTable getWorkingTimeDataCollection(int iWorkingTimeSchemaId)
	{
		final String TABLE_NAME = "WORKINGTIMEDATA";

		system.Text.StringBuilder sSQL = null;
		ProviderException oEx = null;

		try
		{
			// Obteniendo Working Time Schema data
			sSQL =  new system.Text.StringBuilder("SELECT * ");
			sSQL.Append(" FROM WORKINGTIMEDATA ");
			// sign(weekday) desc puts positive weekdays first, in ascending order, and rows with
			// zero or negative weekday after them.
			sSQL.AppendFormat(" WHERE idWorkingTimeSchema = {0} ORDER BY sign(weekday) desc, weekday", new Int32(iWorkingTimeSchemaId));

			return dataProvider.RunQuery_IDataProvider(sSQL.ToString(), TABLE_NAME).get_Tables().get_Item(TABLE_NAME);
		}
		catch (ProviderException ex)
		{
			oEx = ex;

			// Unlike the other DA classes, the ProviderException is rethrown unwrapped.
			throw oEx;
		}
	}

	/**
	 Method that obtains working time schema exceptions for a particular user
	 @param iUserId User identifier
	 @param dtFromDate Starting date to retrieve exceptions (two days earlier are included)
	 @return Working time exceptions collection DataTable format
	*/
	public DataTable getExceptionDataCollection(int iUserId, DateTime dtFromDate)
	{
		final String TABLE_NAME = "EXCEPTIONDATA";

		system.Text.StringBuilder sSQL = null;
		ProviderException oEx = null;

		try
		{
			// Build user working time exception query
			sSQL =  new system.Text.StringBuilder("SELECT * ");
			sSQL.Append(" FROM WORKINGTIMEUSERDATA ");
			sSQL.Append(" WHERE idUser = @idUser ");
			sSQL.Append(" AND fromDate >= @fromDate ");
			sSQL.Append(" ORDER BY weekDay");
			dataProvider.AddParameter_IDataProvider("@idUser", EDataType.Int, 0, new Int32(iUserId));
			// The lower bound is moved back two days. For example, a fromDate of the 10th matches
			// exceptions starting on the 8th or later.
			dataProvider.AddParameter_IDataProvider("@fromDate", EDataType.DateTime, 0, dtFromDate.AddDays(-2.0));

			return dataProvider.RunQuery_IDataProvider(sSQL.ToString(), TABLE_NAME).get_Tables().get_Item(TABLE_NAME);
		}
		catch (ProviderException ex)
		{
			oEx = ex;

			throw oEx;
		}
	}

	public boolean disposed = false;

	/**
	 Dispose method for finalize occupied resources
	*/
	public void Dispose()
	{
		// A provider in a transaction is kept open, yet disposed becomes true.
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

		disposed = true;
	}
}
