/*
 * Local EJB view exposing a single read of every LDAP configuration row.
 */
package PriroVan.bpm.baas.entities;

import java.util.List;

import javax.ejb.Local;

@Local
public interface LDAPConfFacade
{

    List<LDAPConf> findAll();
}
