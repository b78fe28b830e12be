package PriroVan.Log.DA;

import Vision.DA.CConfiguration;
import Vision.DA.CDataServiceFactory;
import Vision.DA.IDataProvider;
import Vision.Defs.EDataType;

import system.Convert;
import system.Data.DataTable;
import system.DateTime;
import system.Objectpeer;
import system.Run;
import system.Text.Encoding;

/** 
 Acceso a datos del registro de actividad de usuarios.
*/
public class CUserCounterDA extends Objectpeer
{


	public static final String AN_iNET = "prirovan.log";

	/**
	 Obtiene la lista de usuarios habilitados en el sistema

	 @return Tabla con los usuarios obtenidos
	*/
	public DataTable GetUsersList()
	{
		IDataProvider oDP = null;
		String sSQL = "";
		DataTable list = null;
		//Create Database factory instance
		oDP = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
		// Each method opens its own provider and disposes it in finally, even when the query
		// throws.
		try
		{
			//Build query
			sSQL = "SELECT idUser FROM WFUSER WHERE enabled = 1 ORDER BY idUser";
			//Run the query
			list = oDP.RunQuery_IDataProvider(sSQL, "User").get_Tables().get_Item("User");
		}
		finally
		{
			//Release Database Factory instance
			if (oDP != null)
			{
				oDP.Dispose_IDisposable();
				oDP = null;
			}
		}
		return list;
	}

	/**
	 Retorna un valor booleano indicando si ya existe un log de actividad para el dia dado

	 @return Booleano indicando si existe un log de actividad
	*/
	public boolean ExistsList(DateTime date)
	{
		IDataProvider oDP = null;
		String sSQL = "";
		boolean exists = false;
		DateTime dateEnd = new DateTime();
		//Create Database factory instance
		oDP = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
		try
		{
			//Build query
			sSQL = "SELECT COUNT(1) FROM BAUSERSACTIVITY "+
				
			"WHERE EntryDate BETWEEN @datebegin AND @dateend";
				
			//Create data provider params
			oDP.AddParameter_IDataProvider("@datebegin", EDataType.DateTime, 0, date);
			// The range runs from the given date to one minute before the next day, so a date at
			// midnight covers that whole day up to 23:59.
			dateEnd = (DateTime)date.AddDays(1).MemberwiseClone();
			// With BETWEEN being inclusive, ending one minute early keeps an entry at the next
			// midnight out of this day's count.
			oDP.AddParameter_IDataProvider("@dateend", EDataType.DateTime, 0, dateEnd.AddMinutes(- 1));
			//Run the query
			exists = (boolean)(Convert.ToInt32(oDP.RunQueryScalar_IDataProvider(sSQL)) > 0);
		}
		finally
		{
			//Release Database Factory instance
			if (oDP != null)
			{
				oDP.Dispose_IDisposable();
				oDP = null;
			}
		}
		return exists;
	}

	/**
	 Guarda la lista de los usuarios que se han logueado en un dia determinado
	*/
	public void CreateTodayList(String sList, DateTime date)
	{
		int bytesLength = 0;
		IDataProvider oDP = null;
		byte[] bytes = null;
		String sSQL = "";
		//Create Database factory instance
		oDP = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
		try
		{
			// The list is stored as UTF-8 bytes in an Image column.
			bytes = Encoding.get_UTF8().GetBytes(sList);
			//Build query
			sSQL = "insert into BAUSERSACTIVITY values (@todaydate, @todaylist)";
			//Create data provider params
			oDP.AddParameter_IDataProvider("@todaydate", EDataType.DateTime, 0, date);
			// An empty list is still sent with a size of one
			if (bytes.length != 0)
			{
				bytesLength = bytes.length;
			}
			else
			{
				// An empty string gives zero bytes, but the parameter is still sent with size 1,
				// so the insert still runs with an empty list.
				bytesLength = 1;
			}
			oDP.AddParameter_IDataProvider("@todaylist", EDataType.Image, bytesLength, bytes);
			// The insert names no columns, so it depends on BAUSERSACTIVITY having exactly the
			// date and list columns in that order.
			Run.run(oDP.ExecuteQuery_IDataProvider(sSQL));
		}
		finally
		{
			//Release Database Factory instance
			if (oDP != null)
			{
				oDP.Dispose_IDisposable();
				oDP = null;
			}
		}
	}

	/**
	 Busca en los logs de actividad de usuarios aquellos que se encuentran en un rango de fechas

	 @return Lista de usuarios activos en el periodo de tiempo indicado
	*/
	public DataTable GetPeriodUsersList(DateTime dtStart, DateTime dtEnd)
	{
		IDataProvider oDP = null;
		String sSQL = "";
		DataTable table = null;
	
		//Create Database factory instance
		oDP = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
	
		try
		{
			//Build query
			sSQL = "SELECT * FROM BAUSERSACTIVITY WHERE EntryDate BETWEEN @datebegin AND @dateend";
			//Create data provider params
			oDP.AddParameter_IDataProvider("@datebegin", EDataType.DateTime, 0, dtStart);
			// Both bounds are inclusive; callers pass the exact end time they want included.
			oDP.AddParameter_IDataProvider("@dateend", EDataType.DateTime, 0, dtEnd);
			//Run the query
			table = oDP.RunQuery_IDataProvider(sSQL, "ACTIVITYLOG").get_Tables().get_Item("ACTIVITYLOG");
		}
		finally
		{
			//Release Database Factory instance
			if (oDP != null)
			{
				oDP.Dispose_IDisposable();
				oDP = null;
			}
		}
		return table;
	}

	/**
	 Retorna la lista de todos los periodos donde se ha obtenido un log de actividad

	 @return Tabla con lo solicitado
	*/
	public DataTable GetAllPeriods()
	{
		IDataProvider oDP = null;
		String sSQL = "";
		DateTime dtEndDate = new DateTime();
		DateTime todayForYear = new DateTime();
		DateTime todayForMonth = new DateTime();
		DataTable table = null;
	
		// Unlike the methods above, the provider is created inside try, so a failure while
		// creating it still passes through the finally, which skips the null provider.
		oDP = null;
		try
		{
			//Create Database factory instance
			oDP = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
	
			//Build query
			sSQL = "SELECT EntryDate FROM BAUSERSACTIVITY WHERE EntryDate <= @dateend ORDER BY EntryDate";
			//Create data provider params: last day of the previous month
			todayForYear = (DateTime)DateTime.get_Today().MemberwiseClone();
			todayForMonth = (DateTime)DateTime.get_Today().MemberwiseClone();
			// First day of the current month; for a run on 15 March this is 1 March.
			dtEndDate = new DateTime(todayForYear.get_Year(), todayForMonth.get_Month(), 1);
			// Going back one day gives the last day of the previous month, 28 or 29 February in
			// that example, so the current month's entries are left out.
			dtEndDate = (DateTime)dtEndDate.AddDays(- 1).MemberwiseClone();
			oDP.AddParameter_IDataProvider("@dateend", EDataType.DateTime, 0, dtEndDate);
			//Run the query
			table = oDP.RunQuery_IDataProvider(sSQL, "ENTRYDATE").get_Tables().get_Item("ENTRYDATE");
		}
		finally
		{
			//Release Database Factory instance
			if (oDP != null)
			{
				oDP.Dispose_IDisposable();
				oDP = null;
			}
		}
		return table;
	}

	/**
	 Busca todos los usuarios existentes en el sistema

	 @return Tabla con los usuarios
	*/
	public DataTable GetAllUsers()
	{
		IDataProvider oDP = null;
		String sSQL = "";
		DataTable table = null;
	
		oDP = null;
		try
		{
			//Create Database factory instance
			oDP = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
	
			//Build query
			sSQL = "SELECT idUser, fullName, userName, domain, enabled FROM WFUSER ORDER BY idUser";
			//Run the query
			table = oDP.RunQuery_IDataProvider(sSQL, "WFUSER").get_Tables().get_Item("WFUSER");
		}
		finally
		{
			//Release Database Factory instance
			if (oDP != null)
			{
				oDP.Dispose_IDisposable();
				oDP = null;
			}
		}
		return table;
	}
}
