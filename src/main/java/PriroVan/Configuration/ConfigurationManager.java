package PriroVan.Configuration;

import PriroVan.Configuration.DA.ConfigurationDA;
import PriroVan.Defs.DTO.CSettingsValueDTO;

/**
 * Manager to process information about a configuration.
 * This class uses the Singleton pattern
 * 
 */
public class ConfigurationManager
{
	/**
	 * Lazy singleton without synchronization; concurrent first calls can each create an instance.
	 */
	private static ConfigurationManager instance;
	private CSettingsValueDTO[] settings = null;
	
	private ConfigurationManager()
	{
	}
	
	public static ConfigurationManager getConfigurationManager()
	{
		//Validates if the instance was not created
		if(instance == null)
		{
			instance = new ConfigurationManager(); 
		}
		
		return instance;
	}
	
	/**
	 * Gets the settings DTO from database or from an internal cache
	 * @return Settings values
	 */
	private CSettingsValueDTO[] GetParametersDTO()
	{
		// Settings are loaded once and cached until Clean is called; later database changes are
		// not seen before then.
		if(settings == null)
		{
			//Loads the configuration data
			ConfigurationDA oConfigurationDA = new ConfigurationDA();
			settings = oConfigurationDA.LoadParameters();	
		}
			
		return settings;
	}
	
	/**
	 * Cleans the configuration
	 */
	public void Clean()
	{
		// The next read reloads every parameter from the database.
		settings = null;
	}
		
	/**
	 * Gets a parameter's value
	 * @param ParamKey Exact name of the parameter identificator
	 * @return Parameter represented in a string format
	 */
	public String GetParamValue(String ParamKey)
	{
		//Searches the parameter value
		CSettingsValueDTO[] data = GetParametersDTO();
		
		// Linear search, first match wins; business parameters come before environment parameters,
		// so a business parameter hides an environment parameter with the same name.
		for(int i=0; i< data.length; i++)
		{
			if(data[i].getStringName().compareTo(ParamKey) == 0)
			{
				return data[i].getStringValue();
			}
		}
			
		// An empty string is returned both for a missing key and for a stored empty value.
		return "";
	}
	
	/**
	 * Returns the settings values
	 * @return Settings values
	 */
	public CSettingsValueDTO[] GetParameters()
	{	
		return GetParametersDTO();
	}
	
	/**
	 * Returns the current environment name
	 * @return Current environment name
	 */
	public String GetCurrentEnvironmentName()
	{
		// Not cached; every call queries the database.
		ConfigurationDA oConfigurationDA = new ConfigurationDA();
		return oConfigurationDA.GetCurrentEnvironmentName();
	}


    public String GetPrirovanInfoValue(String key) {
		ConfigurationDA oConfigurationDA = new ConfigurationDA();
		return oConfigurationDA.GetPrirovanInfoValue(key);
    }
}
