/*
 * Checked content-management error that records the ECMConfiguration involved. That configuration
 * may be null or replaced later through the setter. Message and cause go to
 * ContentManagerException.
 */
package PriroVan.bpm.contentmanagement.exeptions;

import PriroVan.bpm.contentmanagement.ECMConfiguration;


public class ECMException extends ContentManagerException
{
	private ECMConfiguration configuration;

	public ECMException(Throwable cause, ECMConfiguration configuration, String message)
	{
		super(cause,message);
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
