/*
 * Local EJB contract, implemented by UserLoaderBean, for resolving the current or a named user and
 * reading the caller's properties.
 */
package PriroVan.bpm.baas;

import PriroVan.Defs.ICUser;

import javax.ejb.Local;

@Local
public interface UserLoader {

	public  ICUser getUser(String userName, String domain);
	
	public  ICUser getCUser();
	
	public Object getUserProperty(Object propertyName);

}
