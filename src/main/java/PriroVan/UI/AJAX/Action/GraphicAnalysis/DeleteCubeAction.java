/*
 * Deletes an analysis cube by its integer id through the queries model facade obtained from the
 * service locator.
 */
package PriroVan.UI.AJAX.Action.GraphicAnalysis;

import PriroVan.UI.AJAX.AJAXAction;
import PriroVan.UI.WFBase.CSite;
import PriroVan.bpm.render.model.ModelServiceLocator;
import PriroVan.bpm.render.model.QueriesModelFacade;

import java.util.Hashtable;

import org.json.JSONObject;

public class DeleteCubeAction extends AJAXAction {

	public DeleteCubeAction(CSite context) {
		super(context);
	}
	
	@Override
	public JSONObject execute(Hashtable htParams) {
		int idCube = -1;
		JSONObject jsData = null;

		// Without "idCube" nothing is deleted and null is returned. Otherwise an empty JSON object
		// follows a deletion, and a non-numeric id makes parseInt throw.
		if (htParams.get("idCube")!=null) {
			idCube = Integer.parseInt(htParams.get("idCube").toString());
			
			QueriesModelFacade modelFacade = ModelServiceLocator.getInstance().getQueriesModelFacade();
			modelFacade.deleteCube(idCube);
			jsData = new JSONObject();
		}
		
		return jsData;
	}
}
