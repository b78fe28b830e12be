package PriroVan.bpm.render.jquery.controller.impl;

import PriroVan.bpm.catalog.objects.render.UserfieldFile;
import PriroVan.bpm.injector.InjectorFactory;
import PriroVan.bpm.json.JSONArray;
import PriroVan.bpm.json.JSONException;
import PriroVan.bpm.json.JSONObject;
import PriroVan.bpm.metadata.services.render.RenderMetadataFacade;
import PriroVan.bpm.render.integration.util.ServiceParameter;

import java.util.List;
import java.util.UUID;

/**
 * Controller to define userfield type file actions 
 * The guidUserfield parameter is the identifier of the Userfile, 
 * The device parameter is the type of device "mobile" or "desktop"
 */
public class UserfieldController implements IController{

	/**
	 * Parses guidUserfield as a UUID: a missing value gives NullPointerException and malformed
	 * text gives IllegalArgumentException.
	 */
	@Override
	public String processRequest(ServiceParameter serviceParameters)
	{
		RenderMetadataFacade renderFacade = InjectorFactory.getInstance().get(RenderMetadataFacade.class);
		UUID userfieldId = UUID.fromString((String)serviceParameters.getParameter("guidUserfield"));
		String device = (String)serviceParameters.getParameter("device");
		return getJSON(renderFacade.getUserfieldFiles(userfieldId,device));
	}

	/**
	 * Builds one JSON element per file, so each file definition must itself be JSON object text.
	 */
	private String getJSON(List<UserfieldFile> files)
	{
		JSONArray array = new JSONArray();
		for (UserfieldFile file: files)
		{
			try {
				JSONObject obj = new JSONObject(file.getDefinition());
				array.add(obj);
			} catch (JSONException ex) {
                       		// A single unparsable definition fails the whole request instead of
                       		// being skipped.
                       		throw new RuntimeException(ex);
			}
		}
		return array.toString();
	}
}
