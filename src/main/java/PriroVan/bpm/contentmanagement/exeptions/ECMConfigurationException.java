/*
 * ECMException for configuration problems; it adds no state and passes cause, configuration and
 * message straight up.
 */
package PriroVan.bpm.contentmanagement.exeptions;

import PriroVan.bpm.contentmanagement.ECMConfiguration;


public class ECMConfigurationException extends ECMException
{


	public ECMConfigurationException(Throwable cause,
			ECMConfiguration configuration, String message)
	{
		super(cause,configuration,message);
	}

}
