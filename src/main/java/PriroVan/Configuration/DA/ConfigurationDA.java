package PriroVan.Configuration.DA;

import PriroVan.Defs.CUtil;
import PriroVan.Defs.DTO.CSettingsValueDTO;

import Vision.DA.CDatabaseFactory;
import Vision.DA.IDataProvider;

import system.Convert;
import system.Data.DataTable;
import system.Objectpeer;

/**
 * Manager to process information about a specific configuration.
 * 
 */
public class ConfigurationDA
{
	/////////////////////////////////////////////////////////////
	/**
	 * Gets the identificator of the current environment
	 * @return identificator of the current environment
	 */
	public static int GetDBEnvironment()
	{
		// The query result overwrites this default.
		int idEnvironment = 1;
		
		//Opens a connection to the database
		IDataProvider oDB = CDatabaseFactory.getDatabaseFactory().createDataProvider();
		
		//Loads the current environment id from the database
		try {
			idEnvironment = Convert.ToInt32(oDB.RunQueryScalar_IDataProvider("SELECT MAX(idBAEnvironment) FROM BAENVIRONMENT WHERE isCurrentEnv = 1"));
		}
		finally {
			oDB.Dispose_IDisposable();
		}
						
		return idEnvironment;
	}
	
	
	/**
	 * Loads the parameters from the database and converts them into a CSettingsValueDTO array
	 * @return CSettingsValueDTO array with the database parameters
	 */
	public CSettingsValueDTO[] LoadParameters()
	{
		// The array holds business parameters first, then environment parameters of the current
		// environment, in that order.
		CSettingsValueDTO[] settingsValues = null;
				
		//Opens a connection to the database
		IDataProvider oDB = CDatabaseFactory.getDatabaseFactory().createDataProvider();
		
		try {
		//Loads the parameters from the database
		DataTable dtBusinessParam = oDB.RunQuery_IDataProvider("SELECT BP.BusinessParamName,BPV.BusinessParamValue FROM BABUSINESSPARAM BP INNER JOIN BABUSINESSPARAMVALUE BPV " +
												 "ON BP.idBABusinessParam = BPV.idBABusinessParam ", "BABUSINESSPARAM").get_Tables().get_Item("BABUSINESSPARAM");
		
		//Selects the environment parameters from the database
		int idCurrentEnvironment = GetDBEnvironment();
		
		// The environment id is an int from the previous query, so building the SQL by
		// concatenation here adds only digits.
		DataTable dtEnvironmentParams = oDB.RunQuery_IDataProvider("SELECT EP.paramName,EPV.paramValue FROM BAENVPARAMETER EP INNER JOIN BAENVPARAMETERVALUE EPV " +
				                                      "ON EP.idEnvParameter = EPV.idEnvParameter WHERE EPV.idBAEnvironment = " + idCurrentEnvironment, "BAENVIRONMENTPARAM").get_Tables().get_Item("BAENVIRONMENTPARAM");
		
		//Initializes and array with the size of the params.
		settingsValues = new CSettingsValueDTO[dtBusinessParam.get_Rows().get_Count() + dtEnvironmentParams.get_Rows().get_Count()];	
		
		//Copies the business params
		InsertParameters(dtBusinessParam, settingsValues, 0);
		
		//Copies the environment params
		InsertParameters(dtEnvironmentParams, settingsValues, dtBusinessParam.get_Rows().get_Count());
												
		
		//Returns the parameters array
		return settingsValues;
		}
		finally {
			oDB.Dispose_IDisposable();
		}
	}
	
	
	/**
	 * Returns the current environment name
	 * @return Current environment name
	 */
	public String GetCurrentEnvironmentName()
	{
		return GetPrirovanInfoValue("Environment");
	}


    public String GetPrirovanInfoValue(String key) {
        IDataProvider oDB = null;
        try {
		    //Gets the database connection
		    oDB = CDatabaseFactory.getDatabaseFactory().createDataProvider();

            //Escapes single quotes so the key stays inside the string literal
            String safeKey = key != null ? key.replace("'", "''") : null;
            String query = String.format("SELECT BAValue FROM BIZAGIINFO WHERE BAInfo='%s'", safeKey);
            Object result = oDB.RunQueryScalar_IDataProvider(query);

            // Returns null when no row matches, unlike GetParamValue, which returns an empty
            // string.
            if(result != null) {
                return Objectpeer.ToString(result);
            }
            else {
                return null;
            }
        }
        finally {
            // The provider is disposed even when the query throws.
            if(oDB != null) {
                oDB.Dispose_IDisposable();
            }
        }
    }

	
	/**
	 * Copies the parameters from a datatble into a provided CSettingsValueDTO array
	 * @param dtParameters Parameters datatable
	 * @param settingsValues CSettingsValueDTO array to copy the parameters
	 * @param startIndex Start position inside the array
	 */
	protected void InsertParameters(DataTable dtParameters, CSettingsValueDTO[] settingsValues, int startIndex)
	{
		// Writes into rows startIndex through startIndex plus the row count minus one; the caller
		// must have sized the array for this.
		int i = 0;
		for(i = 0; i < dtParameters.get_Rows().get_Count(); i++)
		{
			String name = dtParameters.get_Rows().get_Item(i).get_Item(0).toString();
			Object oValue = dtParameters.get_Rows().get_Item(i).get_Item(1).toString();
			String value = (!CUtil.isNull(oValue)) ? Convert.ToString(oValue) : "";
			settingsValues[startIndex + i] = new CSettingsValueDTO(name, value);							
		}
	}
}
