package PriroVan.bpm.configuration;

/**
 *Utililty class to obtain default valur for some specific parameters at the applications.config file
 *those parameter are denoted with the prefix %BA_DEFAULT_
 */
public class WebAppSettingsUtil {

		
	/**
	 * obtains a default value for some specific parameters that need a default value at runtime
	 * @param keyconfig - key to obtain value
	 * @return String value for the key
	 */	
	public static String getKeyValue(String keyconfig)
	{
		String result=keyconfig;
        // Only this exact token is replaced; every other key comes back unchanged. A null key
        // throws NullPointerException.
        if (keyconfig.equals("%BA_DEFAULT_UPLOADPATH%"))
		{
			// Example: a home of /home/app gives /home/app/PriroVanDocs.
			result=System.getProperty("user.home")+"/PriroVanDocs";  
		}    
		return result;
	}
}
