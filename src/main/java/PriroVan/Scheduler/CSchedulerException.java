/*
 * Scheduler-specific exception over BaseApplicationException, with empty, message,
 * message-plus-inner and serialization constructors that pass their arguments to the base class.
 */
package PriroVan.Scheduler;

import PriroVan.Defs.BaseApplicationException;

import system.Runtime.Serialization.SerializationInfo;
import system.Runtime.Serialization.StreamingContext;
import system.exception;

	/// <summary>
	/// Excepcion generada por las rutinas del scheduler
	/// </summary>
	///
public class CSchedulerException extends BaseApplicationException
{
		public static final String AN_iNET = "prirovan.scheduler";

		public CSchedulerException() 
		{
		}

		public CSchedulerException(String sMessage) 
		{
			super(sMessage);
		}

		public CSchedulerException(String sMessage, exception inner) 
		{
			super(sMessage, inner);

			
		}

		
		public CSchedulerException(SerializationInfo info,StreamingContext context) 
		{
			// Passes a member-wise clone of the streaming context rather than the instance
			// received.
			super(info, (StreamingContext)(context.MemberwiseClone()));

			
		}
}
