package PriroVan.Log;

import system.DateTime;
import system.Diagnostics.EventLog;
import system.Diagnostics.EventLogEntryType;
import system.Objectpeer;
import system.exception;
import system.string;

/// <summary>
/// Clase para loggear eventos en el Log de eventos de Windows
/// </summary>
public class CPriroVanEventLog extends Objectpeer
{
	/// <summary>
	/// Definicion del nombre del log
	/// </summary>
	public static final String AN_iNET = "prirovan.log";

	/**
	 * Walks the inner-exception chain, adding one block per level to a single string, and writes
	 * one event only once the innermost exception is reached.
	 */
	public static void registerOnEventLog(exception ex, String sSource, EventLogEntryType entryType)
	{
		String sLogEntry = "";
		String previousEntry = "";
		exception e = null;
		String[] parts = null;

		// Variables
		DateTime now = new DateTime();

		sLogEntry = "";

		try
		{
			// Se agrega el nivel de mensaje a la entrada
			do{
				previousEntry = sLogEntry;
				parts = new String[10];
				// Each pass adds to the previous text, so the outermost exception comes first and
				// the innermost last.
				parts[0] = previousEntry;
				parts[1] = "\r\nDate Time:\r\n";
				now = (DateTime)DateTime.get_Now().MemberwiseClone();
				parts[2] = now.ToString();
				parts[3] =  "\r\nSource:\r\n";
				parts[4] = ex.get_Source();
				parts[5] = "\r\nMessage:\r\n";
				parts[6] = ex.get_Message();
				parts[7] = "\r\nStack Trace:\r\n";
				parts[8] = ex.get_StackTrace();
				parts[9] =  "\r\n----------------------------------------------------------";
				sLogEntry = string.Concat(parts);

				if (ex.get_InnerException() == null)
				{
					// Se grega el evento al EventLog
					EventLog.WriteEntry(sSource, sLogEntry, entryType);
					break;
				}
				else
				{
					// The loop ends only when an exception has no inner exception, so the chain
					// must end.
					ex = ex.get_InnerException();
				}
			} while (true);
		}
		catch (Exception caught)
		{
			// Any failure, including a null ex, is wrapped in a new exception; nothing is
			// swallowed.
			e = exception.GetException(caught);
			throw new exception("Could not register on Event Log", e);
		}
	}
}
