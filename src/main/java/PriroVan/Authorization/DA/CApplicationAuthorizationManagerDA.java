/*
 * Reads authorization and workflow data through service locators. One method reports whether the
 * authorization service knows an object type named APPLICATIONS. The other collects the id of
 * every application the workflow facade returns. The two methods share no state and can be called
 * in any order.
 */
package PriroVan.Authorization.DA;

import PriroVan.WFES.DA.WorkFlowServiceLocator;
import PriroVan.WFES.DA.entities.Application;
import PriroVan.WFES.DA.entities.ApplicationFacade;
import PriroVan.bpm.baas.BaasServiceLocator;
import PriroVan.bpm.baas.entities.AuthorizationObjectType;
import PriroVan.bpm.baas.entities.AuthorizationObjectTypeFacade;

import java.util.ArrayList;
import java.util.List;

public class CApplicationAuthorizationManagerDA
{

	public boolean getApplicationAuthorizationSupported ()
	{
		// Check if authorization supports APPLICATIONS object type
		AuthorizationObjectTypeFacade authorizationObjectTypeFacade = BaasServiceLocator.getInstance ().getAuthorizationObjectTypeFacade ();

		AuthorizationObjectType type = authorizationObjectTypeFacade.findByTypeName ("APPLICATIONS");

		// A null lookup result gives false; any found type gives true.
		return (type != null) ? true : false;
	}

	public ArrayList<Integer> GetApplications ()
	{
		ApplicationFacade facade = WorkFlowServiceLocator.getInstance ().getApplicationFacade ();
		List<Application> all = facade.findAll ();
		ArrayList<Integer> result = new ArrayList<Integer> ();
		for (Application app : all)
		{
			// Ids keep the order findAll returns them in, and an empty application list gives an
			// empty, non-null list.
			result.add (app.getIdApplication ());
		}
		return result;
	}
}
