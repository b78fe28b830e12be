package PriroVan.bpm.soa;

import javax.ejb.Local;

/**
 * Returns a generated xml from a filter request. 
 *
 */
@Local
public interface EntityXMLFacade 
{
	
	/**
	 * As a local EJB view, this is callable only from within the same JVM.
	 */
	public String getEntities(String entityName, String filter);
}
