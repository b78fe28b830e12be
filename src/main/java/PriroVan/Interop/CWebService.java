/*
 * Calls a web service operation by URL and method name. The shorter overloads pass null
 * credentials and domain to the full one, which converts each argument with
 * BAPropertyUtils.net2java, sets it by position, invokes the service and returns the first result,
 * or null when none came back.
 */
package PriroVan.Interop;

import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.soa.SOAException;
import PriroVan.bpm.soa.SOARuntimeException;
import PriroVan.bpm.soa.WebServiceManager;

public class CWebService {
	private static final Logger log = LoggerFactory.getLogger(CWebService.class);

    public static Object invokeWS(String sUrl, String sMethodName, Object[] paramList) {
    	Object obj = invokeWS(sUrl, sMethodName, paramList, null, null);
    	return obj;
    }

	public static Object invokeWS(String sUrl, String sMethodName, Object[] paramList, String sUserName, String sPassword) {
    	Object obj = invokeWS(sUrl, sMethodName, paramList, sUserName, sPassword, null);
    	return obj;
	}

	public static Object invokeWS(String sUrl, String sMethodName, Object[] paramList, String sUserName, String sPassword, String sDomain) {
		// the password is masked so it never reaches the log
    	log.logParameters("invokeWS", sUrl, sMethodName, paramList, sUserName, sPassword == null ? null : "****", sDomain);

		// Targets the service description, so a URL ending in /svc becomes /svc?wsdl, while one
		// already ending in ?wsdl is kept as is.
		if (! sUrl.endsWith("?wsdl")) {
			sUrl = sUrl + "?wsdl";
		}
		Object[] resultList = null;
		try {
			WebServiceManager manager = new WebServiceManager(sUrl, sMethodName);
			manager.setUserName(sUserName);
			manager.setPassword(sPassword);
			int i=0;
			for (Object o : paramList) {
				manager.setParameter(i++,  BAPropertyUtils.net2java(o));
			}
	    	resultList = manager.invoke();
		} catch (SOAException e) {
			// Wraps the checked failure so callers need not declare it.
			throw new SOARuntimeException(e);
		}
		if (resultList != null) return resultList[0];
		return null;
	}
}
