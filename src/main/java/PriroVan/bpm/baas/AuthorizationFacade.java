package PriroVan.bpm.baas;

import PriroVan.Defs.AuthorizationDTO;
import PriroVan.Defs.EAuthorizationPages;
import PriroVan.Defs.ICredential;
import PriroVan.Defs.QueryFormPermissions;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.Local;

/**
 * 
 * Defines the Authorization management services 
 * 
 */
@Local
public interface AuthorizationFacade
{
    /**
     * Check if the specified page is allowed for the current session
     * @param page from {@link EAuthorizationPages}
     * @return if the requested page in the session is authorized 
     */
    boolean isPageAllowed(EAuthorizationPages page);

    /**
     * Retrieves an list of the application Ids where the current user is allowed
     * @param credential
     * @return Id list of the authorized application
     */
    ArrayList<Integer> getAuthorizedApplications(ICredential credential);
    
    /**
     * Gets the query form permissions for the specified query form
     * @param queryFormId
     * @return The query form permissions
     */
	QueryFormPermissions getQueryFormPermissions(int queryFormId);

    /**
     * Gets the WorckFlow class IDs where the current user is authorized
     * @return List of the authorized process class IDs
     */
    List<Integer> getWFClassItems();

    /**
     * Retrieves the process classes and their Rights 
     * 
     * @return
     */
    ArrayList<AuthorizationDTO> getWFClassItemsDetailedInfo();

    /**
     * Retrieves the sub process class items
     * 
     * @param iFromFilter
     * @return
     */
    ArrayList getSubWFClassItems(int iFromFilter);
}
