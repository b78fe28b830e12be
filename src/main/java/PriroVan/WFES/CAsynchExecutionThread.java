/*
 * Runs one asynchronous execution while a one-shot timer, armed in the constructor, races it. run
 * calls the subclass's executeLogic. Whichever of run finishing or onTimeout comes first signals
 * the shared ManualResetEvent that a waiter blocks on. getException then reports the failure or
 * timeout stored in lastException, or null if the work succeeded before the timer fired.
 */
package PriroVan.WFES;

import PriroVan.WFES.ExceptionManagement.WFE.AsynchWorkitemException;

import Vision.Util.String.CResources;

import system.Int32;
import system.Objectpeer;
import system.Reflection.MethodInfo;
import system.Threading.ManualResetEvent;
import system.Timers.ElapsedEventArgs;
import system.Timers.ElapsedEventHandler;
import system.Timers.Timer;
import system.exception;
import system.string;

public abstract class CAsynchExecutionThread extends Objectpeer
{
	public static final String AN_iNET = "prirovan.wfes";

	public ManualResetEvent manualResetEvent;
	public CWorkflowManager wfManager;
	public CProcess process;
	public CAsynchExecution asynchExecution;
	public Timer timer;
	public exception lastException;

	/**
	 * CAsynchExecutionThread constructor
	 */
	public CAsynchExecutionThread()
	{
	}

	/**
	 * CAsynchExecutionThread constructor
	 * @param manualResetEvent mananual reset event
	 * @param asynchExecution
	 * @param wfManager
	 */
	public CAsynchExecutionThread(ManualResetEvent manualResetEvent, CWorkflowManager wfManager, CProcess process, CAsynchExecution asynchExecution)
	{
		long millis = 0;

		this.manualResetEvent = manualResetEvent;
		this.wfManager = wfManager;
		this.process = process;
		this.asynchExecution = asynchExecution;

		// The timeout in seconds is scaled to the Timer's milliseconds, so 30 seconds gives 30000.
		millis = asynchExecution.get_AsynchTask().get_TimeoutSeconds() * 1000;

		timer = new Timer(millis);
		timer.add_Elapsed(new ElapsedEventHandler(this, MethodInfo.GetMethodInfo(CAsynchExecutionThread.class, "onTimeout",
				new Class[] { Object.class, ElapsedEventArgs.class })));
		// With AutoReset off the timer fires once, so onTimeout runs at most once.
		timer.set_AutoReset(false);
		timer.set_Enabled(true);
	}

	/**
	 * Start the thread exection.
	 */
	public void run()
	{
		exception e = null;

		try
		{
			executeLogic();

			// This is reached only when executeLogic returns normally, so a success in time stops
			// the pending timeout.
			timer.set_Enabled(false);
		}
		catch (Exception thrown)
		{
			e = exception.GetException(thrown);
			lastException = e;
		}
		finally
		{
			// Set in finally so the waiter wakes whether executeLogic succeeded or threw.
			manualResetEvent.Set();
		}
	}

	/**
	 * 
	 * @return exceptio in event of fail threfd execution
	 */
	public exception getException()
	{
		return lastException;
	}

	public abstract void executeLogic() throws AsynchWorkitemException;

	/**
	 * Process timer ellapsed and raise timeout exception.
	 * @param sender
	 * @param e
	 */
	public void onTimeout(Object sender, ElapsedEventArgs e)
	{
		String sErrorMessage = "";

		sErrorMessage = string.Format(CResources.GetResourceString("CAsynchWorkitem_Timeout", "The Asynch workitem has timed out, Workitem id {0}"),
				new Int32(asynchExecution.get_Workitem().get_Id()));
		// This replaces any failure stored by run, and the waiter is signalled here without
		// waiting for executeLogic to finish.
		lastException = exception.GetException(new AsynchWorkitemException(sErrorMessage));

		manualResetEvent.Set();
	}
}
