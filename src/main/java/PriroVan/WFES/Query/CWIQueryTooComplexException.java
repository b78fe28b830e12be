package PriroVan.WFES.Query;

import PriroVan.Defs.BaseApplicationException;

/// <summary>
/// Exception class to propagate query building exceptions.
/// </summary>
public class CWIQueryTooComplexException extends BaseApplicationException
{
	public static final String AN_iNET = "prirovan.wfes.query";
	/// <summary>
	/// Object constructor.
	/// </summary>
	public CWIQueryTooComplexException()
	{
		// Every constructor except the serialization one writes to the event log, so creating this
		// exception has a side effect.
		SaveToAppLog("", (system.exception) null, "");
	}

	/// <summary>
	/// Object constructor.
	/// </summary>
	public CWIQueryTooComplexException(String sMessage)
	{
		super(sMessage);
		SaveToAppLog(sMessage, (system.exception) null, "");
	}

	/// <summary>
	/// Object constructor.
	/// </summary>
	public CWIQueryTooComplexException(String sMessage, system.exception inner)
	{
		super(sMessage, inner);
		SaveToAppLog(sMessage, inner, "");
	}

	/// <summary>
	/// Object constructor.
	/// </summary>
	public CWIQueryTooComplexException(String sMessage, system.exception inner, String sSQLQuery)
	{
		super(sMessage, inner);
		SaveToAppLog(sMessage, inner, sSQLQuery);
	}

	/// <summary>
	/// Object constructor.
	/// </summary>
	public CWIQueryTooComplexException(system.Runtime.Serialization.SerializationInfo info, system.Runtime.Serialization.StreamingContext context)
	{
		super(info, (system.Runtime.Serialization.StreamingContext)(context.MemberwiseClone()));
	}

	/// <summary>
	/// To register the exception into the application log.
	/// </summary>
	public void SaveToAppLog(String sMessage, system.exception inner, String sSQLQuery)
	{
		system.Text.StringBuilder sLog = null;
		Exception e = null;

		sLog = new system.Text.StringBuilder();

		// Each section is written only when present; an empty message and query with no inner
		// exception log an empty entry.
		if (system.string.get_Length(sMessage) > 0)
		{
			sLog.Append("Error Message: \n");
			sLog.Append(sMessage);
			sLog.Append("\n\n");
		}
		if (inner != null)
		{
			sLog.Append("Stack Trace: \n");
			sLog.Append(inner.get_StackTrace());
			sLog.Append("\n\n");
		}
		if (system.string.get_Length(sSQLQuery) > 0)
		{
			sLog.Append("SQL query: \n");
			sLog.Append(sSQLQuery);
			sLog.Append("\n\n");
		}
		try
		{
			// The entry goes to the Windows event log under source "PriroVan".
			system.Diagnostics.EventLog.WriteEntry("PriroVan", sLog.ToString(), system.Diagnostics.EventLogEntryType.Error);
		}
		catch (Exception caught)
		{
			e = system.exception.GetException(caught);
			system.Run.run((system.exception)e);
			// If logging fails, construction throws CWIQueryException with the same message
			// instead of yielding this exception.
			throw new CWIQueryException(sMessage);
		}
	}

}
