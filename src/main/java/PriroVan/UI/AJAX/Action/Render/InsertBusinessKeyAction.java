/*
 * Handles an AJAX request that adds an entity record from comma-separated name:value business-key
 * pairs and returns its surrogate key as JSON, or -1 with a message when an integrity constraint
 * fails.
 */
package PriroVan.UI.AJAX.Action.Render;

import PriroVan.BL.CBLEntity;
import PriroVan.UI.AJAX.AJAXAction;
import PriroVan.UI.WFBase.CSite;

import Vision.DA.Exceptions.IntegrityConstraintException;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class InsertBusinessKeyAction extends AJAXAction{

	public InsertBusinessKeyAction(CSite context){
		super(context);
	}

	@Override
	public JSONObject execute(Hashtable htParams) throws JSONException {

		int idSurrogateKey;
		JSONObject jsSurrogateKey = new JSONObject();
		
		// A missing idEntity becomes -1, while a non-numeric one throws NumberFormatException.
		int idEntity = htParams.get("idEntity") == null ? -1 : Integer.parseInt(htParams.get("idEntity").toString());
		
		// BusinessKey must be present or toString throws NullPointerException; for example
		// "code:7,name:x" becomes {code=7, name=x}.
		String sBusinessKey = htParams.get("BusinessKey").toString();
		String[] sBusinessKeyProperties = sBusinessKey.split(",");
		String[] sBusinessKeyPropertyToLoad;
		
		// build the business key table from the received name:value pairs
		Hashtable htBusinessKey = new Hashtable();
		for (int i = 0; i < sBusinessKeyProperties.length; i++) {
			sBusinessKeyPropertyToLoad = sBusinessKeyProperties[i].split(":");
			// Pieces without exactly one colon, such as "a" or "a:b:c", are skipped silently.
			if (sBusinessKeyPropertyToLoad.length == 2) {
				htBusinessKey.put(sBusinessKeyPropertyToLoad[0], sBusinessKeyPropertyToLoad[1]);
			}
		}
		
		CBLEntity oBLEntity = new CBLEntity();
		
		try {
			
			idSurrogateKey = oBLEntity.AddEntity(idEntity, htBusinessKey);
			jsSurrogateKey.put("idSurrogateKey", idSurrogateKey);
		}
		
		catch (IntegrityConstraintException ex) {
			// The -1 key lets the caller detect the rejected insert alongside the message.
			idSurrogateKey = -1;
			jsSurrogateKey.put("idSurrogateKey", idSurrogateKey);
			jsSurrogateKey.put("Message", ex.get_Message());
		}
		
		return jsSurrogateKey;
		
	}

}
