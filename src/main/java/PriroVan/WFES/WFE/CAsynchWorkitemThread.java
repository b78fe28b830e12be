/*
 * Runs one asynch workitem through the remote WFE facade and watches it with a one-shot timer set
 * to the task's timeout. The four-argument constructor stores the manager, process and workitem
 * and starts the timer at once. run() then asks the facade to perform the workitem for the process
 * id and workitem id, and switches the timer off when that call returns. A failure in run and a
 * timeout from onTimeout are both kept in lastException, which callers read through getException.
 */
package PriroVan.WFES.WFE;

import PriroVan.PAL.wfes.WFEServiceLocator;
import PriroVan.WFES.CAsynchWorkitem;
import PriroVan.WFES.CProcess;
import PriroVan.WFES.CWorkflowManager;
import PriroVan.WFES.ExceptionManagement.WFE.AsynchWorkitemException;
import PriroVan.bpm.wfe.WFEFacade;

import Vision.Util.String.CResources;

import system.Int32;
import system.Reflection.MethodInfo;
import system.Threading.ManualResetEvent;
import system.Timers.ElapsedEventArgs;
import system.Timers.ElapsedEventHandler;
import system.Timers.Timer;
import system.exception;
import system.string;

	///
	/// Asynch workitem thread used to process an AsynchWorkitem
	/// 
	public class CAsynchWorkitemThread implements Runnable {
		public static final String AN_iNET = "prirovan.wfes";

		/** The wf manager. */
		public CWorkflowManager wfManager;		

		/** The process. */
		public CProcess process;

		/** The asynch workitem. */
		public CAsynchWorkitem asynchWorkitem;

		/** The timer. */
		public Timer timer;

		/** The last exception. */
		public exception lastException = null;

        /**
         * Constructor
         */
        public CAsynchWorkitemThread() {
            super();
        }

        /** Constructor */
        public CAsynchWorkitemThread (ManualResetEvent manualResetEvent,
                CWorkflowManager wfManager, 
                CProcess process, 
                CAsynchWorkitem asynchWorkitem) {

            long millis = 0L;
            this.wfManager = wfManager;
            this.process = process;
            this.asynchWorkitem = asynchWorkitem;

            // Converts the task timeout from seconds to milliseconds: for example, 30 seconds
            // gives 30000 ms.
            millis = asynchWorkitem.get_AsynchTask().get_TimeoutSeconds() * 1000;
            this.timer = new Timer(millis);
            // Binds the Elapsed event to onTimeout by reflection, so the method name and its
            // (Object, ElapsedEventArgs) parameters must stay exactly as declared here.
            this.timer.add_Elapsed(new ElapsedEventHandler(this, MethodInfo.GetMethodInfo(CAsynchWorkitemThread.class, "onTimeout", new Class[]{Object.class, ElapsedEventArgs.class})));
            // The timer fires at most once rather than repeating every interval.
            this.timer.set_AutoReset(false);
            // Starts the countdown in the constructor, so the timeout runs from construction, not
            // from the moment run() begins.
            this.timer.set_Enabled(true);
        }
	
		///
		/// Processes the asynch workitem and stops the timeout timer
		/// 
		@Override
		public void run() {
			
			exception ex = null;
			try {
				WFEFacade bean = WFEServiceLocator.getInstance().getWFEFacadeRemote();
				bean.doAsynchWorkitem(this.process.get_Id(), this.asynchWorkitem.get_Workitem().get_Id(), true);
				// The timer is disabled only when doAsynchWorkitem returns normally; if it throws,
				// the timer stays enabled and onTimeout may later replace lastException.
				this.timer.set_Enabled(false);
			} catch (Exception t) {
				ex = exception.GetException(t);
				// The failure is stored rather than thrown, because run() cannot throw checked
				// exceptions; callers must check getException.
				lastException = ex;
			}
		}

		///
		/// Called when the timer elapses: records a timeout exception
		/// 
		public void onTimeout(Object sender, ElapsedEventArgs e) {
			String sErrorMessage = "";
			// Takes the message from the resource key, using the given default text, and puts the
			// workitem id in place of {0}.
			sErrorMessage = string.Format(CResources.GetResourceString("CAsynchWorkitem_Timeout", "The Asynch workitem has timed out, Workitem id {0}"), new Int32(this.asynchWorkitem.get_Workitem().get_Id()));
			lastException = exception.GetException(new AsynchWorkitemException(sErrorMessage));
    		// Interrupts the thread that raises the Elapsed event and runs this handler.
    		Thread.currentThread().interrupt();	
		}
		
		///
		/// Returns the last exception
		/// 
		public exception getException() {			  
            // Null unless run failed or the timeout fired.
            return lastException;
		}
	}
