/*
 * Checked CMIS service failure that also carries the ECM configuration in use. CMISServicesFactory
 * throws it, with the service name, when a port lookup fails at runtime.
 */
package PriroVan.bpm.contentmanagement.exeptions;

import PriroVan.bpm.contentmanagement.ECMConfiguration;

public class CMISServiceConfigurationException extends CMISServiceException
{
	private ECMConfiguration configuration;

	public CMISServiceConfigurationException(Throwable cause, ECMConfiguration configuration, String service, String message)
	{
		super(cause,service,message);
		this.configuration = configuration;
	}

	public ECMConfiguration getConfiguration()
	{
		return configuration;
	}

	public void setConfiguration(ECMConfiguration configuration)
	{
		this.configuration = configuration;
	}

}
