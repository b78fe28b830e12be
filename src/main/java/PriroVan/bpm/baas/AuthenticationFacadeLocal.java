/*
 * Local EJB view of the authentication bean, covering default user, saved credentials, quick
 * login, domains and option lookup; login itself is only on the remote view.
 */
package PriroVan.bpm.baas;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.Local;

@Local
public interface AuthenticationFacadeLocal
{
// <editor-fold defaultstate="collapsed" desc="Methods">
    
    public String getDefaultUser();
    /**
     * Arguments map by position to the bean's secret question, secret answer, locked and expired
     * parameters.
     */
    public void persistAuthenticationInfo(
        int idUser,
        String password, 
        String passwordRequestCode,
        String passwordResponse,
        boolean dbIsLocked, 
        boolean dbIsExpired);
    public boolean getEnabledQuickLogin();    
    public ArrayList<String> getUsersQuickLogin();    
    public List<String> getUsersDomains();    
    /***
     * Retuns the authentication option value
     * @param name
     * @return 
     */
    String getAuthenticationDBOption(String name);
// </editor-fold>

}
