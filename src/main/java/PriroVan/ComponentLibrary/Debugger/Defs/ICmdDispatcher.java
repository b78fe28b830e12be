/*
 * Contract for code that handles one debugger command plus extra argument objects.
 */
package PriroVan.ComponentLibrary.Debugger.Defs;

public interface ICmdDispatcher {
	public void process(CDebugCmd cmd, Object[] parameters);
}
