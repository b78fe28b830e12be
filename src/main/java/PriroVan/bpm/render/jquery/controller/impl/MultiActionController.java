/*
 * Runs a batch of render actions carried in one request. The h_actions parameter holds a JSON
 * array. For each element, the element's keys are copied into the shared ServiceParameter, a fresh
 * Controller builds the model, and the inherited render turns it into a string. Each outcome is
 * kept as a tag/result pair, and the list is returned as a JSON array. All actions share one
 * ServiceParameter and nothing is removed between them, so a key set by an earlier action stays
 * until a later action sets it again.
 */
package PriroVan.bpm.render.jquery.controller.impl;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.json.JSONArray;
import PriroVan.bpm.json.JSONException;
import PriroVan.bpm.json.JSONObject;
import PriroVan.bpm.render.integration.util.ServiceParameter;
import PriroVan.bpm.render.jquery.exceptions.RenderException;
import PriroVan.bpm.render.jquery.model.AbstractModel;
import PriroVan.bpm.render.jquery.parameter.RenderParameter;
import PriroVan.bpm.render.jquery.util.Action;
import PriroVan.bpm.render.jquery.util.ViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MultiActionController extends AbstractController {

	private static final Logger log = LoggerFactory.getLogger(MultiActionController.class);

	@Override
	public Object processRequest(ServiceParameter serviceParameters) throws RenderException
	{
		final List<MultiActionResult> resultList = new ArrayList<>();
		String hTag = null;
		// One try spans the whole loop, so the first failing action stops the batch. Earlier
		// results are kept, and one error entry is added with the last tag read, or null if none
		// was read. For example, with actions A, B and C where B fails in
		// processMultiactionRequest, the output is [A result, B error].
		try {
			final String actions = (String)serviceParameters.getTypeParameter(RenderParameter.h_actions.name());
			final JSONArray jsonActions = new JSONArray(actions);
			for (int i = 0; i < jsonActions.size(); i++) {
				final JSONObject actionParamtersJSON = (JSONObject)jsonActions.get(i);
				processMultiactionParameters(serviceParameters, actionParamtersJSON);
				hTag = serviceParameters.getParameter(RenderParameter.h_tag.name()).toString();
				// Each action gets its own Controller, so that controller's instance fields start
				// fresh.
				final Controller controller = new Controller();
				final AbstractModel model = controller.processMultiactionRequest(serviceParameters);
				// super.render reaches the inherited single-model render, not the private list
				// overload below. The cast expects that render to return a String.
				final String result = (String)super.render(model);
				resultList.add(new MultiActionResult(hTag, result));
			}

		} catch (final Exception ex) {
			// Log error
			log.error(ex.getMessage(), ex);
			resultList.add(new MultiActionResult(hTag, ex));
		}		
		return render(resultList);
	}
	/**
	 * Each entry is serialized to a JSON string before being added, so the array holds strings
	 * rather than nested objects, e.g. ["{\"tag\":\"t1\",\"result\":\"...\"}"]. If serialization
	 * fails, the whole response becomes the rendered exception.
	 */
	private String render(List<MultiActionResult> resultList){
		try{
			final JSONArray finalResult = new JSONArray();
			for (MultiActionResult result: resultList)
				finalResult.add(result.getJSONString());
			return finalResult.toString();
		}catch(JSONException ex){
			return ViewUtil.renderException(ex);
		}
	}
	@SuppressWarnings("unchecked")
	private void processMultiactionParameters(ServiceParameter serviceParameters, JSONObject actionParamtersJSON) throws JSONException{
		final Map<String , Object> multiActionParameter = new HashMap<String, Object>();
		final Iterator parametros = actionParamtersJSON.getKeys().iterator();
		while(parametros.hasNext()){
			final String nombreParametro = (String)parametros.next();
			final Object valorParametro = actionParamtersJSON.get(nombreParametro);
			try{
				final RenderParameter render = RenderParameter.valueOf(nombreParametro);
				switch(render){
				case h_action:
					//Extraer la acción a partir de la acción y guardar el valor en el ServiceParameter
					try{
						// The value is upper-cased first, so the match ignores case; for example
						// "foo" is looked up as FOO. An unknown action is rethrown as
						// IllegalStateException, which the outer IllegalArgumentException catch
						// does not catch, so the action fails instead of being filed as an
						// ordinary parameter.
						this.action = Action.valueOf(((String)valorParametro).toUpperCase());
					}catch(IllegalArgumentException e){
						throw new IllegalStateException("Unknown action: " + valorParametro, e);
					}
					serviceParameters.addParameter(render.name(), this.action);					
					break;
				case h_idRender:
				case h_xpath:
				case h_xpathContext:
				case h_pageCacheId:
				case h_tag:
					serviceParameters.addParameter(render.name(), valorParametro);
					break;
				case h_transitions:
					// The value arrives as JSON array text and is stored as a List of Integer; for
					// example "[3,7]" becomes [3, 7].
					final JSONArray transitionsJsonArray = new JSONArray(valorParametro.toString());
					final List<Integer> transitionIds = new ArrayList<Integer>();
					for (int i = 0; i < transitionsJsonArray.size(); i++) 
						transitionIds.add(transitionsJsonArray.getInteger(i));
					serviceParameters.addParameter(render.name(), transitionIds);
					break;
				default:
					multiActionParameter.put(nombreParametro, valorParametro);
					break;
				}
			}catch(IllegalArgumentException e){
				multiActionParameter.put(nombreParametro, valorParametro);
			}
		}
		//Se agregan al postParameter la colección de postParameters
		serviceParameters.addParameter(RenderParameter.h_multiActionParams.name(), multiActionParameter);
	}
	/**
	 * Holds either a rendered value or an exception. getJSONString writes "result" when the value
	 * is non-null and otherwise writes "error" rendered from the exception.
	 */
	private class MultiActionResult{
		private String tag;
		private String value;
		private Exception ex;
		private MultiActionResult(String tag, String value) {
			super();
			this.tag = tag;
			this.value = value;
		}
		public MultiActionResult(String tag, Exception ex) {
			super();
			this.tag = tag;
			this.ex = ex;
		}
		private String getJSONString() throws JSONException{
			final JSONObject jsonResult = new JSONObject();
			jsonResult.put("tag", tag);
			if(value != null)
				jsonResult.put("result", value);
			else 
				jsonResult.put("error", ViewUtil.renderException(ex));
			return jsonResult.toString();
		}
	}
}
