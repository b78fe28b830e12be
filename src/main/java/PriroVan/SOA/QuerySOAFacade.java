package PriroVan.SOA;

import PriroVan.bpm.soa.SOAException;

import javax.ejb.Local;

/**
 * QuerySOAFacade .java <br/>
 * Session EJB <br/>
 * <br/>
 * Provide SOA controller query methods, the only interface between the
 * SOA External Layer (SOAPheaderHandler, SOAPROcess, XMLRequestObject) and the Java
 * Application.
 */
@Local
public interface QuerySOAFacade {
	/**
	 * Takes the query request as an XML string and returns the XML response.
	 */
	String queryCases(String queryInfo) throws SOAException;

	String queryEntities(String queryInfo) throws SOAException;
}
