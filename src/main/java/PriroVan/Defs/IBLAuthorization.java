package PriroVan.Defs;

import PriroVan.Defs.WFES.CApplicationVO;
import PriroVan.bpm.render.integration.vo.CategoryInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import system.Collections.arrayList;
import system.Data.DataTable;

/**
 * Authorization queries. Most methods take the caller's ICredential and answer for that credential
 * only.
 */
public interface IBLAuthorization
{
	String AN_iNET = "prirovan.defs";

	/// <summary>
	/// Gets the permissions for the given credential on the specified entity
	/// </summary>
	EntityPermissions GetEntityPermissions_IBLAuthorization(ICredential credential, int intEntityId);

	/// <summary>
	/// Gets a list of the pages authorized to the given credential.
	/// </summary>
   arrayList GetPageAccess_IBLAuthorization(ICredential credential);

	/// <summary>
	/// Gets a list of the entiites that can be admnistrated by the given credential
	/// </summary>
   arrayList GetAdministrableEntities_IBLAuthorization(ICredential credential);
   
	/// <summary>
	/// Determines wether a potential object is granted permissions to execute actions 
	/// to the given page 
	/// </summary>
   boolean HasAccessToPage_IBLAuthorization(ICredential credential, EAuthorizationPages page);
	
	/// <summary>
	/// Determines wether a potential object is granted permissions to execute actions 
	/// to the given module id 
	/// </summary>
   boolean HasAccessToPage_IBLAuthorization(ICredential credential, long pageId);

   /// <summary>
	/// Get the items autorized for access of the user, can be entities or forms.
	/// </summary>
   arrayList GetWfClassAuthorizedItems_IBLAuthorization(ICredential credential);
   
	/// <summary>
	/// Get the items autorized for access of the user, can be entities or forms.
	/// </summary>
   arrayList GetWfClassAuthorizedItems_IBLAuthorization(ICredential credential, EAuthorizationPermissions permission, EAuthorizationObjectType type);

	/// <summary>
	/// Gets all the user groups for assignments
	/// </summary>
   arrayList GetAllUserGroups_IBLAuthorization();
  
   /// <summary>
	/// Returns a table indicative when a user whether has default assignation in any process
	/// </summary>
	/// <returns>Table containing all versions of all workflows</returns>
   DataTable getDefaultAssignationUserToAllProcess_IBLAuthorization();
  
   /// <summary>
	/// Updates the default assignation user to a process
	/// </summary>
	/// <param name="workflowId">Workflow version id</param>
	/// <param name="assignTo">Assignation id </param>
	void setDefaultAssignationUserToProcess_IBLAuthorization(int workflowId, int userId, int assignTo);

   /**
    * Returns a status rather than a boolean, so callers must handle every status value and not
    * just a yes or no.
    */
   EAuthorizationPermissionStatus IsPermissionGranted_IBLAuthorization(EAuthorizationObjectType objectType, UUID instanceId, EAuthorizationPermissions permission, ICredential credential); 

   /**
    * Returns Object; the caller interprets the group value.
    */
   Object GetUserGroup(int userId);

    /**
     * Returns Integer application ids, unlike getUserAuthorizedApplications, which returns full
     * application objects.
     */
    ArrayList<Integer> GetAuthorizedApplications(ICredential credential);

   List<CApplicationVO> getUserAuthorizedApplications(ICredential credential);

   /**
    * applicationId and formId are boxed Integers, so they may be passed as null.
    */
   List<CategoryInfo> getUserCatetories(ICredential credential, Integer applicationId, Integer formId);

   QueryFormPermissions getQueryFormPermissions(ICredential credential, int formId);
}
