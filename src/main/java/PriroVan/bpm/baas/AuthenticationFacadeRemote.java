/*
 * Remote EJB view of the authentication bean: default user, option lookup, login check, LDAP
 * settings and user-name validation, several of which the local view lacks.
 */
package PriroVan.bpm.baas;

import java.util.HashMap;

import javax.ejb.Remote;

/**
 * 
 * Facade bean to manage authentication methods
 * 
 *
 */
@Remote
public interface AuthenticationFacadeRemote
{
// <editor-fold defaultstate="collapsed" desc="Methods">
    public String getDefaultUser();
    
    public String getAuthenticationDBOption(String optionName);
    
    public boolean authenticateUser(String domain, String userName, String password);
    
    public HashMap<String, String> getConfigurationLDAPFromDB();    
    
    public boolean validateUser(String userName);
// </editor-fold>

}
