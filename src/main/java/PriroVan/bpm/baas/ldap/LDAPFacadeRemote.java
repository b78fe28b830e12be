/*
 * Remote EJB view that exposes only credential checks and user synchronization.
 */
package PriroVan.bpm.baas.ldap;

import javax.ejb.Remote;

@Remote
public interface LDAPFacadeRemote {

    public boolean authenticateUser(String domain, String userName, String password);

    public void synchronizePrirovanUsers();
}
