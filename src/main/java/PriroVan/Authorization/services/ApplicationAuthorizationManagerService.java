/*
 * Collects the id of each application that the workflow service locator's application facade
 * returns into a raw ArrayList. A null result from the facade gives an empty list.
 */
package PriroVan.Authorization.services;

import PriroVan.WFES.DA.WorkFlowServiceLocator;
import PriroVan.WFES.DA.entities.Application;
import PriroVan.WFES.DA.entities.ApplicationFacade;

import java.util.ArrayList;
import java.util.List;

public class ApplicationAuthorizationManagerService {
	
	public ArrayList getApplications(){
		ApplicationFacade facade = WorkFlowServiceLocator.getInstance().getApplicationFacade();
		List<Application> allApplications = facade.findApplications();
		ArrayList oApps = new ArrayList();		
		if (allApplications != null) {
			for(Application app : allApplications){
				oApps.add(app.getIdApplication());
			}
		}
		return oApps;
	}
}
