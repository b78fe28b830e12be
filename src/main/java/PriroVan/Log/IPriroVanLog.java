/*
 * Contract for log entries: report their LogState, write, then commit.
 */
package PriroVan.Log;

import PriroVan.Defs.LogState;

public interface IPriroVanLog
{
	String AN_iNET = "prirovan.log";
	
	LogState getState_IPriroVanLog();
	
	void write_IPriroVanLog();
	
	void commit_IPriroVanLog();
}
