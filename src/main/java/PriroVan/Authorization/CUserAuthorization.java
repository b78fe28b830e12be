package PriroVan.Authorization;

import PriroVan.Authorization.services.EntityManagerService;
import PriroVan.Defs.EAuthorizationPages;
import PriroVan.Defs.EntityPermissions;
import PriroVan.Defs.ICredential;
import PriroVan.Defs.PolicyPermissions;
import PriroVan.Defs.QueryFormPermissions;
import PriroVan.Defs.VocabularyPermissions;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.Rules.BusinessPolicies.CPolicy;
import PriroVan.bpm.catalog.objects.security.WebPage;
import PriroVan.bpm.render.metadata.entities.Entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Convert;
import system.Data.DataRow;
import system.Data.DataTable;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;

/**
 * <summary> Class to get user authorized Pages and WFClasses including the user
 *         permissions. </summary>
 */
public class CUserAuthorization extends Objectpeer
{

	public static final String AN_iNET = "prirovan.authorization";

	/**
	 * <summary> User credential </summary>
	 */
	public ICredential m_oUserCredential;


	/**
	 * <summary> Authorized WFPages, including user permissions for each page</summary>
	 */
	public arrayList m_oAuthorizedPages;

	/**
	 * <summary> Authorized WFclasses, including user permissions for each WFClass</summary>
	 */
	public arrayList m_oWFClassAuthorizedItems;

	/**
	 * <summary> Authorized Entities to administrate, including user permissions for each
	 *         entity </summary>
	 */
	public arrayList m_oAdministrableEntities;

	private DataTable m_oAdministrableEntitiesDR = null;

	/**
	 * <summary>All the process's filters authorized</summary>
	 */
	private ArrayList<Integer> m_lAuthorizedProcessFilters;

	/**
	 * <summary> CUserAuthorization default constructor </summary>
	 */
	public CUserAuthorization()
	{
	}

	/**
	 * <summary> CUserAuthorization constuctor, filling properties with user authorized
	 *         items </summary>
	 */
	public CUserAuthorization(ICredential oCredential)
	{
		m_oAuthorizedPages = new arrayList();
		m_oWFClassAuthorizedItems = new arrayList();
		m_oAdministrableEntities = null;
		m_oUserCredential = oCredential;
		LoadWFClassAuthorizedItems();
		// Load authorized pages
		LoadAuthorizedPages();
	}

	/**
	 * <summary> Loads the Authorized WFClass items and complete the
	 *           m_oWFClassAuthorizedItems array</summary>
	 */
	private void LoadWFClassAuthorizedItems()
	{
		m_oWFClassAuthorizedItems= CProcessAuthorizationManager.GetProcessAuthorizationManager().GetWFClassAuthorizedItems(m_oUserCredential);
	}
	
	/**
	 * <summary> Gets the Authorized WFClass fitlers items and return the authorized list
	 *           of filters</summary>
	 */
	public ArrayList<Integer> GetWfClassAuthorizedFilterItems(){
		m_lAuthorizedProcessFilters = CProcessAuthorizationManager.GetProcessAuthorizationManager().GetProcessFiltersAuthorizedItems(m_oUserCredential);
		return m_lAuthorizedProcessFilters;
	}

	/**
	 * <summary> Loads the Authorized WFPages and complete the m_oAuthorizedPages array</summary>
	 */
	private void LoadAuthorizedPages()
	{
		CPageAuthorizationManager oPageAuthorizationManager = new CPageAuthorizationManager();

		//Gets the web pages
		for (WebPage page : oPageAuthorizationManager.GetAllPages())
		{
			//The general Admin and Cases pages are derived below from the particular pages
			if (page.getWebPageType().getCode() != EAuthorizationPages.Admin.getCode()
				&& page.getWebPageType().getCode() != EAuthorizationPages.Cases.getCode())
			{
				if (oPageAuthorizationManager.HasAccess(m_oUserCredential, page))
				{
					if (page.getWebPageType().getCode() != EAuthorizationPages.EntityAdmin.getCode())
					{
						m_oAuthorizedPages.Add(page.getWebPageType());	
					}
					else
					{
						EntityManagerService entityManagerService = new EntityManagerService();
			        	List<Entity> adminEntities = entityManagerService.getAdministrableEntities(); 
			        	for (Entity entity : adminEntities) {
			        		 int idEnt = entity.getIdEnt();
			         		CEntityAuthorizationManager oEntityAuthorizationManager = new CEntityAuthorizationManager(	idEnt);
			         		if (oEntityAuthorizationManager.GetEntityPermissions(m_oUserCredential).bCanViewData || 
			         				oEntityAuthorizationManager.GetEntityPermissions(m_oUserCredential).bCanModifyRecords ||
			         				oEntityAuthorizationManager.GetEntityPermissions(m_oUserCredential).bCanDeleteRecords ||
			         				oEntityAuthorizationManager.GetEntityPermissions(m_oUserCredential).bCanCreateRecords)
			        		{
			        		 m_oAuthorizedPages.Add(page.getWebPageType());
			        		 break;
			        		}//end-if
			        	}//end-for
					}
				}
	         }
	
		}//end-for
		

		// If there are in particular AdminPages inside authorized pages, adds
		// general admin page
		boolean bAdminAccess = m_oAuthorizedPages.Contains(EAuthorizationPages.AlarmAdmin) ||
						m_oAuthorizedPages.Contains(EAuthorizationPages.AsynchronousWorkitemRetries) ||
						m_oAuthorizedPages.Contains(EAuthorizationPages.AuthenticationLogQuery) ||
						m_oAuthorizedPages.Contains(EAuthorizationPages.BusinessPolicies) ||
						m_oAuthorizedPages.Contains(EAuthorizationPages.CaseAdmin) ||
						m_oAuthorizedPages.Contains(EAuthorizationPages.EncryptionAdmin) ||
						m_oAuthorizedPages.Contains(EAuthorizationPages.EntityAdmin) ||
						m_oAuthorizedPages.Contains(EAuthorizationPages.Licenses) ||
						m_oAuthorizedPages.Contains(EAuthorizationPages.CasesMonitor) ||
						m_oAuthorizedPages.Contains(EAuthorizationPages.UserPendingRequests) ||
						m_oAuthorizedPages.Contains(EAuthorizationPages.Profiles)||
						m_oAuthorizedPages.Contains(EAuthorizationPages.UserDefaultAssignation)||
						m_oAuthorizedPages.Contains(EAuthorizationPages.UserAdmin)||
						m_oAuthorizedPages.Contains(EAuthorizationPages.GRDimensionAdmin);

		if (bAdminAccess)
		{
			m_oAuthorizedPages.Add(EAuthorizationPages.Admin);
		}
		
		// If there are in particular case pages inside authorized pages, adds
		// general cases page
		boolean bCasesAccess = m_oAuthorizedPages.Contains(EAuthorizationPages.NewCase) ||
						m_oAuthorizedPages.Contains(EAuthorizationPages.Pending) ||
						m_oAuthorizedPages.Contains(EAuthorizationPages.Closed) ||
						m_oAuthorizedPages.Contains(EAuthorizationPages.Search);

		if (bCasesAccess)
		{
			m_oAuthorizedPages.Add(EAuthorizationPages.Cases);
		}		
		


	}

	/**
	 * <summary> Indicates whether the pages user has access or not.</summary>
	 * <param name = "oPage" > Page object </param>
	 * 
	 * <returns type="bool" > Boolean indicating if the page has access </returns>
	 */
	public boolean HasAccess(EAuthorizationPages oPage)
	{
		return m_oAuthorizedPages.Contains(EAuthorizationPages.getValue(oPage.getCode()));
	}
	
	/**
	 * <summary> Indicates whether the pages user has access or not.</summary>
	 * <param name = "codeOPage" > Page code </param>
	 * 
	 * <returns type="bool" > Boolean indicating if the page has access </returns>
	 */
	public boolean HasAccess(long  codeOPage)
	{
		return m_oAuthorizedPages.Contains(EAuthorizationPages.getValue((int)codeOPage));
	}
	
	


	/**
	 * <summary> Gets the user Administrable entities</summary>
	 * 
	 * <returns type="PriroVan.Architecture.CArrayList" > Arraylist of entity's identifiers
	 *         </returns>
	 */
	public arrayList GetAdministrableEntities()
	{
		ArrayList<Integer> tmpAdministrableEntities = new ArrayList<Integer>();
		if (m_oAdministrableEntities == null)
		{		
			EntityManagerService entityManagerService = new EntityManagerService();
        	List<Entity> administrableEntities = entityManagerService.getAdministrableEntities(); 
	        	
	        for (Entity adminEntity : administrableEntities) {
	         	CEntityAuthorizationManager oEntityAuthorizationManager = new CEntityAuthorizationManager(	adminEntity.getIdEnt());
	         	if (oEntityAuthorizationManager.GetEntityPermissions(m_oUserCredential).bCanViewData)
	         	{
	         		tmpAdministrableEntities.add(adminEntity.getIdEnt());
	         	}
		    }//end-for
			
			m_oAdministrableEntities =  BAPropertyUtils.java2NetArray(tmpAdministrableEntities);
		}
		
		return m_oAdministrableEntities;
	}

	/**
	 * <summary>
	 * Gets the User administrable entities from a list of entities that can be administrated 
	 * by the current user. 
	 * </summary>
	 * <param name="dtEntities">
	 * List of entities
	 * </param>
	 * <returns>
	 * List of authorized administrable entities by current user.
	 * </returns>
	 */
	public arrayList GetAdministrableEntitiesList(DataTable dtEntities) 
	{
		DataRow drEnt = null;
		int idEnt = 0;
		CEntityAuthorizationManager oEntityAuthorizationManager = null;
		IEnumerator entityEnumerator = null;
		EntityPermissions permissions = new EntityPermissions();
		IDisposable disposable = null;

		if(m_oAdministrableEntities == null)
		{
			m_oAdministrableEntities = new arrayList();
			entityEnumerator = dtEntities.get_Rows().GetEnumerator();
			try
			{
				while(entityEnumerator.MoveNext_IEnumerator())
				{
					drEnt = (DataRow)entityEnumerator.get_Current_IEnumerator();

					//Administrable entities depend on the entity type (2), on the administrable flag
					//and on the current user being able to view its data
					if(Convert.ToInt32(drEnt.get_Item("entType")) == 2)
					{
						if(Convert.ToBoolean(drEnt.get_Item("entAdministrable")))
						{
							idEnt = Convert.ToInt32(drEnt.get_Item("idEnt"));
							oEntityAuthorizationManager = new CEntityAuthorizationManager(idEnt);
							permissions = (EntityPermissions)oEntityAuthorizationManager.GetEntityPermissions(m_oUserCredential).MemberwiseClone();
							
							if(permissions.bCanViewData)
							{
								m_oAdministrableEntities.Add(new Int32(idEnt));
							}
						}
					}
				}
			}
			finally
			{
				disposable = entityEnumerator instanceof IDisposable ? (IDisposable)entityEnumerator : null;
				if(disposable != null)
				{
					disposable.Dispose_IDisposable();
				}
			}
		}
		return m_oAdministrableEntities;
	}

	/**
	 * <summary> Returns the policies the user is authorized for</summary>
	 * <param name = "alPolicies" > Policies to check </param>
	 * 
	 * <returns> List of authorized policies </returns>
	 */
	public ArrayList GetAuthorizedPolicies(ArrayList alPolicies)
	{
		ArrayList alAuthorizedPolicies = new ArrayList();
		for (Object policy : alPolicies)
		{
			//Authorized policies are those whose data the current user can view
			if (GetPolicyPermissions(((CPolicy)policy).get_VO().getUuid()).bCanViewData)
				alAuthorizedPolicies.add(policy);
		}
		return alAuthorizedPolicies;
	}
	
	/**
	 * <summary> Returns true if an user has permissions to administrate the policy, false
	 *         otherwise</summary>
	 * <param name = "idPolicy" > Policy to administrate </param>
	 * 
	 * <returns type="bool" > Boolean indicating if the user can administrate the policy
	 *          </returns>
	 */
	public boolean CanModifyPolicy(UUID idPolicy)
	{
		CPolicyAuthorizationManager oPolicyAuthorizationManager = null;
		boolean canModify = false;
		PolicyPermissions userPermissions = new PolicyPermissions();

		oPolicyAuthorizationManager = new CPolicyAuthorizationManager(idPolicy);
		userPermissions = oPolicyAuthorizationManager.GetPolicyPermissions(m_oUserCredential);
		canModify = userPermissions.bCanModifyRecords;

		return canModify;
	}

	/**
	 * <summary> Return the user permissions for administrate the policy</summary>
	 * <param name = "idPolicy" > Policyid to administrate </param>
	 * 
	 * <returns type="PolicyPermissions" > user permissions for the policy </returns>
	 */
	public PolicyPermissions GetPolicyPermissions(UUID idPolicy)
	{
		CPolicyAuthorizationManager oPolicyAuthorizationManager = new CPolicyAuthorizationManager(idPolicy);

		return oPolicyAuthorizationManager.GetPolicyPermissions(m_oUserCredential);
	}

	/**
	 * <summary> Return the user Access Pages </summary>
	 * 
	 * <returns type="arrayList" > user access Pages </returns>
	 */
	public arrayList GetPageAccess()
	{
		return m_oAuthorizedPages;
	}

	/**
	 * <summary> Return the user's authorized WFClasses </summary>
	 * 
	 * <returns type="arrayList" > user's authorized WFClasses and permissions </returns>
	 */
	public arrayList GetWfClassAuthorizedItems()
	{
		return m_oWFClassAuthorizedItems;
	}
	
	/**
	 * <summary> Return the user Vocabulary Permissions </summary>
	 * 
	 * <returns type="VocabularyPermissions" > user vocabulary permissions </returns>
	 */
	public VocabularyPermissions GetVocabularyPermissions(UUID idVocabulary)
	{
		CVocabularyAuthorizationManager oVocabularyAuthorizationManager = new CVocabularyAuthorizationManager(idVocabulary);

		return oVocabularyAuthorizationManager.GetVocabularyPermissions(m_oUserCredential);		
	}

	/**
	 * <summary>
	 * Get all the applications authorizated to user
	 * </summary>
	 */
	public ArrayList<Integer> getAuthorizedApplications()
	{
		return CApplicationAuthorizationManager.getApplicationAuthorizationManager().getAuthorizedApplications(m_oUserCredential);
	}
	
	public  QueryFormPermissions getQueryFormPermissions(int idQueryForm){
		CQueryFormAuthorizationManager oQueryFormAuthorizationManager=new CQueryFormAuthorizationManager(idQueryForm);
		return oQueryFormAuthorizationManager.getQueryFormPermissions(m_oUserCredential);
		
	}
}
