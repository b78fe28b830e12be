/*
 * Local EJB view for checking a domain user's credentials, synchronizing users, reading the LDAP
 * configuration and persisting LDAP entries.
 */
package PriroVan.bpm.baas.ldap;

import java.util.List;

import javax.ejb.Local;

@Local
public interface LDAPFacadeLocal {

    public boolean authenticateUser(String domain, String userName, String password);

    public void synchronizePrirovanUsers();

    public LDAPConfiguration getLDAPConfiguration();

    public void persistPrirovanUsers(LDAPConfiguration ldapConfig, List<LDAPEntry> users);
}
