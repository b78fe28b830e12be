/*
 * Checked content-management error that keeps the WebDavConfiguration involved. Unlike the ECM
 * exceptions, its constructor takes the configuration first and the cause second.
 */
package PriroVan.bpm.contentmanagement.exeptions;

import PriroVan.bpm.contentmanagement.WebDavConfiguration;


public class WebDavException extends ContentManagerException
{
	private WebDavConfiguration configuration;

	public WebDavException(WebDavConfiguration configuration, Throwable cause, String message)
	{
		super(cause,message);
		this.configuration = configuration;
	}

	public WebDavConfiguration getConfiguration()
	{
		return configuration;
	}

	public void setConfiguration(WebDavConfiguration configuration)
	{
		this.configuration = configuration;
	}

}
