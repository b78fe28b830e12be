package PriroVan.Scheduler;

	/// <summary>
	/// interface for workflow engine asynchronous operations
	/// </summary>
public interface IWFEAsyncCommand
{
		public static final String AN_iNET = "prirovan.scheduler";
		/**
		 * Each implementation holds one complete asynchronous operation and runs it without
		 * arguments.
		 */
		void Execute_IWFEAsyncCommand();
}
