package PriroVan.Render.Util;

import Vision.Settings.CSettingsFactory;

/**
 * Reads configuration values from the application settings.
 */
public class PriroVanConfiguration {

	private static PriroVanConfiguration instance = null;

	/**
	 * Makes the object container of the configuration parameters
	 * */
	private PriroVanConfiguration()
	{
	}

	/**
	 * Returns the unique instance of {@link PriroVanConfiguration}
	 * */
	public static PriroVanConfiguration getInstance() 
	{
		// The check and creation are not synchronized, so concurrent first calls may build more
		// than one instance.
		if (instance == null) 
		{
			instance = new PriroVanConfiguration();
		}
		return instance;
	}

	/**
	 * Returns the value associated to the parameterName passed
	 * */
	public String getConfigurationValue(String parameterName, String defaultValue) 
	{
		String parameterValue = CSettingsFactory.getSettings().get_Item_CAppSettings(parameterName);
	    
		// Only null falls back to the default; an empty setting is returned as is.
		if (parameterValue == null) 
		{
			parameterValue = defaultValue;
		}
	    
		return parameterValue;
	}  
}
