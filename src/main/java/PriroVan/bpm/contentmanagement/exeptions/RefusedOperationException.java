/*
 * ECMException that records which operation was attempted and the ecmId it targeted, alongside
 * configuration, message and cause.
 */
package PriroVan.bpm.contentmanagement.exeptions;

import PriroVan.bpm.contentmanagement.ECMConfiguration;


public class RefusedOperationException extends ECMException
{
	private String operation;
	private String ecmId;

	/**
	 * The operation argument comes before ecmId, so swapping the two strings still compiles and
	 * silently stores them in the wrong fields.
	 */
	public RefusedOperationException(Throwable cause,
			ECMConfiguration configuration, String operation, String ecmId,
			String message)
	{
		super(cause,configuration,message);
		this.ecmId = ecmId;
		this.operation = operation;
	}

	public String getEcmId()
	{
		return ecmId;
	}

	public void setEcmId(String ecmId)
	{
		this.ecmId = ecmId;
	}

	public String getOperation()
	{
		return operation;
	}

	public void setOperation(String operation)
	{
		this.operation = operation;
	}

}
