/*
 * Turns a data-bound control's render properties into a list expression string. It resolves the
 * entity behind properties.xpath, then nests entity-list, an optional localize, an optional sort
 * and a final columns projection onto Id and the entity's display attribute. Which of
 * properties.data's keys sort-attribute, filter and localizable are present picks one of eight
 * shapes, and a JSON lookup failure is rethrown as RuntimeGeneratorException.
 */
package PriroVan.bpm.render.jquery.metadata.runtimegenerator.solvers;

import PriroVan.EntityManager.CEntity;
import PriroVan.EntityManager.CEntityManager;
import PriroVan.PAL.Util.BACEntityManagerUtil;
import PriroVan.bpm.json.JSONException;
import PriroVan.bpm.json.JSONObject;
import PriroVan.bpm.render.jquery.metadata.runtimegenerator.RenderSolution;
import PriroVan.bpm.render.jquery.metadata.runtimegenerator.RuntimeGeneratorException;

public class DataListSolver extends MetavalueSolver{
	
	public String solveMetavalue(JSONObject jsonRender, RenderSolution renderSolution, String metaValue){		
		try{	 		
	 		JSONObject properties = jsonRender.getJSONObject("properties");
	 		JSONObject data = properties.getJSONObject("data");
	 		// When the xpath does not resolve to an entity, the text is still built, carrying the
	 		// placeholder names below instead of real ones.
	 		CEntity ent = getEntityName(properties.getString("xpath"));			
			String entName = "MissingEntiy";
			if (ent != null) {
				entName = ent.get_Name();
			}
			
			String displayAttrib = "MissingDisplayAttrib";
	 		if(ent != null){	 			
				displayAttrib = ent.get_DisplayAttrib();
	 		}
			
			// Only the presence of localizable matters, and the sort and filter values are spliced
			// in verbatim between single quotes. Example: entity Order, filter f, sort Name,
			// display Title and localizable set give columns(sort(localize(entity-list('Order',
			// 'f')), 'Name'), 'Id', 'Title').
			if (data.containsKey("sort-attribute")){	 			
	 			String sortattrib = data.getString("sort-attribute");
	 			if (data.containsKey("filter")){	 				
	 				String filter = data.getString("filter");
	 				if(data.containsKey("localizable")){
	 					return "columns(sort(localize(entity-list('" + entName + "', '" + filter + "')), '" + sortattrib + "'), 'Id', '" + displayAttrib + "')";
	 				}
	 				else{	 					
	 					return "columns(sort(entity-list('" + entName + "', '" + filter + "'), '" + sortattrib + "'), 'Id', '" + displayAttrib + "')";
	 				}
	 			}
	 			else{
	 				if(data.containsKey("localizable")){	 					
	 					return "columns(sort(localize(entity-list('" + entName + "')), '" + sortattrib + "'), 'Id', '" + displayAttrib + "')";
	 				}
	 				else{
	 					return "columns(sort(entity-list('" + entName + "'), '" + sortattrib + "'), 'Id', '" + displayAttrib + "')";
	 				}
	 			}
	 		}
	 		else{
	 			if(data.containsKey("filter")){
	 				String filter = data.getString("filter");
	 				if(data.containsKey("localizable")){	 					
	 					return "columns(localize(entity-list('" + entName + "', '" + filter + "')), 'Id', '" + displayAttrib + "')";
	 				}
	 				else{	 					
	 					return "columns(entity-list('" + entName + "', '" + filter + "'), 'Id', '" + displayAttrib + "')";
	 				}
	 			}
	 			else{ 				 			
	 				if(data.containsKey("localizable")){	 					
	 					return "columns(localize(entity-list('" + entName + "')), 'Id', '" + displayAttrib + "')";
	 				}
	 				else{	 					
	 					return "columns(entity-list('" + entName + "'), 'Id', '" + displayAttrib + "')";
	 				}
	 			}
	 		}
	 	}catch(JSONException ex){
	 		throw new RuntimeGeneratorException(ex);
	 	}
	 }
	
	/**
	 * Splits the xpath at its first dot: the head names a root entity looked up by name and the
	 * rest is resolved from it, so Order.Customer.Name gives base Order and sub-path
	 * Customer.Name. Without a dot, indexOf gives -1 and substring throws.
	 */
	private CEntity getEntityName(String xpath){
		CEntity baseEnt;
		String baseEntityName;
		int dotindex = xpath.indexOf('.');
		baseEntityName = xpath.substring(0, dotindex);
		baseEnt = CEntityManager.GetEntity(baseEntityName);
		String subXPath = xpath.substring(dotindex + 1);	 		
		CEntity entity;
		
		
		// An unknown root entity returns null before any sub-path lookup.
		if(baseEnt == null){ return null; }
		entity = BACEntityManagerUtil.GetEMEntityXPath(baseEnt, subXPath);
			
		return entity;
	}

}
