/*
 * Thin pass-through to the authorization facade from BaasServiceLocator for workflow class ids,
 * sub-class items and detailed info. The facade is fetched again on each call. It also turns a
 * workflow class's integer id into its UUID.
 */
package PriroVan.Authorization.services;

import PriroVan.Defs.AuthorizationDTO;
import PriroVan.bpm.baas.AuthorizationFacade;
import PriroVan.bpm.baas.BaasServiceLocator;
import PriroVan.bpm.util.PrirovanIDUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ProcessAuthorizationManagerService {
	
	public List<Integer> getWFClassItems(){
		
		AuthorizationFacade authFacade = BaasServiceLocator.getInstance().getAuthorizationFacade();
		List<Integer> result = authFacade.getWFClassItems();
		return result;
	}
	
	public ArrayList getSubWFClassItems(int iWfClass){
		AuthorizationFacade authFacade = BaasServiceLocator.getInstance().getAuthorizationFacade();
		return authFacade.getSubWFClassItems(iWfClass);
	}
	
	public java.util.UUID getWfClassGuidFromIntId(int intId){
		// The argument order here is table, UUID column, id column, value, which is the reverse
		// column order from the getIDByUUID calls elsewhere.
		UUID result = PrirovanIDUtil.getUUIDByID("WFCLASS", "guidWFClass", "idWfClass", intId);		

		return result;
	}
	

	public ArrayList<AuthorizationDTO> getWFClassItemsDetailedInfo () {
		AuthorizationFacade authFacade = BaasServiceLocator.getInstance().getAuthorizationFacade();
		return authFacade.getWFClassItemsDetailedInfo();
	}

}
