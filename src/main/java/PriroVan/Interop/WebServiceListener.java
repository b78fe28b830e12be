/*
 * Callback that receives a WebServiceEvent holding a call's result or exception.
 */
package PriroVan.Interop;

public interface WebServiceListener {
	public void callback(final WebServiceEvent event);
}
