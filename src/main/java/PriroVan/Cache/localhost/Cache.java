/*
 * Client proxy for a SOAP cache web service, built on SoapHttpClientProtocol. Each remote
 * operation has a blocking method and a Begin/End pair: the Begin method starts the same operation
 * by name and returns an IAsyncResult, and that object must be passed to the matching End method
 * to collect the outcome. The no-argument constructor points the proxy at a fixed local endpoint,
 * which set_Url can replace. The other constructor hands a TransparentProxy to the base class.
 */
package PriroVan.Cache.localhost;

import prirovan.utils.SysInfo;

import system.AsyncCallback;
import system.BOolean;
import system.IAsyncResult;
import system.Run;
import system.Runtime.Remoting.Proxies.TransparentProxy;
import system.Web.Services.Protocols.SoapHttpClientProtocol;

public class Cache extends SoapHttpClientProtocol {

    public Cache(TransparentProxy tp) {
		super(tp);
	}

	/**
	 * The default endpoint is the local RenneRa install; use set_Url to point elsewhere.
	 */
	public Cache()  {
		super();
		// The endpoint is set right after construction, so every call goes to this address unless
		// set_Url is called again first.
		super.set_Url("http://localhost/RenneRa/WebServices/Cache.asmx");
    }

    public void CleanUpCache(final String sPrefix, final String sKey) {
        // Prefix and key are sent in this order as positional parameters of the remote
        // CleanUpCache operation.
        Object[] parameters = null;
        parameters = new Object[] {
                    sPrefix,
                    sKey};
        Object retObject = super.Invoke("CleanUpCache", parameters);
        // The operation returns nothing to the caller; the raw invocation result is passed to
        // Run.run.
        Run.run(retObject);
    }

    public IAsyncResult BeginCleanUpCache(final String sPrefix, final String sKey, final AsyncCallback callback, final Object asyncState) {
        Object[] parameters = null;
        parameters = new Object[] {
                    sPrefix,
                    sKey};
        return super.BeginInvoke("CleanUpCache", parameters, callback, asyncState);
    }

    /**
     * Takes the IAsyncResult from BeginCleanUpCache and handles the result the same way as the
     * blocking CleanUpCache.
     */
    public void EndCleanUpCache(final IAsyncResult asyncResult) {
        Object retObject = super.EndInvoke(asyncResult);
        Run.run(retObject);
    }
    
    public boolean cleanUpRuleCache()  {
        Object[] results = null;
        results = super.Invoke("cleanUpRuleCache", new Object[0]);
        // The remote boolean is the first element of the result array; it is unboxed as
        // System.Boolean into a BOolean, whose value field is returned.
        return ((BOolean)SysInfo.unbox("System.Boolean", results[0])).value;
    }

    public IAsyncResult BegincleanUpRuleCache(final AsyncCallback callback, final Object asyncState) {
        return super.BeginInvoke("cleanUpRuleCache", new Object[0], callback, asyncState);
    }

    /**
     * Needs the IAsyncResult from BegincleanUpRuleCache and decodes its result exactly as
     * cleanUpRuleCache does.
     */
    public boolean EndcleanUpRuleCache(final IAsyncResult asyncResult) {
        Object[] results = null;
        results = super.EndInvoke(asyncResult);
        return ((BOolean)SysInfo.unbox("System.Boolean", results[0])).value;
    }
    
    
    public static final String AN_iNET = "prirovan.cache";
}
